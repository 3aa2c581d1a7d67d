/*
 * Extends the loadable-fragment contract with access to an androidx Fragment, back-press handling,
 * teardown and an extra-function hook. SimpleXiaomanFragment is a placeholder: it does nothing on
 * any call and never reports load state to the listener it is given.
 */
package com.talratra.guang.content.base.scene.xiaoman;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import unnamed.ExtraFunction;
import unnamed.LoadStateListener;
import unnamed.LoadableFragment;

public interface XiaomanFragment extends LoadableFragment {

    Fragment getNativeFragment();

    boolean backPressed();

    void destroy();

    void setExtraFunction(ExtraFunction function);

    @Keep
    class SimpleXiaomanFragment implements XiaomanFragment {

        @Override
        public Fragment getNativeFragment() {
            // Builds a new empty Fragment on each call, so two calls return different instances.
            return new Fragment();
        }

        @Override
        public boolean backPressed() {
            // False tells the caller the back press was not consumed.
            return false;
        }

        @Override
        public void destroy() {

        }

        @Override
        public void setExtraFunction(ExtraFunction function) {

        }

        @Override
        public void setLoading(LoadStateListener listener) {

        }
    }
}
