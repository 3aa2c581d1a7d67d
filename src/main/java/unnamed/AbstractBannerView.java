/*
 * Abstract base for a banner ad view that owns the root view and leaves the child views to
 * subclasses. The constructor inflates the layout id the subclass returns, or makes an empty
 * FrameLayout when that id is 0. Subclasses then return the logo, title, cover, action and other
 * child views from that root. A render given to setBannerRender is applied to the content view at
 * once, and again on each later renderBanner call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetor.syhsdk.router.render.AdvancedBannerRender;

/**
 * A banner view built from a layout ({@link #getLayoutResId()}, inflated into {@link #rootView}); the subclass
 * names its parts. Setting a render renders the content view with it.
 */
public abstract class AbstractBannerView implements BannerView {

    protected final View rootView;
    private AdvancedBannerRender bannerRender;

    /**
     * The constructor calls getLayoutResId before any subclass field is assigned, so an override
     * must return a constant rather than read subclass state.
     */
    public AbstractBannerView(Context context, ViewGroup parent) {
        int layoutResId = getLayoutResId();
        // attachToRoot is false, so the inflated view is not added to parent, which only supplies
        // layout params. An id of 0 skips inflation, and rootView is then an empty FrameLayout.
        rootView = layoutResId != 0
                ? LayoutInflater.from(context).inflate(layoutResId, parent, false)
                : new FrameLayout(context);
    }

    public abstract int getLayoutResId();

    public abstract ImageView getLogoView();

    public abstract TextView getTitleView();

    public abstract ImageView getAvatarView();

    /**
     * Returns null by default, so only subclasses whose layout has a subtitle need to override it.
     */
    public TextView getSubtitleView() {
        return null;
    }

    public abstract ImageView getCoverView();

    public abstract TextView getDescriptionView();

    public abstract TextView getActionView();

    public abstract View getFooterView();

    public abstract ViewGroup getBannerContainer();

    /**
     * The render runs right away, not just on the next renderBanner. A null argument is stored and
     * then throws a NullPointerException on the render call.
     */
    public void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
        bannerRender.render(getContentView());
    }

    public AdvancedBannerRender getBannerRender() {
        return bannerRender;
    }

    @Override
    public void renderBanner() {
        // Until setBannerRender has been called this does nothing.
        if (bannerRender != null) {
            bannerRender.render(getContentView());
        }
    }
}
