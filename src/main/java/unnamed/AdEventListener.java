package unnamed;

/**
 * Listener of one ad's life: callers override the ones they need. The ad core tells an event under one name
 * (expose, show start, failure text, skipped video) and the loader's forwarding listener hears it under another;
 * by default those names lead to it, and an exposure, reward or close also reaches the other names callers
 * listen under. Every other callback does nothing by default.
 */
public abstract class AdEventListener {

    public void onAdLoaded() {
        onLoaded();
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
        onError(msg);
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
        onAdPrepared();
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
        onAdExposed();
    }

    public void onAdExposed() {
        onAdShow();
        onAdShowed();
        onAdShown();
        onShown();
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
        onAdClose();
        onClosed();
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
        onAdSkipped();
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
        onAdReward();
        onReward();
        onRewarded();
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
