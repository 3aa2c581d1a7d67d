/*
 * Static helpers that turn content and file URIs into filesystem paths, load downscaled and
 * EXIF-rotated bitmaps from files, and draw or reshape bitmaps and drawables. getPath hands API
 * 19+ to getDocumentPath, which classifies a uri by authority through the is* predicates and
 * usually ends in getDataColumn, a one-row content resolver query. loadBitmapWithRotation chains
 * readExifRotation, decodeSampledBitmap and rotateBitmap. drawDrawableWithMode dispatches on the
 * MODE_ constants to the stretch, tile and center-inside drawers, each of which saves and restores
 * the canvas so the caller's transform is unchanged afterwards. The class keeps no state between
 * calls.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils2 {
    /**
     * Mode values accepted by drawDrawableWithMode for BitmapDrawables; any other value draws
     * nothing.
     */
    public static final int MODE_CENTER_INSIDE = 2;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_TILE = 0;

    /**
     * Resolves a file path for the uri; on API 19+ the document-aware lookup is used.
     */
    public static String getPath(Context context, Uri uri) {
        // From API 19 the document-aware lookup handles every uri, so the query below only runs on
        // older releases.
        if (Build.VERSION.SDK_INT >= 19) {
            return getDocumentPath(context, uri);
        }
        String path = null;
        if (uri != null) {
            String uriString = uri.toString();
            // Skips the first ten characters of the uri string and returns null when the rest
            // starts with the prefix from StringDecryptor; a uri string shorter than ten
            // characters throws StringIndexOutOfBoundsException here.
            if (uriString.substring(10, uriString.length())
                    .startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                return null;
            }
        }
        String[] projection = {};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
        }
        return path;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getDocumentPath(Context context, Uri uri) {
        // Always true when this runs on API 19+, so document URIs take the authority-specific
        // branches and other URIs fall to the scheme checks below.
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;
        if (needToCheckUri && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a separator and its first part is compared ignoring
                // case; only on a match is a path built from the external storage directory and
                // the second part, otherwise the method falls through to return null.
                String[] split = docId.split(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                String id;
                if (StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}).equalsIgnoreCase(split[0])) {
                    id = split[1];
                    return Environment.getExternalStorageDirectory() + StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) + id;
                }
            } else if (isContentIdDocument(uri)) {
                // Here the document id must be numeric because it is appended to a parsed base uri
                // with ContentUris.withAppendedId; a non-numeric id throws NumberFormatException,
                // which becomes a null result.
                String docId = DocumentsContract.getDocumentId(uri);
                try {
                    return getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse(StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{})), Long.valueOf(docId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                // The first part of the split id picks the image, video or audio external content
                // uri, and the second part becomes the single selection argument passed to
                // getDataColumn.
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                String type = split[0];
                Uri contentUri;
                if (StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = null;
                }
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String[] selArgs = new String[]{
                        split[1]
                };
                String sel = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                return getDataColumn(context, contentUri, sel, selArgs);
            }
        } else if (StringDecryptor.decrypt(new byte[]{},
                new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            if (isLastSegmentUri(uri)) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);

        } else if (StringDecryptor.decrypt(new byte[]{},
                new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Reached for unrecognised schemes and for document URIs whose branch did not return.
        return null;
    }


    /**
     * Get the value of the data column for this Uri.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String[] projection = {};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read; getColumnIndexOrThrow throws IllegalArgumentException
            // when the named column is absent, and the finally block closes the cursor on that
            // path as well as on a normal return.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Null when the resolver returns no cursor or an empty one.
        return null;
    }

    /**
     * Each of these predicates compares the uri authority exactly, case-sensitively, with a string
     * from StringDecryptor; a uri with no authority gives false because equals(null) is false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecryptor.decrypt(new byte[]{},
                new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isLastSegmentUri(Uri uri) {
        return StringDecryptor.decrypt(new byte[]{},
                new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isContentIdDocument(Uri uri) {
        return StringDecryptor.decrypt(new byte[]{},
                new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringDecryptor.decrypt(new byte[]{},
                new byte[]{}).equals(uri.getAuthority());
    }

    public static Bitmap loadBitmapWithRotation(String filePath,int reqWidth,int reqHeight)
    {
        try {
            // The EXIF rotation is read first, then a downsampled bitmap is decoded and rotated
            // only when the angle is non-zero; any exception, including one from rotating a null
            // decode result, is printed and yields null.
            int orientation = readExifRotation(filePath);
            Bitmap bitmap = decodeSampledBitmap(filePath,reqWidth,reqHeight);
            if(orientation == 0){
                return bitmap;
            }else{
                return rotateBitmap(orientation,bitmap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static int readExifRotation(String filePath)
    {
        int  degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // A missing orientation tag defaults to 1, which maps to 0; only the three pure
            // rotations give non-zero degrees, so mirrored orientations are treated as 0.
            int  orientation = exifInterface.getAttributeInt(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        } catch (IOException e1) {
            // An unreadable file leaves degree at 0, and that value is still logged and returned.
            e1.printStackTrace();
        }
        Log.e(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}),
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{})  + degree);
        return  degree;
    }

    public static Bitmap decodeSampledBitmap(String filePath,int reqWidth,int reqHeight) {
        try {
            File file  = new File(filePath);
            // The first pass decodes only the header to learn outWidth and outHeight; the file is
            // opened again for the second pass because the first stream has been consumed.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(file)) {
                BitmapFactory.decodeStream(boundsStream, null, opt);
            }
            // The power-of-two sample size doubles while halving again still leaves both sides at
            // or above the request. Example: 4000x3000 with a request of 1000x700 goes from 1 to 2
            // (2000, 1500) to 4 (1000, 750) and stops because 500 is below 1000, giving a 1000x750
            // bitmap. If the header decode failed, outWidth is -1 and the size stays 1.
            int inSampleSize = 1;
            //如果还是大于期望的，缩小两倍
            while ((opt.outWidth / inSampleSize / 2) >= reqWidth
                    && (opt.outHeight / inSampleSize / 2) >= reqHeight) {
                inSampleSize = inSampleSize * 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            try (FileInputStream bitmapStream = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(bitmapStream, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取圆角位图的方法
     */
    public static Bitmap roundedCenterCrop(Bitmap bitmap, float roundPX, int width, int height) {
        // Null input is returned unchanged.
        if (bitmap == null) {
            return bitmap;
        }
        int    bitmapWidth = bitmap.getWidth();
        int    bitmapHeight = bitmap.getHeight();
        Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);
        if(bitmapWidth != width || bitmapHeight != height){
            // The scale ends up as the larger of the height and width fit ratios, so the scaled
            // source covers the target in both directions.
            float  scaleToHeight = height / (bitmapHeight * 1.0f);
            if(bitmapWidth* scaleToHeight < width)
                scaleToHeight = width / (bitmapWidth * 1.0f);
            // When the covering scale overflows a side, the excess is converted back to source
            // pixels and split evenly. Example: 400x200 into 100x100 gives scale 0.5, a width
            // excess of 400 - 100/0.5 = 200 so diffX 100, no height excess, and src
            // (100,0,300,200), a square later drawn into the 100x100 output.
            if((bitmapWidth* scaleToHeight - width )>0 || (bitmapHeight*scaleToHeight - height)>0){
                float   noScaleDiffWidth = bitmapWidth - width / scaleToHeight;
                int  diffX = 0;
                int  diffY = 0;
                if(noScaleDiffWidth>0.0f){
                    diffX = (int) noScaleDiffWidth/2;
                }
                float  noScaleDiffHeight = bitmapHeight - height / scaleToHeight;
                if(noScaleDiffHeight>0.0f)
                    diffY = (int) noScaleDiffHeight/2;
                src.set(diffX,diffY,bitmapWidth - diffX,  bitmapHeight -diffY);
            }
        }
        Bitmap destBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        Paint paint = new Paint();
        Rect dsc = new Rect(0, 0, destBitmap.getWidth(), destBitmap
                .getHeight());
        RectF rectF = new RectF(dsc);
        paint.setAntiAlias(true);
        // An opaque rounded rectangle is painted on a transparent bitmap as a mask; with SRC_IN
        // the bitmap is then kept only where the mask was painted, which produces the rounded
        // corners.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, roundPX, roundPX, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src , dsc, paint);
        return destBitmap;
    }

    public static void drawDrawableWithMode(Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint) {
        // Only BitmapDrawable and NinePatchDrawable are drawn; other drawable types are ignored,
        // and a null or recycled bitmap returns without drawing.
        Bitmap b = null;
        if(drawable instanceof BitmapDrawable){
            b = ((BitmapDrawable)drawable).getBitmap();
            if(b==null || b.isRecycled()){
                return;
            }
            switch (mode) {
                case MODE_STRETCH:
                    drawBitmapStretched(canvas, b, left, top, right, bottom, paint);
                    break;

                case MODE_TILE:
                    drawBitmapTiled(canvas, b, left, top, right, bottom, paint);
                    break;

                case MODE_CENTER_INSIDE:
                    drawBitmapCenterInside(canvas, b, left, top, right, bottom, paint);
                    break;

                default:
                    //usupported mode.
                    break;
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // Nine-patches ignore mode and fill the box by their own stretch rules; the passed
            // drawable keeps these bounds after the call.
            drawable.setBounds(left,top,right,bottom);
            drawable.draw(canvas);
        }
    }

    public static void setTransformMatrix(Matrix matrix, int width, int height, int targetLeft, int targetTop, int targetRight, int targetBottom) {
        // Because preScale follows setTranslate, points are scaled first and then moved to the
        // target origin. Example: width 100 mapped onto left 0 and right 200 gives scaleX 200 *
        // 1.01 / 100 = 2.02, slightly larger than the target.
        matrix.setTranslate(targetLeft, targetTop);
        float scaleX = (float) ((targetRight - targetLeft) * 1.01 / width);
        float scaleY = (float) ((targetBottom - targetTop) * 1.01 / height);
        matrix.preScale(scaleX, scaleY);
    }

    public static void drawBitmapTiled(Canvas canvas, Bitmap b, int left, int top, int right, int bottom, Paint paint) {
        // A bitmap larger than the box in either direction is stretched instead of tiled.
        if(b.getWidth() > right - left || b.getHeight() > bottom - top){
            drawBitmapStretched(canvas, b, left, top, right, bottom, paint);
            return;
        }

        int width = right - left;
        int height = bottom - top;
        Rect rect = new Rect(0, 0, width, height);
        // The REPEAT shader tiles from the canvas origin, so the canvas is translated to left, top
        // so tiling starts at the box corner; the paint's previous shader is put back afterwards,
        // leaving the caller's paint as it was.
        BitmapShader shader = new BitmapShader(b, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT);
        Shader originalShader = paint.getShader();

        paint.setShader(shader);
        canvas.save();
        canvas.translate(left, top);
        canvas.drawRect(rect, paint);
        paint.setShader(originalShader);
        canvas.restore();
    }

    public static Bitmap toRoundedCorners(Bitmap bitmap, float radius) {
        if(bitmap == null)
            return null;
        // Uses the same mask technique as roundedCenterCrop but at the bitmap's own size, without
        // cropping or scaling, drawing into a new bitmap.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Rect rect = new Rect(0,0,bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0,0,0,0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return result;
    }

    public static void drawBitmapCenterInside(Canvas canvas, Bitmap b, int left, int top, int right, int bottom, Paint paint) {
        int bitmapWidth = b.getWidth();
        int bitmapHeight = b.getHeight();
        int boxWidth = right - left;
        int boxHeight = bottom - top;
        canvas.save();
        // Only shrinks: a bitmap that already fits is drawn at natural size, centred in the box.
        if(bitmapWidth > boxWidth || bitmapHeight > boxHeight) {
            float scale;
            int drawX = left;
            int drawY = top;
            // Aspect ratios are compared by cross-multiplying, and a relatively wider box fits the
            // height and centres horizontally. Example: 400x200 into 100x100 compares 20000 with
            // 40000, so scale is 100/400 = 0.25, the height becomes 50 and drawY moves down 25.
            if(boxWidth * bitmapHeight > boxHeight * bitmapWidth) {
                scale = (float) boxHeight / bitmapHeight;
                drawX += (boxWidth - (int)(bitmapWidth * scale)) / 2;
            } else{
                scale = (float) boxWidth / bitmapWidth;
                drawY += (boxHeight - (int)(bitmapHeight * scale)) / 2;
            }
            canvas.translate(drawX, drawY);
            canvas.scale(scale, scale);
        } else {
            canvas.translate(left + (boxWidth - bitmapWidth) / 2, top + (boxHeight - bitmapHeight) / 2);
        }
        canvas.drawBitmap(b, 0, 0, paint);
        canvas.restore();
    }

    public static void drawBitmapFitClipped(Canvas canvas, Bitmap b, int left, int top, int right, int bottom, Paint paint) {
        if(b == null)
            return;
        int bitmapWidth = b.getWidth();
        int bitmapHeight = b.getHeight();
        int boxWidth = right - left;
        int boxHeight = bottom - top;

        canvas.save();
        // Clipping to the box lets the covering scale overflow without drawing outside it.
        canvas.clipRect(left, top, right, bottom);

        float scale;
        int drawX = left;
        int drawY = top;
        // The reversed comparison, versus centre-inside, picks the scale that covers the box, up
        // or down. Example: 400x200 into 100x100 takes 100/200 = 0.5, width 200, and drawX shifts
        // left by 50, so the clip trims 50 pixels from each side.
        if(boxWidth * bitmapHeight < boxHeight * bitmapWidth) {
            scale = (float) boxHeight / bitmapHeight;
            drawX += (boxWidth - (int)(bitmapWidth * scale)) / 2;
        } else{
            scale = (float) boxWidth / bitmapWidth;
            drawY += (boxHeight - (int)(bitmapHeight * scale)) / 2;
        }
        canvas.translate(drawX, drawY);
        canvas.scale(scale, scale);

        canvas.drawBitmap(b, 0, 0, paint);
        canvas.restore();
    }

    public static void drawBitmapStretched(Canvas canvas, Bitmap b, int left, int top, int right, int bottom, Paint paint) {
        // X and y are scaled independently, so the aspect ratio is not kept.
        float scaleX = (float) (right - left) / b.getWidth();
        float scaleY = (float) (bottom - top) / b.getHeight();

        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(b, 0, 0, paint);
        canvas.restore();
    }

    public static Bitmap centerCrop(Bitmap b, int width, int height) {
        if(b == null)
            return b;
        int bitmapWidth = b.getWidth();
        int bitmapHeight = b.getHeight();
        // The same instance is returned when the sizes already match; every other path returns a
        // new bitmap.
        if(bitmapWidth == width &&  bitmapHeight == height)
            return b;
        // Covering scale: the height ratio, or the width ratio when scaling by height would leave
        // the bitmap too narrow.
        float scaleToHeight = height / (bitmapHeight * 1.0f);
        Matrix matrix = new Matrix();
        if(bitmapWidth* scaleToHeight < width)
            scaleToHeight = width / (bitmapWidth * 1.0f);
        matrix.postScale(scaleToHeight,scaleToHeight);
        Bitmap retBitmap;
        float   diffWidth = bitmapWidth * scaleToHeight - width;
        // If the scaled bitmap overflows, a centred window of the target size is cut from it.
        // Example: 400x200 to 100x100 scales by 0.5 to 200x100, diffWidth 100 gives diffX 50, so
        // the window spans x 50 to 150.
        if((bitmapWidth* scaleToHeight - width )>0 || (bitmapHeight*scaleToHeight - height)>0){
            retBitmap = Bitmap.createBitmap(b, 0,0,bitmapWidth,bitmapHeight,matrix,true);
            int  diffX = 0;
            int  diffY = 0;
            if(diffWidth>0.0f){
                diffX = (int) diffWidth/2;
            }
            float  diffHeight = bitmapHeight * scaleToHeight - height ;
            if(diffHeight>0.0f)
                diffY = (int) diffHeight/2;
            //创建真实区域的逻辑
            retBitmap =  Bitmap.createBitmap(retBitmap, diffX, diffY, width, height);
        }else{
            // With no overflow the scaled bitmap already has the target size, so it is returned as
            // is.
            retBitmap = Bitmap.createBitmap(b, 0,0,bitmapWidth,bitmapHeight,matrix,true);
        }
        return retBitmap;
    }

    /**
     * 对bitmap旋转degrees°
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        // createBitmap with a rotation matrix returns a new filtered bitmap whose width and height
        // are swapped for 90 or 270 degrees; bitmap must be non-null.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
    }

    public static Drawable overlayDrawables(Context context, Drawable primaryDrawable, Drawable overlayDrawable) {
        // The output takes the primary drawable's intrinsic size, which must be positive for
        // createBitmap to succeed. The overlay is drawn at its own intrinsic size from the
        // top-left corner, and anything beyond the primary's size is cut off. Both drawables keep
        // the bounds set here.
        final int height = primaryDrawable.getIntrinsicHeight();
        final int width = primaryDrawable.getIntrinsicWidth();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        final int overlayHeight = overlayDrawable.getIntrinsicHeight();
        final int overlayWidth = overlayDrawable.getIntrinsicWidth();

        primaryDrawable.setBounds(0, 0, width, height);
        primaryDrawable.draw(canvas);

        overlayDrawable.setBounds(0, 0, overlayWidth, overlayHeight);
        overlayDrawable.draw(canvas);

        BitmapDrawable result = new BitmapDrawable(bitmap);
        result.setTargetDensity(context.getResources().getDisplayMetrics());
        return result;
    }

    public static Drawable overlayBadge(Context context, Drawable primaryDrawable, Drawable badgeDrawable) {
        final int primaryHeight = primaryDrawable.getIntrinsicHeight();
        final int primaryWidth = primaryDrawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(primaryWidth, primaryHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final int badgeHeight = badgeDrawable.getIntrinsicHeight();
        final int badgeWidth = badgeDrawable.getIntrinsicWidth();

        primaryDrawable.setBounds(0, 0, primaryWidth, primaryHeight);
        primaryDrawable.draw(canvas);

        canvas.save();
        // Places the badge against the top-right corner, inset by five dp (converted by
        // ScreenBitmapUtils.dpToPxRounded) from both the right and top edges; restore undoes the
        // translate before the result is wrapped.
        canvas.translate(primaryWidth - badgeWidth - ScreenBitmapUtils.dpToPxRounded(5.0F), ScreenBitmapUtils.dpToPxRounded(5.0F));
        badgeDrawable.setBounds(0, 0, badgeWidth, badgeHeight);
        badgeDrawable.draw(canvas);
        canvas.restore();

        // Setting the target density from the display metrics makes the drawable's reported size
        // follow the screen density.
        BitmapDrawable result = new BitmapDrawable(bitmap);
        result.setTargetDensity(context.getResources().getDisplayMetrics());
        return result;
    }
}
