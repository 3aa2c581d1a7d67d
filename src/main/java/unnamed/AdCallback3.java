package unnamed;

/**
 * The full listener of an {@link AdController2}: the {@link AdListener} events plus the ready, start, expose,
 * revenue and error details. A shown ad ({@link #onAdShow()}) is one that started and was exposed.
 */
public interface AdCallback3 extends AdListener {

    @Override
    default void onAdShow() {
        onAdShowStart();
        onAdExpose();
    }

    default void onAdReady() {
    }

    default void onAdStarted() {
    }

    default void onAdShowStart() {
    }

    default void onAdExpose() {
    }

    default void onAdPresent() {
    }

    default void onRewardVideoEnd() {
    }

    default void onAdRevenue(AdInfo2 info) {
    }

    default void onAdLoadedInfo(AdInfo2 info) {
    }

    default void onAdLoadFailedDetail(AdInfo2 info) {
    }

    default void onAdError(AdInfo2 info) {
    }

    default void onAdError(AdError2 error) {
    }

    default void onAdShowError(AdError2 error) {
    }
}
