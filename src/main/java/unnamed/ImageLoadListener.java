package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public interface ImageLoadListener {
    void onLoadingComplete(Bitmap bitmap, ilII1IIli target, LoadedFrom loadedFrom);
}
