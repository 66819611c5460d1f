package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

/** Stand-in of the Bukkit API, which no registry here serves: only the members the plug-in calls. */
public interface Server {
	CommandSender getConsoleSender();

	PluginManager getPluginManager();

	/** The command of that name from plugin.yml, or null. */
	PluginCommand getPluginCommand(String name);
}
