package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * How a banner ad is drawn: its style, its layout and where in that layout each part of the ad goes.
 * The banner view attaches its inflated root; subclasses find their views in {@link #getRoot()}.
 */
public abstract class BannerConfig {

    private View root;

    public void attachRoot(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** 1: the advanced layout; anything else: the default one. */
    public abstract int getStyle();

    public abstract int getLayoutResId();

    public abstract ImageView getLogoView();

    public abstract TextView getTitleView();

    public abstract ImageView getAvatarView();

    public abstract ImageView getCoverView();

    public abstract TextView getDescriptionView();

    public abstract TextView getActionView();

    public abstract View getFooterView();

    public abstract ViewGroup getBannerContainer();

    public abstract View getContentView();
}
