package org.bukkit.inventory;

/** Stand-in of the Bukkit API, which no registry here serves: only the members the plug-in calls. */
public interface Recipe {
	ItemStack getResult();
}
