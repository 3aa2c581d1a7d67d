/*
 * Mutable holder for one tab. The fragment is fixed at construction, and every other field is set
 * afterwards through setters and read back unchanged. Nothing here switches between the selected
 * and unselected colour or icon; a reader picks the pair by checking isSelected(). Until a setter
 * runs, the ints stay 0, the flags stay false and the title stays null.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/** One tab of the main page: its fragment, title, colours, icons and selection state. */
public class MainTabItem {
    /**
     * Final and never replaced, so the tab stays bound to the fragment given to the constructor;
     * no null check is made.
     */
    private final Fragment fragment;
    private String title;
    private boolean tabVisible;
    private boolean selected;
    private int selectedTextColor;
    private int unselectedTextColor;
    /**
     * Icon and colour values are stored as plain ints without checks, so 0 also means "never set".
     */
    private int selectedIcon;
    private int unselectedIcon;

    public MainTabItem(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTabVisible() {
        return tabVisible;
    }

    public void setTabVisible(boolean tabVisible) {
        this.tabVisible = tabVisible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public int getUnselectedTextColor() {
        return unselectedTextColor;
    }

    public void setUnselectedTextColor(int unselectedTextColor) {
        this.unselectedTextColor = unselectedTextColor;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public int getUnselectedIcon() {
        return unselectedIcon;
    }

    public void setUnselectedIcon(int unselectedIcon) {
        this.unselectedIcon = unselectedIcon;
    }
}
