/*
 * No-op adapter for the image loader's four callbacks (start, failure, completion, cancellation),
 * so a listener built on it overrides only the events it handles.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** Image loading listener that ignores every event; subclasses override what they need. */
public class EmptyLoadingListener implements ImageLoadingCallback {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * A subclass that must react to load errors has to override this, or the FailReason is
     * dropped.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
