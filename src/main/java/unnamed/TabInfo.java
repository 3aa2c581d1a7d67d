/*
 * Lets a tab supply its fragment under either of two method names, each default forwarding to the
 * other.
 */
package unnamed;

import androidx.fragment.app.Fragment;

// 审核页的Tab：标题和对应的Fragment；实现方给出fragment()或getFragment()之一
public interface TabInfo extends FragmentTab {

    /**
     * If neither method is overridden, the two defaults call each other without end.
     */
    default Fragment fragment() {
        return getFragment();
    }

    @Override
    default Fragment getFragment() {
        return fragment();
    }
}
