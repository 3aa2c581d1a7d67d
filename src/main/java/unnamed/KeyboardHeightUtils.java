/*
 * Estimates the soft keyboard's height as the gap between the decor view's bottom and the bottom
 * of the window's visible display frame, and reports changes through a global layout listener. Two
 * static fields are shared by all windows and calls: maxBottom, fixed on the first measurement,
 * and baseOffset, the latest small offset treated as part of the screen layout rather than the
 * keyboard. The listener is stored as a tag on the content view so that removeSoftInputListener
 * can find and detach it.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

/**
 * 键盘高度获取
 */
public final class KeyboardHeightUtils {

    private static final int SOFT_INPUT_TAG_KEY = -8;

    /**
     * Captured on the first getKeyboardHeight call while still 0 and not reset afterwards in this
     * class.
     */
    private static int maxBottom;
    /**
     * The offset last seen at or below the threshold; it is subtracted from larger offsets so that
     * bars which stay on screen are not counted as keyboard.
     */
    private static int baseOffset;

    private KeyboardHeightUtils() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}));
    }

    /**
     * Register soft input changed listener.
     */
    public static void attachSoftInputListener(@NonNull final Activity activity,
                                               @NonNull final SoftInputListener listener) {
        attachSoftInputListener(activity.getWindow(), listener);
    }

    /**
     * @return a dimension looked up by name, or 0 if it is not defined
     */
    private static int getOptionalDimension() {
        Resources res = Utils.getApp().getResources();
        int resourceId = res.getIdentifier(StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        if (resourceId != 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Register soft input changed listener.
     */
    public static void attachSoftInputListener(@NonNull final Window window, @NonNull final SoftInputListener listener) {
        // Clears FLAG_LAYOUT_NO_LIMITS on the window before measuring, which also changes that
        // window's layout for the caller.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final FrameLayout contentView = window.findViewById(android.R.id.content);
        final ViewTreeObserver.OnGlobalLayoutListener listenerWrapper = new ViewTreeObserver.OnGlobalLayoutListener() {
            // The first height is sampled at registration, so a keyboard that is already open is
            // not reported until its height changes.
            private int mPreviousHeight = getKeyboardHeight(window);

            @Override
            public void onGlobalLayout() {
                int height = getKeyboardHeight(window);
                // Only changes are reported; repeated layouts at the same height are ignored.
                if (mPreviousHeight != height) {
                    listener.onSoftInputChanged(height);
                    mPreviousHeight = height;
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listenerWrapper);
        // Attaching again overwrites this tag, so removeSoftInputListener can then detach only the
        // newest wrapper.
        contentView.setTag(SOFT_INPUT_TAG_KEY, listenerWrapper);
    }

    public interface SoftInputListener {
        void onSoftInputChanged(int height);
    }

    /**
     * Return whether soft input is visible.
     */
    public static boolean isKeyboardShowing(@NonNull final Activity activity) {
        return getKeyboardHeight(activity.getWindow()) > 0;
    }


    /**
     * @return a dimension looked up by name
     */
    private static int getRequiredDimension() {
        Resources res = Utils.getApp().getResources();
        int resourceId = res.getIdentifier(StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        // There is no zero check here: if the name is not found, getDimensionPixelSize throws
        // Resources.NotFoundException.
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * Return the height of soft input.
     */
    public static int getKeyboardHeight(@NonNull final Window window) {
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        if (maxBottom == 0) {
            maxBottom = Math.max(decorView.getBottom(), rect.bottom);
        }
        int offset = maxBottom - rect.bottom;
        //异常情况判断
        if (offset <= getOptionalDimension() + getRequiredDimension()) {
            baseOffset = offset;
            offset = 0;
        } else {
            offset = offset - baseOffset;
        }
        return offset;
    }

    /**
     * Remove soft input changed listener.
     */
    public static void removeSoftInputListener(@NonNull final Window window) {
        View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        Object tag = contentView.getTag(SOFT_INPUT_TAG_KEY);
        if (!(tag instanceof ViewTreeObserver.OnGlobalLayoutListener)) {
            return;
        }
        // Below API 16 the listener stays registered, and the tag is not cleared on any path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
        }
    }
}
