package org.bukkit;

/** Stand-in of the Bukkit API, which no registry here serves: only the members the plug-in calls. */
public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
