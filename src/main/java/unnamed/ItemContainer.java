/*
 * Holds a list of AppInfo items together with the ItemGroup that owns them; both are set and read
 * through plain accessors.
 */
package unnamed;

import java.util.ArrayList;

public class ItemContainer {

	private ArrayList<AppInfo> items;
	private ItemGroup owner;

	public ArrayList<AppInfo> getItems() {
		return items;
	}

	public void setItems(ArrayList<AppInfo> items) {
		this.items = items;
	}

	public void setOwner(ItemGroup owner){
		this.owner = owner;
	}
	
	public ItemGroup getOwner(){
		return owner;
	}
	
}
