package org.bukkit;

/** Stand-in of the Bukkit API, which no registry here serves: only the members the plug-in calls. */
public enum Material {
	AIR, STICK, STONE, TORCH, CRAFTING_TABLE
}
