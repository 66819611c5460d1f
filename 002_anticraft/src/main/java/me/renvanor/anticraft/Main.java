/*
 * Serves as the plugin's entry point: on enable it registers the crafting listener, binds the
 * AntiCraft command to ToggleCraft and writes the default settings. Defaults are written only when
 * Settings.yml has no AntiCraft section, so an existing file is left as it is even if some keys
 * are missing. The command and the listener share no in-memory configuration; each reloads the
 * same file path.
 */
package me.renvanor.anticraft;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.renvanor.anticraft.Command.ToggleCraft;
import me.renvanor.anticraft.Event.CraftEvent;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public void onEnable() {
		setListeners();
		setCommandExecutors();
		setDefaults();
	}

	public void setListeners() {
		getServer().getPluginManager().registerEvents(new CraftEvent(this),
				this);
	}

	public void setCommandExecutors() {
		// AntiCraft must be declared in plugin.yml, otherwise getCommand returns null and this
		// line throws.
		getCommand("AntiCraft").setExecutor(new ToggleCraft(this));
	}

	public void setDefaults() {
		File SettingsFile = new File("plugins/KZAntiCraft/", "Settings.yml");
		FileConfiguration Data = YamlConfiguration.loadConfiguration(SettingsFile);
		if (!Data.contains("AntiCraft")) {
			Data.set("AntiCraft.DisableCraft.Universal.Check", false);
			Data.set("AntiCraft.DisableCraft.ByWorld.Check", false);
			// Only the permission check starts on, so by default players without AntiCraft.Craft
			// cannot craft.
			Data.set("AntiCraft.DisableCraft.Permission.Check", true);
			List<String> Worlds = new ArrayList<String>();
			// The default world list holds 'world', but the world check stays off until it is
			// toggled.
			Worlds.add("world");
			Data.set("AntiCraft.DisableCraft.ByWorld.Worlds", Worlds);
			Data.set("AntiCraft.Message.Universal.Send", true);
			Data.set("AntiCraft.Message.ByWorld.Send", true);
			Data.set("AntiCraft.Message.Permission.Send", true);
			Data.set("AntiCraft.Message.Universal.Message",
					"&c&oSorry, But You Can't Craft Currently");
			// CraftEvent replaces %WORLD% with the crafting player's world.
			Data.set("AntiCraft.Message.ByWorld.Message",
					"&c&oSorry, But You Can't Craft In The World &f'&6&o%WORLD%&f'");
			Data.set("AntiCraft.Message.Permission.Message",
					"&c&oSorry, You Don't Have Permission To Craft!");
			Data.set("AntiCraft.DisableCraft.Permission.Permission",
					"AntiCraft.Craft");
			// If the save fails, only the console is told and enabling continues. Missing keys
			// then read as false or null.
			try {
				Data.save(SettingsFile);
			} catch (IOException e) {
				Bukkit.getServer()
						.getConsoleSender()
						.sendMessage(
								ChatColor
										.translateAlternateColorCodes('&',
												"&c&lSorry, we're not able to save 'Settings.yml file? Contact Marlow?"));
			}
		}
	}
}
