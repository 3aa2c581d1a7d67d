/*
 * Loads banner ads: the constructor hands every argument to DefaultAdLoader and fixes the ad
 * source type to BANNER, so this loader adds no behaviour of its own.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

// 横幅广告加载器
public class BannerAdLoader extends DefaultAdLoader {

    public BannerAdLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item,
                          AdLoadListener adLoadListener, AdLoadCallback adLoadCallback, String positionId) {
        super(context, params, item, adLoadListener, adLoadCallback, positionId, AdSourceType.BANNER);
    }
}
