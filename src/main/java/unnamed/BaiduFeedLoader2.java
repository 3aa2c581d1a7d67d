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

    private BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public BaiduFeedLoader2(Context context, AdConfig2 adConfig2, PositionConfigBean.PositionConfigItem configItem, AdListener callback, AdCallback2 adCallback2, String positionId) {
        super(context, adConfig2, configItem, callback, adCallback2, positionId);
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder builder = createRequestParams();
        ViewGroup container;
        int width = 0;
        if (null != adCallback && null != (container = adCallback.getAdContainer())) {
            width = container.getWidth();
        }
        if (width > 0) {
            builder.setWidth(width);
        }
        nativeManager.setAppSid(SdkConfig2.getInstance().getAppSid());
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                LogHelper.info(tag, "BaiduLoader8 onLpClosed");
            }

            @Override
            public void onNativeFail(int i, String s) {
                String error = i + "-" + s;
                LogHelper.error(tag, "BaiduLoader8 onNativeFail " + error);
                notifyFailure(error);
                onLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogHelper.info(tag, "BaiduLoader8 onAdLoaded");
                if (null == list || list.size() == 0) {
                    notifyFailure("");
                    onLoadFailed();
                    return;
                }
                nativeResponse = list.get(0);
                if (isBiddingEnabled()) {
                    double curEcpm = convertEcpm(nativeResponse.getECPMLevel());
                    setEcpm(curEcpm);
                }
                //处理广告请求成功业务逻辑
                if (nativeResponse.getStyleType() == 37) {//视频
                    LogHelper.info(tag, "");
                    adInstance = new NativeAdWrapper(context, nativeResponse, adListener);
                    //预加载当前视频的广告资源
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    //加载到图文类型的广告
                    LogHelper.info(tag, "加载到图文类型广告");
                    adInstance = new ImageTextAdWrapper(nativeResponse, adListener);
                }
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String error = i + "-" + s;
                LogHelper.error(tag, "BaiduLoader8 onNoAd " + error);
                notifyFailure(error);
                onLoadFailed();
            }

            @Override
            public void onVideoDownloadFailed() {
                LogHelper.info(tag, "BaiduLoader8 onVideoDownloadFailed ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogHelper.info(tag, "BaiduLoader8 onVideoDownloadSuccess ");
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (null != adInstance) {
            if (adInstance instanceof NativeAdWrapper) {
                ((NativeAdWrapper) adInstance).bindActivity(activity);
            }
            adInstance.setAdCallback(new AdCallback(adListener, null) {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                    if (isBiddingEnabled() && null != nativeResponse) {
                        LogHelper.debug(tag, "" +
                                getConfigItem().getId() + "" +
                                positionId + "" +
                                nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        onShowFinished();
    }

    @Override
    public Object getAdInstanceInfo() throws Throwable {
        return ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
    }

    @Override
    public void reportBiddingFailure(AdLoader loader) {
        super.reportBiddingFailure(loader);
        if (null != nativeResponse) {
            String reason = getBiddingFailReason();
            HashMap<String, Object> params = buildBiddingParams(loader);
            LogHelper.debug(tag, "" +
                    getConfigItem().getId() + "" +
                    positionId + "" +
                    reason + "" +
                    params.toString());
            nativeResponse.biddingFail(reason, params);
        }
    }
}
