package unnamed;

/**
 * Listener of one ad's life: every callback does nothing by default, callers override the ones they need.
 */
public abstract class AdEventListener {

    public void onAdLoaded() {
    }

    public void onAdReady() {
    }

    public void onReady() {
    }

    public void onSuccess() {
    }

    public void onLoaded() {
    }

    public void onAdPrepared() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdFailed(AdError error) {
    }

    public void onAdLoadFailedDetail(AdError error) {
    }

    public void onFailed() {
    }

    public void onFailed(String message) {
    }

    public void onFailed(AdError error) {
    }

    public void onError(String msg) {
    }

    public void onError(AdError error) {
    }

    public void onAdError(String msg) {
    }

    public void onAdError(AdError error) {
    }

    public void onShowFailed(String msg) {
    }

    public void onAdShowFailed(AdError error) {
    }

    public void onAdShowError() {
    }

    public void onAdShowStart() {
    }

    public void onAdShow() {
    }

    public void onAdShowed() {
    }

    public void onAdShown() {
    }

    public void onShown() {
    }

    public void onAdStarted() {
    }

    public void onAdOpened() {
    }

    public void onAdExpose() {
    }

    public void onAdExposed() {
    }

    public void onAdImpression() {
    }

    public void onAdPresent() {
    }

    public void onAdSuccess() {
    }

    public void onAdClick() {
    }

    public void onAdClicked() {
    }

    public void onClicked() {
    }

    public void onAdClose() {
    }

    public void onAdClosed() {
    }

    public void onClosed() {
    }

    public void onDismissed() {
    }

    public void onAdDestroyed() {
    }

    public void onAdSkipped() {
    }

    public void onSkippedVideo() {
    }

    public void onAdComplete() {
    }

    public void onVideoFinish() {
    }

    public void onVideoFinished() {
    }

    public void onAdReward() {
    }

    public void onAdRewarded() {
    }

    public void onReward() {
    }

    public void onRewarded() {
    }

    public void onAdVisibilityChanged() {
    }

    public void onMuteChanged() {
    }

    public void onPlayStateChanged() {
    }

}
