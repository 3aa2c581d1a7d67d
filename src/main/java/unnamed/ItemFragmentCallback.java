/*
 * Adapts TabBaiduNewsItemFragment.attachDpFragment to the two-argument TwoArgCallback form. The
 * first argument is cast to Fragment and the second to Runnable, and the fragment's result is
 * returned.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.syvetor.drama.review.TabBaiduNewsItemFragment;

public final class ItemFragmentCallback implements TwoArgCallback {
    public final TabBaiduNewsItemFragment fragment;

    public ItemFragmentCallback(TabBaiduNewsItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object newsFragment, Object refreshRunnable) {
        return fragment.attachDpFragment((Fragment) newsFragment, (Runnable) refreshRunnable);
    }
}
