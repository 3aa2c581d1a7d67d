/*
 * Mutable holder pairing a name with a list of AppInfo items; setItems keeps the given list
 * reference, and both fields start null.
 */
package unnamed;

import java.util.ArrayList;

public class ItemGroup {
    private String name;
    private ArrayList<AppInfo> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(ArrayList<AppInfo> items) {
        this.items = items;
    }

    public ArrayList<AppInfo> getItems() {
        return items;
    }
}
