package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * An {@link AdLoadCallback} that carries where the ad goes: the container, the factory of its view (banner
 * style) and the request's extras.
 */
public class AdCallback2 extends AdLoadCallback {

    /** Makes the view of a native (banner) ad. */
    public interface ViewFactory {
        AdView create(int index, Context context, ViewGroup parent, ViewFactoryParams params);
    }

    private ViewGroup container;
    private ViewFactory viewFactory;
    private JSONObject extras;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return container;
    }

    public void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public JSONObject getExtras() {
        return extras;
    }
}
