/*
 * Adapts an ImageView for Universal Image Loader so that an image can be sized, scaled and
 * displayed into it through the view held in viewRef. When the library reports no positive width
 * or height, the view's maximum width or height is read by reflection instead. Animated drawables
 * are started as soon as they are set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.lang.reflect.Field;

public class ImageViewAwareTarget extends ViewAware {
    public ImageViewAwareTarget(ImageView imageView) {
        super(imageView);
    }

    public ImageViewAwareTarget(ImageView imageView, boolean checkActualViewSize) {
        super(imageView, checkActualViewSize);
    }

    /**
     * Reads a private int field declared on ImageView. Only values strictly between 0 and
     * Integer.MAX_VALUE pass, so a limit of Integer.MAX_VALUE, a missing field or any reflection
     * failure (which is logged) gives 0.
     */
    private static int readIntField(Object obj, String str) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(str);
            field.setAccessible(true);
            int field_value = (Integer) field.get(obj);
            if (field_value > 0 && field_value < Integer.MAX_VALUE) {
                value = field_value;
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return value;
    }

    @Override
    public int getHeight() {
        int originHeight = super.getHeight();
        if (originHeight > 0) {
            return originHeight;
        }
        // Example: super returns 0 and mMaxHeight is 400, so 400 is returned; if the view has been
        // collected, the non-positive original is returned.
        ImageView reference = (ImageView) viewRef.get();
        if (reference != null) {
            return readIntField(reference, "mMaxHeight");
        }
        return originHeight;
    }

    @Override
    public int getWidth() {
        int originWidth = super.getWidth();
        if (originWidth > 0) {
            return originWidth;
        }
        ImageView reference = (ImageView) viewRef.get();
        if (reference != null) {
            return readIntField(reference, "mMaxWidth");
        }
        return originWidth;
    }

    @Override
    public void setImageDrawableInto(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
        // Started right after being set, so the frames play without further calls.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void setImageBitmapInto(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView reference = (ImageView) viewRef.get();
        if (reference != null) {
            ViewScaleType viewScaleType = ViewScaleType.fromImageView(reference);
            return viewScaleType;
        }
        return super.getScaleType();
    }

    @Override
    public ImageView getWrappedView() {
        return (ImageView) super.getWrappedView();
    }
}
