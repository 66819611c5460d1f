package org.bukkit.command;

/** Stand-in of the Bukkit API, which no registry here serves: only the members the plug-in calls. */
public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
