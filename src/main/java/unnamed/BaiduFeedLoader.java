/*
 * Loads one native feed ad through the ad SDK's native manager and reports load, bidding and
 * display results through the BaseAdLoader hooks. loadAd asks for an ad as wide as the screen at a
 * 16:9 ratio. On success it keeps the first response, applies its ECPM level when bidding, wraps
 * it in a NativeAdWrapper as adInstance and notifies the listener. Failures and empty results call
 * reportFailure and then finishLoad. showAd needs a banner container from adLoadCallback and
 * reports a bidding win when the ad shows, while onBiddingFail reports a loss with its reason and
 * info; adInstance and nativeResponse are set only by a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedLoader extends BaseAdLoader {

    private final BaiduNativeManager nativeManager;
    /**
     * The first response from the latest successful load; it is null before that and is read by
     * showAd, the bidding callbacks and getAdInstanceInfo.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item,
                           AdLoadListener adLoadListener, AdLoadCallback adLoadCallback,
                           String positionId) {
        super(context, params, item, adLoadListener, adLoadCallback, positionId);
        // Uses the positionId field that the superclass constructor has already set.
        nativeManager = new BaiduNativeManager(context, this.positionId, true);
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        int adWidth = ScreenUtils.getAppScreenWidth();
        // Width divided by 16/9 and truncated, e.g. a width of 1080 gives a height of 607.
        int adHeight = (int) (adWidth / 1.7777778f);
        RequestParameters requestParameters = newRequestBuilder()
                .setWidth(adWidth)
                .setHeight(adHeight)
                .build();
        // The app id is set again on every load, just before the request.
        nativeManager.setAppSid(SdkConfig2.getInstance().getBaiduAppId());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                LogHelper.debug(logTag, "BaiduLoader5 onLpClosed");
            }

            @Override
            public void onNativeFail(int errCode, String msg) {
                // The error code is prefixed to the message, so code 3 with "x" gives "3-x".
                msg = errCode + "-" + msg;
                LogHelper.error(logTag, "BaiduLoader5 onNativeFail " + msg);
                reportFailure(msg);
                finishLoad();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                LogHelper.debug(logTag, "BaiduLoader5 onNativeLoad");
                // An empty or null list is handled like onNoAd: report the failure, then end the
                // load.
                if (responses == null || responses.size() == 0) {
                    String errLog = "BaiduLoader5 " + "数据返回为空";
                    reportFailure(errLog);
                    finishLoad();
                } else {
                    // Only the first response is used; any others are ignored.
                    nativeResponse = responses.get(0);
                    if (isBidding()) {
                        double ecpm = convertEcpm(nativeResponse.getECPMLevel());
                        applyEcpm(ecpm);
                    }
                    // The wrapper is built before onAdLoaded fires, so the listener already sees
                    // adInstance.
                    adInstance = new NativeAdWrapper(context, nativeResponse, adListener);
                    //预加载视频内容
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNoAd(int errCode, String msg) {
                msg = errCode + "-" + msg;
                LogHelper.error(logTag, "BaiduLoader5 onNoAd " + msg);
                reportFailure(msg);
                finishLoad();
            }

            @Override
            public void onVideoDownloadFailed() {
                // The video download callbacks only log and do not change the load state.
                LogHelper.debug(logTag, "BaiduLoader5 onVideoDownloadFailed");
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogHelper.debug(logTag, "BaiduLoader5 onVideoDownloadSuccess");
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Without a container the show is treated as a failed load: it reports, finishes and
        // returns without showing.
        if (adLoadCallback == null || adLoadCallback.getBannerContainer() == null) {
            LogHelper.error(logTag, "BaiduLoader5 params.getBannerContainer() is null");
            reportFailure("BaiduLoader5 params.getBannerContainer() is null");
            finishLoad();
            return;
        }
        if (adInstance != null) {
            // Only a NativeAdWrapper gets the activity bound.
            if(adInstance instanceof NativeAdWrapper) {
                ((NativeAdWrapper) adInstance).bindActivity(activity);
            }
            adInstance.setCallback(new AdCallback(adListener, null) {
                @Override
                public void onAdShow() {
                    // The wrapped listener is notified first, then the win is sent back to the SDK
                    // with the ECPM level read from the response again.
                    super.onAdShow();
                    if (isBidding() && nativeResponse != null) {
                        LogHelper.info(logTag, "平台：" + getSourceName() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Runs even when adInstance is null, as long as the container check passed.
        showContainer();
    }

    @Override
    public Object getAdInstanceInfo() throws Throwable {
        // Reads the response's field named mAdInstanceInfo by reflection; any reflection failure
        // reaches the caller through the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
    }

    @Override
    public void onBiddingFail(AdLoader adLoader) {
        super.onBiddingFail(adLoader);
        // The loss is reported to the SDK only if a response was loaded; the reason and info come
        // from base-class helpers applied to the given loader.
        if (nativeResponse != null) {
            String bidFailedReason = getBidFailReason();
            HashMap biddingInfo = getBiddingInfo(adLoader);
            LogHelper.info(logTag, "平台：" + getSourceName() + "，代码位：" + positionId + " 回传媒体竞价失败，" + bidFailedReason + ", 回传信息：" + biddingInfo.toString());
            nativeResponse.biddingFail(bidFailedReason, biddingInfo);
        }
    }
}
