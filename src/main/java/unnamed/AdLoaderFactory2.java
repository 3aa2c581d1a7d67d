/*
 * Maps a position's configured ad type to a concrete AdLoader, passing every loader the same six
 * arguments. An unmatched type or a non-empty key yields null, so callers must check the result
 * before using it.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory2 {

    /**
     * The key comes from adRequestParams and the type from positionConfigItem. A null argument
     * leaves its default, "" or -1. For example, params with an empty key and a config with type 9
     * produce a NativeAdLoader, while a null config gives type -1 and returns null.
     */
    public static AdLoader createLoader(Context context, AdRequestParams adRequestParams, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoadListener loaderCallback, AdLoadCallback adCallback, String positionId) {
        AdLoader adLoader = null;
        int adType = -1;
        String appId = "";
        if (adRequestParams != null) {
            appId = adRequestParams.getKey();
        }
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        // Only an empty key reaches the type switch; any other key falls through the outer switch
        // and returns null. If getKey returns null, switching on it throws NullPointerException.
        switch (appId) {
            case "":
                // Type codes 6 and 8 have no case, so they, the default -1 and any other code
                // reach default and leave adLoader null.
                switch (adType) {
                    case 1:
                        adLoader = new FullScreenAdLoader(context, adRequestParams, positionConfigItem, loaderCallback, adCallback, positionId);
                        break;
                    case 2:
                        adLoader = new RewardAdLoader(context, adRequestParams, positionConfigItem, loaderCallback, adCallback, positionId);
                        break;
                    case 3:
                        adLoader = new DrawAdLoader(context, adRequestParams, positionConfigItem, loaderCallback, adCallback, positionId);
                        break;
                    case 4:
                        adLoader = new InterstitialAdLoader(context, adRequestParams, positionConfigItem, loaderCallback, adCallback, positionId);
                        break;
                    case 5:
                        adLoader = new BannerAdLoader(context, adRequestParams, positionConfigItem, loaderCallback, adCallback, positionId);
                        break;
                    case 7:
                        adLoader = new SplashAdLoader(context, adRequestParams, positionConfigItem, loaderCallback, adCallback, positionId);
                        break;
                    case 9:
                        adLoader = new NativeAdLoader(context, adRequestParams, positionConfigItem, loaderCallback, adCallback, positionId);
                        break;
                    case 10:
                        adLoader = new FeedAdLoader(context, adRequestParams, positionConfigItem, loaderCallback, adCallback, positionId);
                        break;
                    case 11:
                        adLoader = new ExpressAdLoader(context, adRequestParams, positionConfigItem, loaderCallback, adCallback, positionId);
                        break;
                    default:
                        break;
                }
                break;
        }
        return adLoader;
    }
}
