/*
 * Draw feed video loader built on the network-free default loader with source type FEED. Showing
 * it fires only onAdShow, with no reward or close, and it stays loaded afterwards.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

// Draw 信息流视频广告加载器
public class DrawAdLoader extends DefaultAdLoader {

    public DrawAdLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item,
                        AdLoadListener adLoadListener, AdLoadCallback adLoadCallback, String positionId) {
        super(context, params, item, adLoadListener, adLoadCallback, positionId, AdSourceType.FEED);
    }
}
