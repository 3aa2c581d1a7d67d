/*
 * Builds a banner view for a host ViewGroup and picks its concrete class from the style number in
 * BannerConfig. Both inner view classes answer every view lookup by delegating to the holder's
 * config. They reach the config through the static getConfig, passing the enclosing instance, so
 * the config, not the view classes, supplies the layout resource and the child views. Each view
 * hands the config its rootView just after the base constructor runs and again whenever
 * renderBanner is called. renderBanner then installs an AdvancedBannerRender over the config's
 * banner container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.syhsdk.router.render.AdvancedBannerRender;

public class BannerViewHolder {

    /**
     * Set once in the constructor; which subclass it holds depends only on the style value read
     * there.
     */
    private final BannerView bannerView;
    private final BannerConfig config;

    public BannerViewHolder(Context context, ViewGroup viewGroup, BannerConfig bannerConfig) {
        // The config must be assigned before the view is created, because both view constructors
        // call getConfig on this holder and would otherwise read a null field.
        config = bannerConfig;
        // Style 1 uses the advanced layout, everything else the default one.
        if (config.getStyle() == 1) {
            bannerView = new BannerStyleOne(context, viewGroup);
        } else {
            bannerView = new BannerStyleTwo(context, viewGroup);
        }
    }

    /**
     * Static accessor that takes the holder explicitly; the inner classes pass
     * BannerViewHolder.this, and a null holder throws NullPointerException.
     */
    public static BannerConfig getConfig(BannerViewHolder holder) {
        return holder.config;
    }

    public BannerView getBannerView() {
        return bannerView;
    }

    /**
     * Style-1 view built on AbstractBannerView; every lookup except the subtitle is answered by
     * the config.
     */
    public class BannerStyleOne extends AbstractBannerView {

        public BannerStyleOne(Context context, ViewGroup parent) {
            super(context, parent);
            // Hands the config the inherited rootView as it stands once the base constructor has
            // returned.
            getConfig(BannerViewHolder.this).attachRoot(rootView);
        }

        @Override
        public int getLayoutResId() {
            return getConfig(BannerViewHolder.this).getLayoutResId();
        }

        @Override
        public ImageView getLogoView() {
            return getConfig(BannerViewHolder.this).getLogoView();
        }

        @Override
        public TextView getTitleView() {
            return getConfig(BannerViewHolder.this).getTitleView();
        }

        @Override
        public ImageView getAvatarView() {
            return getConfig(BannerViewHolder.this).getAvatarView();
        }

        /**
         * This style has no subtitle view, so callers of this getter must handle null.
         */
        @Override
        public TextView getSubtitleView() {
            return null;
        }

        @Override
        public ImageView getCoverView() {
            return getConfig(BannerViewHolder.this).getCoverView();
        }

        @Override
        public TextView getDescriptionView() {
            return getConfig(BannerViewHolder.this).getDescriptionView();
        }

        @Override
        public TextView getActionView() {
            return getConfig(BannerViewHolder.this).getActionView();
        }

        @Override
        public View getFooterView() {
            return getConfig(BannerViewHolder.this).getFooterView();
        }

        @Override
        public ViewGroup getBannerContainer() {
            return getConfig(BannerViewHolder.this).getBannerContainer();
        }

        @Override
        @NonNull
        public View getContentView() {
            return getConfig(BannerViewHolder.this).getContentView();
        }

        @Override
        public void renderBanner() {
            // Re-attaches rootView before building the renderer, whose container is itself read
            // from the config through getBannerContainer.
            getConfig(BannerViewHolder.this).attachRoot(rootView);
            setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        }
    }

    /**
     * Default-style view; since it does not override getSubtitleView, the subtitle lookup stays
     * with DefaultBannerView.
     */
    public class BannerStyleTwo extends DefaultBannerView {

        public BannerStyleTwo(Context context, ViewGroup parent) {
            super(context, parent);
            getConfig(BannerViewHolder.this).attachRoot(rootView);
        }

        @Override
        public int getLayoutResId() {
            return getConfig(BannerViewHolder.this).getLayoutResId();
        }

        @Override
        public ImageView getLogoView() {
            return getConfig(BannerViewHolder.this).getLogoView();
        }

        @Override
        public TextView getTitleView() {
            return getConfig(BannerViewHolder.this).getTitleView();
        }

        @Override
        public ImageView getAvatarView() {
            return getConfig(BannerViewHolder.this).getAvatarView();
        }

        @Override
        public ImageView getCoverView() {
            return getConfig(BannerViewHolder.this).getCoverView();
        }

        @Override
        public TextView getDescriptionView() {
            return getConfig(BannerViewHolder.this).getDescriptionView();
        }

        @Override
        public TextView getActionView() {
            return getConfig(BannerViewHolder.this).getActionView();
        }

        @Override
        public View getFooterView() {
            return getConfig(BannerViewHolder.this).getFooterView();
        }

        @Override
        public ViewGroup getBannerContainer() {
            return getConfig(BannerViewHolder.this).getBannerContainer();
        }

        @Override
        @NonNull
        public View getContentView() {
            return getConfig(BannerViewHolder.this).getContentView();
        }

        @Override
        public void renderBanner() {
            getConfig(BannerViewHolder.this).attachRoot(rootView);
            // Installs the same AdvancedBannerRender as style one, built over the config's
            // container.
            setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        }
    }
}
