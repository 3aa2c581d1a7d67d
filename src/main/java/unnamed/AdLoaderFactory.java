/*
 * Factory contract that builds an AdLoader for one ad position from context, config, position
 * entry, listeners and app code.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderFactory {
    AdLoader createLoader(Context context, AdConfig2 config, PositionConfigBean.PositionConfigItem configItem,
                          AdListener adListener, AdCallback2 adCallback, String appCode);
}
