/*
 * Callback handed a loaded bitmap, the Universal Image Loader target it was loaded for, and where
 * it came from.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface ImageLoadListener {
    void onLoadingComplete(Bitmap bitmap, ImageAware target, LoadedFrom loadedFrom);
}
