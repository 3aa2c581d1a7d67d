/*
 * Adapts TabBaiduNewsFragment.handleChannels to the one-argument Callback2 form. The argument is
 * cast to a raw List, so a non-List argument throws ClassCastException.
 */
package unnamed;

import com.syvetor.drama.review.TabBaiduNewsFragment;

import java.util.List;

public final class FragmentCallback implements Callback2 {
    public final TabBaiduNewsFragment fragment;

    public FragmentCallback(TabBaiduNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object channels) {
        return fragment.handleChannels((List) channels);
    }
}
