package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in of the Bukkit API, which no registry here serves: only the members the plug-in calls. */
public class ItemStack {
	private final Material type;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}
}
