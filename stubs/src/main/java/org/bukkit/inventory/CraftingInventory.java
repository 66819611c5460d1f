package org.bukkit.inventory;

/** Stand-in of the Bukkit API, which no registry here serves: only the members the plug-in calls. */
public class CraftingInventory {
	private ItemStack result;

	public ItemStack getResult() {
		return result;
	}

	public void setResult(ItemStack result) {
		this.result = result;
	}
}
