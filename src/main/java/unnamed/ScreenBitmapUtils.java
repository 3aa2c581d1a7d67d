/*
 * Keeps process-wide screen metrics in static fields and offers helpers built on them: dp/px
 * conversion, scaling against a reference size, text stroke, circular cropping, JPEG Base64
 * encoding and mask-based bitmap overlays. init (or initOnce) reads DisplayMetrics, derives scale
 * factors against an 800x480 reference that turns to 480x800 in portrait, and then reads the real
 * display size through reflection. Until init runs, density and the scales stay at 1.0, so the
 * conversions return their input. The base and design sizes are separate values that only their
 * setters change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScreenBitmapUtils {

    /**
     * Set only when init gets a context with resources, so an early null context lets initOnce try
     * again later.
     */
    private static boolean initialized;
    public static float density = 1.0f;
    public static float scaledDensity;
    public static int densityDpi;
    public static int displayWidth;
    public static int displayHeight;
    /**
     * Stays -1 until setBaseSize is called, which affects isPortrait and scaleToBaseWidth/Height.
     */
    private static int baseWidth = -1;
    private static int baseHeight = -1;
    private static int designWidth = -1;
    private static int designHeight = -1;
    /**
     * Display size divided by the reference size, e.g. 1080 px wide in portrait gives 1080 / 480 =
     * 2.25.
     */
    private static float widthScale = 1.0f;
    private static float heightScale = 1.0f;
    public static int orientation;
    private static Class displayClass;
    /**
     * A fallback of 15 px that is kept if ViewConfiguration cannot supply a scaled value.
     */
    public static int touchSlop = 15;
    private static int realWidth;
    private static int realHeight;
    public static int extraWidth;
    public static int scaleMode;
    /**
     * Real size minus the usable display size, e.g. a real height of 2400 against 2280 usable
     * gives 120.
     */
    private static int widthOffset;
    private static int heightOffset;

    /**
     * Re-reads every metric on each call, so calling it again after rotation refreshes the scales
     * and the orientation.
     */
    public static void init(Context context) {
        boolean isLand;
        int realH;
        if (context == null || context.getResources() == null) {
            return;
        }
        initialized = true;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        densityDpi = metrics.densityDpi;
        isLand = displayWidth > displayHeight;
        // Reference size: 800x480 in landscape, 480x800 in portrait
        int baseW = (isLand ? 800 : 480);
        realH = (isLand ? 480 : 800);
        // Landscape 1920x1080 gives widthScale 1920 / 800 = 2.4 and heightScale 1080 / 480 = 2.25.
        widthScale = (float) displayWidth / baseW;
        heightScale = (float) displayHeight / realH;
        try {
            ViewConfiguration vc = ViewConfiguration.get(context);
            if (vc != null) {
                touchSlop = vc.getScaledTouchSlop();
            }
        } catch (Error ignored) {
        }
        // Must come after displayWidth/Height are set, because the offsets are computed by
        // subtracting them.
        updateRealScreenSize(context);
    }

    public static void initOnce(Context context) {
        if (initialized) return;
        init(context);
    }

    /**
     * The service name, class name and method name are all decrypted strings; the method is
     * invoked with a Point that it fills with the real size.
     */
    private static void updateRealScreenSize(Context context) {
        if (context != null) {
            Display display = ((WindowManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getDefaultDisplay();
            try {
                // Real display size is read through reflection
                if (displayClass == null) displayClass = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                Point point = new Point();
                displayClass.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Point.class).invoke(display, point);
                realWidth = point.x;
                realHeight = point.y;
                widthOffset = realWidth - displayWidth;
                heightOffset = realHeight - displayHeight;
            } catch (Exception e) {
                realWidth = displayWidth;
                realHeight = displayHeight;
                heightOffset = 0;
            }
        }
        // This runs even when the context is null, in which case it uses the values already
        // stored.
        orientation = computeOrientation();
    }

    public static int computeOrientation() {
        // Returns 1 when the real width exceeds the usable width and 2 otherwise, e.g. 2400
        // against 2280 gives 1.
        return realWidth > displayWidth ? 1 : 2;
    }

    public static void setBaseSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
    }

    public static void setDesignSize(int width, int height) {
        designWidth = width;
        designHeight = height;
    }

    public static int dpToPx(float dp) {
        // Truncates: 1.5 dp at density 2.625 is 3.9375, which becomes 3, while dpToPxRounded gives
        // 4.
        return (int) (density * dp);
    }

    public static int dpToPxRounded(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static float dpToPxFloat(float dp) {
        return dp * density;
    }

    public static int pxToDp(float px) {
        // Truncates toward zero; pxToDpRounded adds 0.5 first to round positive values.
        return (int) (px / density);
    }

    public static int pxToDpRounded(float px) {
        return (int) (px / density + 0.5f);
    }

    public static int scaleWidth(int value) {
        // A scale of 0 or exactly 1 returns the value unchanged; otherwise 100 at 2.25 gives 225,
        // truncated.
        if (widthScale == 0.0f || widthScale == 1.0f) return value;
        return (int) (value * widthScale);
    }

    public static int scaleHeight(int value) {
        if (heightScale == 0.0f || heightScale == 1.0f) return value;
        return (int) (value * heightScale);
    }

    public static int scaleToBaseWidth(float value) {
        // Before setBaseSize the base is -1, so the result is the value negated and truncated.
        return (int) (baseWidth * value);
    }

    public static int scaleToBaseHeight(float value) {
        return (int) (baseHeight * value);
    }

    public static int getDisplayWidth() {
        return displayWidth;
    }

    public static int getDisplayHeight() {
        return displayHeight;
    }

    public static boolean isPortrait() {
        // Uses the base size, not the display; with both still -1, or with equal sides, this
        // returns false.
        return baseWidth < baseHeight;
    }

    public static int getBaseWidth() {
        return baseWidth;
    }

    public static int getBaseHeight() {
        return baseHeight;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    public static int getRealWidth() {
        return realWidth;
    }

    public static int getRealHeight() {
        return realHeight;
    }

    public static int getWidthOffset() {
        return widthOffset;
    }

    public static int getHeightOffset() {
        return heightOffset;
    }

    /**
     * Negative widths clamp to 0; FILL_AND_STROKE makes the stroke thicken the glyphs instead of
     * outlining them.
     */
    public static void applyStroke(TextView textView, int width) {
        if (width < 0) width = 0;
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(width);
    }

    public static final int strokeWidthSmall = 1;
    public static final int strokeWidthMedium = 2;

    public static void applyStrokeSmall(TextView textView) {
        applyStroke(textView, strokeWidthSmall);
    }

    public static void applyStrokeMedium(TextView textView) {
        applyStroke(textView, strokeWidthMedium);
    }

    public static void applyStrokeLarge(TextView textView) {
        // Gives a stroke width of 4, while applyStrokeXL below gives 3.
        applyStroke(textView, strokeWidthMedium + 2);
    }

    public static void applyStrokeXL(TextView textView) {
        applyStroke(textView, strokeWidthMedium + 1);
    }

    /**
     * Crops to a square of the shorter side: a wide image keeps its horizontal centre, while a
     * tall image keeps its top. For example, 300x200 gives a source rect from 50 to 250, a 200x200
     * output and a radius of 100.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        float radius;
        float left, top, right, bottom;
        if (srcW <= srcH) {
            // Integer division, so an odd side of 201 gives a radius of 100.
            radius = srcW / 2;
            left = 0;
            top = 0;
            right = srcW;
            bottom = srcW;
            srcH = srcW;
        } else {
            radius = srcH / 2;
            left = (srcW - srcH) / 2;
            top = 0;
            right = srcW - left;
            bottom = srcH;
            srcW = srcH;
        }
        Bitmap output = Bitmap.createBitmap(srcW, srcH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect srcRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Rect dstRect = new Rect(0, 0, srcW, srcH);
        RectF rectF = new RectF(dstRect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawCircle(radius, radius, radius, paint);
        // SRC_IN keeps source pixels only where the circle just drawn is opaque, so the corners
        // stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        return output;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        String base64 = null;
        ByteArrayOutputStream stream = null;
        try {
            if (bitmap != null) {
                stream = new ByteArrayOutputStream();
                // JPEG has no alpha channel, so transparent areas are lost; a null bitmap makes
                // the method return null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
                // ByteArrayOutputStream.close has no effect, so toByteArray still works after it
                // and closing again in finally does no harm.
                byte[] buffer = stream.toByteArray();
                base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        // Base64.decode throws on malformed input, and decodeByteArray returns null when the bytes
        // are not an image.
        byte[] buffer = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
    }

    /**
     * The result takes the top bitmap's size. The bottom bitmap is centre-cropped to a square and
     * scaled to fit, then drawn bottom-aligned and horizontally centred. The top bitmap is drawn
     * last as a DST_IN mask, so the bottom image survives only where the top is opaque. For
     * example, a 100x100 top over a 300x200 bottom crops 200x200 from x = 50, scales it by 0.5 and
     * draws it at (0, 0).
     */
    public static BitmapDrawable overlayBitmap(Context context, Bitmap bottomBitmap, Bitmap topBitmap) {
        if (topBitmap == null) return null;
        try {
            int w = topBitmap.getWidth();
            int h = topBitmap.getHeight();
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            if (bottomBitmap != null) {
                int bw = bottomBitmap.getWidth();
                int bh = bottomBitmap.getHeight();
                // A zero-sized bottom bitmap would make the scale divide by zero, so it returns
                // null early.
                if (bw == 0 || bh == 0) return null;
                float scale;
                int offsetX = 0, offsetY = 0;
                Matrix matrix = new Matrix();
                if (bw > bh) {
                    offsetX = (bw - bh) / 2;
                    scale = (float) h / bh;
                } else {
                    offsetY = (bh - bw) / 2;
                    scale = (float) w / bw;
                }
                matrix.postScale(scale, scale);
                Bitmap cropped = Bitmap.createBitmap(bottomBitmap, offsetX, offsetY, bw - offsetX * 2, bh - offsetY * 2, matrix, true);
                int drawTop = Math.max(0, h - cropped.getHeight());
                int drawLeft = Math.max(0, (w - cropped.getWidth()) / 2);
                if (!cropped.isRecycled()) {
                    canvas.drawBitmap(cropped, drawLeft, drawTop, null);
                }
            }
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            if (!topBitmap.isRecycled()) {
                canvas.drawBitmap(topBitmap, 0f, 0f, paint);
            }
            return new BitmapDrawable(context.getResources(), result);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        try {
            // Opaque drawables get RGB_565 to halve the memory. A missing intrinsic size (-1)
            // makes createBitmap throw IllegalArgumentException, which is not caught here, and
            // only OutOfMemoryError returns null.
            bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE
                    ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static BitmapDrawable combineDrawables(Context context, Drawable bottomDrawable, Drawable topDrawable) {
        try {
            // Null drawables become null bitmaps; a null top then makes overlayBitmap return null.
            Bitmap bitmap1 = bottomDrawable == null ? null :
                    (bottomDrawable instanceof BitmapDrawable ? ((BitmapDrawable) bottomDrawable).getBitmap() : drawableToBitmap(bottomDrawable));
            Bitmap bitmap2 = topDrawable == null ? null :
                    (topDrawable instanceof BitmapDrawable ? ((BitmapDrawable) topDrawable).getBitmap() : drawableToBitmap(topDrawable));
            return overlayBitmap(context, bitmap1, bitmap2);
        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapDrawable combineBitmapDrawable(Context context, Bitmap bottomBitmap, Drawable topDrawable) {
        try {
            Bitmap topBitmap = topDrawable == null ? null :
                    (topDrawable instanceof BitmapDrawable ? ((BitmapDrawable) topDrawable).getBitmap() : drawableToBitmap(topDrawable));
            return overlayBitmap(context, bottomBitmap, topBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public static int proportionalValue(float value, float scaleFactor, float targetFactor) {
        // Scales the value by target / scale, e.g. 100 with 2 and 3 gives 150; a scaleFactor of 0
        // with a non-zero value casts infinity to Integer.MAX_VALUE.
        return (int) (value * (targetFactor / scaleFactor));
    }

    /**
     * Cubic ease-out: progress 0.5 gives 1 - 0.5^3 = 0.875, so 0 to 100 yields 87.5; progress is
     * not clamped to 0..1.
     */
    public static float interpolateEaseOut(float start, float end, float progress) {
        float inverse = 1 - progress;
        return start + (end - start) * (1 - inverse * inverse * inverse);
    }

}
