/*
 * Shows a loaded bitmap in its target and fades the wrapped view in from transparent to opaque,
 * depending on where the image came from. The image loader passes the source to onLoadingComplete,
 * which checks it against three per-source flags set at construction. A match hands the view to
 * startFadeIn with the configured duration.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FadeInDisplayer implements ImageLoadListener {
    private final int fadeDurationMs;
    private final boolean fadeFromNetwork;
    private final boolean fadeFromDiscCache;
    private final boolean fadeFromMemoryCache;
    
    /**
     * Enables the fade for every source: network, disc cache and memory cache.
     */
    public FadeInDisplayer(final int fadeDurationMs) {
        this(fadeDurationMs, true, true, true);
    }
    
    public FadeInDisplayer(final int fadeDurationMs, final boolean fadeFromNetwork, final boolean fadeFromDiscCache, final boolean fadeFromMemoryCache) {
        this.fadeDurationMs = fadeDurationMs;
        this.fadeFromNetwork = fadeFromNetwork;
        this.fadeFromDiscCache = fadeFromDiscCache;
        this.fadeFromMemoryCache = fadeFromMemoryCache;
    }
    
    /**
     * A null view is ignored; otherwise the alpha runs from 0 to 1 over fadeDurationMs, slowing
     * toward the end.
     */
    public static void startFadeIn(final View imageView, final int fadeDurationMs) {
        if (imageView != null) {
            final AlphaAnimation fadeImage = new AlphaAnimation(0.0f, 1.0f);
            fadeImage.setDuration(fadeDurationMs);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            imageView.startAnimation(fadeImage);
        }
    }
    
    @Override
    public void onLoadingComplete(final Bitmap bitmap, final ImageAware imageAware, final LoadedFrom loadedForm) {
        // The bitmap is set before any animation, so a source whose flag is off still shows the
        // image, just without a fade.
        imageAware.setImageBitmap(bitmap);
        if ((this.fadeFromNetwork && loadedForm == LoadedFrom.NETWORK) || (this.fadeFromDiscCache && loadedForm == LoadedFrom.DISC_CACHE) || (this.fadeFromMemoryCache && loadedForm == LoadedFrom.MEMORY_CACHE)) {
            startFadeIn(imageAware.getWrappedView(), this.fadeDurationMs);
        }
    }
}
