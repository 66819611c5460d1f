package org.bukkit.command;

/** Stand-in of the Bukkit API, which no registry here serves: only the members the plug-in calls. */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
