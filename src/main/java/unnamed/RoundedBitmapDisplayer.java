/*
 * An image-load listener that shows the loaded bitmap as a rounded rectangle inset by a margin.
 * When loading completes, it checks that the target wraps an image view, then sets a
 * RoundedDrawable on it. The drawable paints the bitmap through a clamped BitmapShader. On each
 * bounds change it recomputes the inset draw area and a matrix that maps the bitmap's inset area
 * onto it, so that draw only has to fill a rounded rectangle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class RoundedBitmapDisplayer implements ImageLoadListener {
	public final int cornerRadius;
	public final int margin;

	public static class RoundedDrawable extends Drawable {
		public final float cornerRadius;
		public final int margin;

		public final RectF bounds = new RectF();
		public final RectF bitmapRect;
		public final BitmapShader shader;
		public final Paint paint;

		public RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
			this.cornerRadius = cornerRadius;
			this.margin = margin;

			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// The margin also crops the bitmap: for a 100x100 bitmap with margin 5, the source
			// area is 5..95, which drops a 5-pixel band on each side.
			bitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(shader);
			paint.setFilterBitmap(true);
			paint.setDither(true);
		}

		@Override
		public void draw(Canvas canvas) {
			// The bounds start empty, so nothing shows until onBoundsChange has set them.
			canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
		}

		@Override
		public void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			// The inset is taken from the drawable's size with the origin at 0; bounds of 200x100
			// with margin 4 give 4,4,196,96. FILL scales each axis separately, so the aspect ratio
			// is not kept.
			this.bounds.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
			Matrix shaderMatrix = new Matrix();
			shaderMatrix.setRectToRect(bitmapRect, this.bounds, Matrix.ScaleToFit.FILL);
			shader.setLocalMatrix(shaderMatrix);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// Reported as translucent because the rounded corners leave transparent pixels.
			return PixelFormat.TRANSLUCENT;
		}
	}

	public RoundedBitmapDisplayer(int cornerRadius) {
		this(cornerRadius, 0);
	}

	public RoundedBitmapDisplayer(int cornerRadius, int margin) {
		this.cornerRadius = cornerRadius;
		this.margin = margin;
	}

	@Override
	public void onLoadingComplete(Bitmap loadedImage, ImageAware imageAware, LoadedFrom loadedFrom) {
		if (!(imageAware instanceof ImageViewAwareTarget)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}
		imageAware.setImageDrawable(new RoundedDrawable(loadedImage, cornerRadius, margin));
	}
}
