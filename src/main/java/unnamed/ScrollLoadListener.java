/*
 * Pauses and resumes an ImageLoader as a list's scroll state changes, then forwards every scroll
 * callback to an optional wrapped listener.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.widget.AbsListView;

public class ScrollLoadListener implements AbsListView.OnScrollListener {
    private final AbsListView.OnScrollListener delegate;
    private ImageLoader loader;
    private final boolean loadOnFling;
    private final boolean loadOnTouchScroll;

    public ScrollLoadListener(ImageLoader loader, boolean loadOnTouchScroll, boolean loadOnFling) {
        // This constructor passes no delegate, so the null checks in both callbacks skip
        // forwarding.
        this(loader, loadOnTouchScroll, loadOnFling, null);
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.delegate != null) {
            this.delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public ScrollLoadListener(ImageLoader loader, boolean loadOnTouchScroll, boolean loadOnFling, AbsListView.OnScrollListener delegate) {
        this.loader = loader;
        this.loadOnTouchScroll = loadOnTouchScroll;
        this.loadOnFling = loadOnFling;
        this.delegate = delegate;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // States follow AbsListView.OnScrollListener: 0 is idle, 1 is touch scroll and 2 is fling;
        // any other value leaves the loader alone.
        switch (scrollState) {
            case 0:
                // Idle resumes loading without checking any flag, which undoes a pause made in
                // either scrolling state.
                this.loader.resume();
                break;
            case 1:
                // With this flag off, loading keeps running while a finger drags the list.
                if (this.loadOnTouchScroll) {
                    this.loader.pause();
                    break;
                }
                break;
            case 2:
                if (this.loadOnFling) {
                    this.loader.pause();
                    break;
                }
                break;
        }
        // The delegate hears of the change only after the loader has been paused or resumed.
        if (this.delegate != null) {
            this.delegate.onScrollStateChanged(view, scrollState);
        }
    }
}
