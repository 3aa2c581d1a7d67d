// Stand-in for the Pangle content SDK widget (not served by Maven Central): a page the app shows through its Fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void scrollToTop();

    void refresh();

    void backRefresh();

    void destroy();

    boolean canBackPress();

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);

    void seekTo(long positionMs);
}
