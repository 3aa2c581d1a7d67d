/*
 * Loads one Baidu feed ad for this position and wraps it so the shared loader flow can show it and
 * settle the bid. loadAd asks the SDK for feed ads, sized to the banner container's width when one
 * is known, and keeps the first response in nativeResponse. That response becomes adInstance, a
 * video or an image-text wrapper. showAd attaches a callback that reports a bidding win on
 * display, and onBiddingFail reports a loss. Both read nativeResponse, so loadAd must have
 * succeeded first for bidding results to reach the SDK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedLoader2 extends BaseAdLoader {

    /**
     * Created once in the constructor for this position and reused by every loadAd call.
     */
    private BaiduNativeManager nativeManager;
    /**
     * First response of the latest successful load; stays null until one succeeds and is read by
     * showAd, getAdInstanceInfo and onBiddingFail.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedLoader2(Context context, AdConfig2 adConfig2, PositionConfigBean.PositionConfigItem configItem, AdListener callback, AdCallback2 adCallback2, String positionId) {
        super(context, adConfig2, configItem, callback, adCallback2, positionId);
        // Uses the position id the base constructor stored, so it has to run after super.
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder builder = newRequestBuilder();
        ViewGroup container;
        // Width stays 0 when there is no load callback or no banner container.
        int width = 0;
        if (null != adLoadCallback && null != (container = adLoadCallback.getBannerContainer())) {
            width = container.getWidth();
        }
        // Only a positive width is sent; a container not yet laid out reports 0, and the request
        // then keeps the SDK's default width.
        if (width > 0) {
            builder.setWidth(width);
        }
        // The app sid is read from the SdkConfig2 singleton on each load, so a later change
        // applies to the next request.
        nativeManager.setAppSid(SdkConfig2.getInstance().getAppSid());
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                LogHelper.info(logTag, "BaiduLoader8 onLpClosed");
            }

            @Override
            public void onNativeFail(int i, String s) {
                // Joins code and message with a dash, e.g. code 3 and message "x" give "3-x".
                String error = i + "-" + s;
                LogHelper.error(logTag, "BaiduLoader8 onNativeFail " + error);
                reportFailure(error);
                // Failure paths report first and then finish the load; onNoAd below does the same.
                finishLoad();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogHelper.info(logTag, "BaiduLoader8 onAdLoaded");
                // A null or empty result counts as a failure with an empty reason, because there
                // is no response to wrap.
                if (null == list || list.size() == 0) {
                    reportFailure("");
                    finishLoad();
                    return;
                }
                // Only the first response is used; any others in the list are dropped.
                nativeResponse = list.get(0);
                // The price is converted and applied before the wrapper is built and before
                // onAdLoaded fires, so bidding already sees this ad's value when the load is
                // announced.
                if (isBiddingEnabled()) {
                    double curEcpm = convertEcpm(nativeResponse.getECPMLevel());
                    applyEcpm(curEcpm);
                }
                //处理广告请求成功业务逻辑
                if (nativeResponse.getStyleType() == 37) {//视频
                    LogHelper.info(logTag, "");
                    // Video material is preloaded right after wrapping, so it can download while
                    // bidding and display wait.
                    adInstance = new NativeAdWrapper(context, nativeResponse, adListener);
                    //预加载当前视频的广告资源
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    //加载到图文类型的广告
                    LogHelper.info(logTag, "加载到图文类型广告");
                    adInstance = new ImageTextAdWrapper(nativeResponse, adListener);
                }
                // Success only notifies adListener; finishLoad is called only on the failure
                // paths.
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String error = i + "-" + s;
                LogHelper.error(logTag, "BaiduLoader8 onNoAd " + error);
                reportFailure(error);
                finishLoad();
            }

            @Override
            public void onVideoDownloadFailed() {
                LogHelper.info(logTag, "BaiduLoader8 onVideoDownloadFailed ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogHelper.info(logTag, "BaiduLoader8 onVideoDownloadSuccess ");
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // With no loaded instance, no callback is attached, but the container is still shown
        // below.
        if (null != adInstance) {
            // Only the video wrapper needs the hosting activity.
            if (adInstance instanceof NativeAdWrapper) {
                ((NativeAdWrapper) adInstance).bindActivity(activity);
            }
            // onAdShow calls super first, so adListener hears about the display before the win is
            // reported with the response's own ECPM level.
            adInstance.setCallback(new AdCallback(adListener, null) {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                    if (isBiddingEnabled() && null != nativeResponse) {
                        LogHelper.debug(logTag, "" +
                                getConfigItem().getId() + "" +
                                positionId + "" +
                                nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        showContainer();
    }

    @Override
    public Object getAdInstanceInfo() throws Throwable {
        // Reads the response's private mAdInstanceInfo field by reflection; this throws if nothing
        // has loaded or the field is absent.
        return ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
    }

    @Override
    public void onBiddingFail(AdLoader loader) {
        // Base handling runs first; a loss with the failure reason and the winning loader's
        // bidding info is sent to the SDK only if a response was loaded.
        super.onBiddingFail(loader);
        if (null != nativeResponse) {
            String reason = getBidFailReason();
            HashMap<String, Object> params = getBiddingInfo(loader);
            LogHelper.debug(logTag, "" +
                    getConfigItem().getId() + "" +
                    positionId + "" +
                    reason + "" +
                    params.toString());
            nativeResponse.biddingFail(reason, params);
        }
    }
}
