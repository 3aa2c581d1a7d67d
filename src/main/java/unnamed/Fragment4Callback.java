/*
 * Adapts TabBaiduNewsFragment4.handleChannels to the one-argument Callback2 form. The argument is
 * cast to a raw List, so a non-List argument throws ClassCastException.
 */
package unnamed;

import com.syvetor.drama.review.TabBaiduNewsFragment4;

import java.util.List;

public final class Fragment4Callback implements Callback2 {
    public final TabBaiduNewsFragment4 fragment;

    public Fragment4Callback(TabBaiduNewsFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object channels) {
        return fragment.handleChannels((List) channels);
    }
}
