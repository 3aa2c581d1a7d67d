package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The default banner style: an {@link AbstractBannerView} without a subtitle.
 */
public abstract class DefaultBannerView extends AbstractBannerView {

    public DefaultBannerView(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
