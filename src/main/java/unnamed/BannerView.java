package unnamed;

/**
 * A banner ad's view: its parts and how it is rendered into the banner container.
 */
public interface BannerView extends AdView {
    void renderBanner();
}
