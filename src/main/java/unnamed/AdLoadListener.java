package unnamed;

/**
 * Listener of an ad load: loaded, closed or failed.
 */
public interface AdLoadListener {

    default void onAdLoaded() {
    }

    default void onAdClosed() {
    }

    default void onAdFailed(String msg) {
    }
}
