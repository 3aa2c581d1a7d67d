package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.talratra.guang.content.base.model.ContentConfig;

/** Service (found through ServiceLocator) that builds the hot-search content page. */
public interface HotSearchLoader {
    Loader createLoader(Context context, AdRequestBuilder request, ContentConfig contentConfig);

    interface Loader {
        Fragment getFragment(String channelId);
    }
}
