/*
 * Adds no behaviour of its own: every argument goes unchanged to DefaultAdLoader, with the source
 * type fixed to AdSourceType.FEED.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

// 原生自渲染广告加载器
public class NativeAdLoader extends DefaultAdLoader {

    public NativeAdLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item,
                          AdLoadListener adLoadListener, AdLoadCallback adLoadCallback, String positionId) {
        super(context, params, item, adLoadListener, adLoadCallback, positionId, AdSourceType.FEED);
    }
}
