/*
 * Plugin entry point. On enable it registers the crafting listener, binds the AntiCraft command to
 * ToggleCraft, and makes sure Settings.yml holds the keys the command edits. Each of these is
 * handed this plugin instance. The settings file is read and written directly by path rather than
 * through the plugin's built-in config, and it is rewritten only when keys are missing.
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

	/**
	 * All three steps run during enable; the defaults are written after the listener and command
	 * are registered.
	 */
	public void onEnable() {
		setListeners();
		setCommandExecutors();
		setDefaults();
	}
	
	public void setListeners() {
		getServer().getPluginManager().registerEvents(new CraftEvent(this),this);
	}
	
	public void setCommandExecutors() {
		getCommand("AntiCraft").setExecutor(new ToggleCraft(this));
	}
	public void setDefaults() {
		File SettingsFile = new File("plugins/KZAntiCraft/","Settings.yml");
		// A missing file loads as an empty configuration, so the first run takes the full-defaults
		// branch below.
		FileConfiguration Data = YamlConfiguration.loadConfiguration(SettingsFile);
		
		//Default Settings
		if (!Data.contains("AntiCraft")) {
			//Defaults toggles
			Data.set("AntiCraft.DisableCraft.Universal.Check", false);
			Data.set("AntiCraft.DisableCraft.ByWorld.Check", false);
			Data.set("AntiCraft.DisableCraft.Permission.Check", false);
			//Default 'Deny' Worlds
			List<String> Worlds = new ArrayList<String>();
			// By default only the world named "world" is listed, while the by-world check itself
			// starts off.
			Worlds.add("world");
			Data.set("AntiCraft.DisableCraft.ByWorld.Worlds", Worlds);
			//Default Messages
			Data.set("AntiCraft.Message.Universal.Send", true);
			Data.set("AntiCraft.Message.ByWorld.Send", true);
			Data.set("AntiCraft.Message.Permission.Send", true);
			Data.set("AntiCraft.Message.Universal.Message", "&c&oSorry, But You Can't Craft Currently");
			Data.set("AntiCraft.Message.ByWorld.Message", "&c&oSorry, But You Can't Craft In The World &f'&6&o%WORLD%&f'");
			Data.set("AntiCraft.Message.Permission.Message", "&c&oSorry, You Don't Have Permission To Craft!");
			Data.set("AntiCraft.DisableCraft.Permission.Permission","AntiCraft.Craft");
			//Default WhiteList and BlackList Settings
			Data.set("AntiCraft.Message.BlackList.Send", true);
			// The uppercase &O is still translated, since the colour-code translation accepts
			// either case.
			Data.set("AntiCraft.Message.BlackList.Message","&c&OSorry, But That Item Is On The Blacklist for Crafting. You can't craft that");
			List<String> WhiteList = new ArrayList<String>();
			Data.set("AntiCraft.WhiteList", WhiteList);
			List<String> BlackList = new ArrayList<String>();
			Data.set("AntiCraft.BlackList", BlackList);
			
			//Save The Default File
			try {
				Data.save(SettingsFile);
			} catch (IOException e) {
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSorry, we're not able to save 'Settings.yml file? Contact Tolvan?"));
			}
		}else if (!Data.contains("AntiCraft.WhiteList")) {
			List<String> WhiteList = new ArrayList<String>();
			Data.set("AntiCraft.WhiteList", WhiteList);
			Data.set("AntiCraft.Message.BlackList.Send", true);
			Data.set("AntiCraft.Message.BlackList.Message","&c&OSorry, But That Item Is On The Blacklist for Crafting. You can't craft that");
			List<String> BlackList = new ArrayList<String>();
			Data.set("AntiCraft.BlackList", BlackList);
			try {
				Data.save(SettingsFile);
			} catch (IOException e) {
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSorry, we're not able to save 'Settings.yml file? Contact Tolvan?"));
			}
		}
	}
}
