package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/** Stand-in of the Bukkit API, which no registry here serves: only the members the plug-in calls. */
public interface Player extends CommandSender, HumanEntity {
	boolean hasPermission(String name);

	World getWorld();

	/** The held item, or null for an empty hand. */
	ItemStack getItemInHand();
}
