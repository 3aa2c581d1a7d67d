package unnamed;

/**
 * What an ad controller tells about its ad: loaded or failed, shown, paused/resumed, clicked, rewarded, skipped,
 * closed. Every event does nothing by default.
 */
public interface AdListener {

    default void onAdLoaded() {
    }

    default void onAdFailed(String error) {
    }

    default void onAdShow() {
    }

    default void onAdPause() {
    }

    default void onAdResume() {
    }

    default void onAdClicked() {
    }

    default void onAdRewarded() {
    }

    default void onSkippedVideo() {
    }

    default void onAdClosed() {
    }
}
