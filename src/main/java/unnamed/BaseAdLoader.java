/*
 * Holds what every platform ad loader shares: the request params, config item, listener, load
 * callback and position id passed in at construction, plus the eCPM that bidding records.
 * Subclasses build Baidu request parameters with newRequestBuilder and put the loaded ad in
 * adInstance. They then call showContainer to draw it into the callback's banner container,
 * reportFailure to log and pass on a failure, and finishLoad to mark the load done. After an
 * auction, onBiddingFail keeps the winner's source name, and getBiddingInfo packs the winner's
 * eCPM and source for reporting.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;

/**
 * 平台广告加载器的基类：保存请求参数、代码位与回调，记录竞价 ecpm，把失败、展示告诉监听
 */
public abstract class BaseAdLoader extends AdLoader {

    /**
     * 展示回调：事件转给加载时的监听
     */
    public static class AdCallback implements AdListener {
        /**
         * Both listeners are optional; each event goes first to listener, then to next, and a null
         * one is skipped.
         */
        private final AdListener listener;
        private final AdListener next;

        public AdCallback(AdListener listener, AdListener next) {
            this.listener = listener;
            this.next = next;
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
            if (next != null) {
                next.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
            if (next != null) {
                next.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
            if (next != null) {
                next.onAdClosed();
            }
        }
    }

    public final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    protected final Context context;
    protected final AdRequestParams params;
    protected final PositionConfigBean.PositionConfigItem configItem;
    protected final AdListener adListener;
    protected final AdLoadCallback adLoadCallback;
    protected final String positionId;
    protected AdInstance adInstance;
    private double ecpm;
    private String bidFailReason = "";

    public BaseAdLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem configItem,
                        AdListener adListener, AdLoadCallback adLoadCallback, String positionId) {
        this.context = context;
        this.params = params;
        this.configItem = configItem;
        this.adListener = adListener;
        this.adLoadCallback = adLoadCallback;
        this.positionId = positionId;
    }

    public BaseAdLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem configItem,
                        AdLoadListener adLoadListener, AdLoadCallback adLoadCallback, String positionId) {
        // Wraps the load listener as an AdListener that forwards only loaded, failed and closed
        // events; a null load listener leaves adListener null, so reportFailure then only logs.
        this(context, params, configItem, adLoadListener == null ? null : new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoadListener.onAdLoaded();
            }

            @Override
            public void onAdFailed(String error) {
                adLoadListener.onAdFailed(error);
            }

            @Override
            public void onAdClosed() {
                adLoadListener.onAdClosed();
            }
        }, adLoadCallback, positionId);
    }

    public PositionConfigBean.PositionConfigItem getConfigItem() {
        return configItem;
    }

    // 本次加载按竞价参与
    public boolean isBidding() {
        return isBiddingEnabled();
    }

    /**
     * Unparsable text, null included, gives 0 instead of an exception: "12.5" gives 12.5, "abc"
     * gives 0.
     */
    public double convertEcpm(String ecpm) {
        try {
            return Double.parseDouble(ecpm);
        } catch (Exception e) {
            return 0;
        }
    }

    public void applyEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    protected RequestParameters.Builder newRequestBuilder() {
        return new RequestParameters.Builder();
    }

    protected void reportFailure(String msg) {
        LogHelper.error(logTag, msg);
        if (adListener != null) {
            adListener.onAdFailed(msg);
        }
    }

    protected void finishLoad() {
        markLoadFinished();
    }

    // 把加载到的广告展示到回调给的容器里
    protected void showContainer() {
        // Does nothing when no ad has loaded yet, or when the callback is missing or gives no
        // container.
        ViewGroup container = adLoadCallback == null ? null : adLoadCallback.getBannerContainer();
        if (adInstance != null && container != null) {
            adInstance.show(container);
        }
    }

    // 竞价失败：记下赢家的来源
    public void onBiddingFail(AdLoader winner) {
        // A null winner clears the reason to an empty string; otherwise the winner's source name
        // is kept as text for getBidFailReason.
        bidFailReason = winner == null ? "" : String.valueOf(winner.getSourceName());
    }

    protected String getBidFailReason() {
        return bidFailReason;
    }

    protected HashMap<String, Object> getBiddingInfo(AdLoader winner) {
        HashMap<String, Object> info = new HashMap<>();
        // The eCPM is added only when the winner is a BaseAdLoader, since only those record one;
        // adn is added for any non-null winner, so a null winner gives an empty map.
        if (winner instanceof BaseAdLoader) {
            info.put("ecpm", ((BaseAdLoader) winner).getEcpm());
        }
        if (winner != null) {
            info.put("adn", winner.getSourceName());
        }
        return info;
    }
}
