package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A drama detail (player) widget of the content SDK: its fragment and the calls the play screen makes on it.
 */
public interface DpWidgetDetail {

    void scrollToTop();

    void refresh();

    void backRefresh();

    void destroy();

    boolean canBackPress();

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int dramaIndex);

    Fragment getFragment();

    void seekTo(int dramaIndex, long position);
}
