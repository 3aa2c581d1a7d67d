package unnamed;

import androidx.fragment.app.Fragment;

/** A page tab: its fragment and its title. */
public interface FragmentTab {
    Fragment getFragment();

    String title();
}
