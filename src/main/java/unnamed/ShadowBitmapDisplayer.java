package unnamed;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class ShadowBitmapDisplayer extends RoundedCornerDisplayer {

    public ShadowBitmapDisplayer(int i, int i2) {
        super(i, i2);
    }

    @Override
    public void onLoadingComplete(Bitmap bitmap, ImageAware imageTarget, LoadedFrom loadedFrom) {
        if (!(imageTarget instanceof ImageViewAwareTarget)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageTarget.setImageDrawable(new ShadowDrawable(bitmap, this.cornerRadius, this.margin));
    }

    public static class ShadowDrawable extends RoundedCornerDisplayer.RoundedCornerDrawable {
        public ShadowDrawable(Bitmap bitmap, int i, int i2) {
            super(bitmap, i, i2);
        }

        @Override
        public void onBoundsChange(Rect rect) {
            super.onBoundsChange(rect);
            RadialGradient radialGradient = new RadialGradient(this.bounds.centerX(), (this.bounds.centerY() * 1.0f) / 0.7f, 1.3f * this.bounds.centerX(), new int[]{0, 0, 2130706432}, new float[]{0.0f, 0.7f, 1.0f}, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setScale(1.0f, 0.7f);
            radialGradient.setLocalMatrix(matrix);
            this.paint.setShader(new ComposeShader(this.shader, radialGradient, PorterDuff.Mode.SRC_OVER));
        }
    }
}
