/*
 * Pairs a tab title with the fragment it shows and exposes both through FragmentTab. Two entries
 * are equal when their runtime classes match and both title and fragment are equal, and hashCode
 * is built from the same two fields, so entries behave consistently as set members or map keys.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.Objects;

// 审核页的Tab：标题和对应的Fragment
public class TabEntry<T extends Fragment> implements FragmentTab {
    /**
     * Readable directly and through title(); final, so an entry never changes after construction.
     */
    public final String title;
    private final T fragment;

    public TabEntry(String title, T fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals a plain TabEntry.
        if (o == null || getClass() != o.getClass()) return false;
        TabEntry<?> that = (TabEntry<?>) o;
        // Objects.equals lets a null title or null fragment compare equal to another null.
        return Objects.equals(title, that.title) && Objects.equals(fragment, that.fragment);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, fragment);
    }
}
