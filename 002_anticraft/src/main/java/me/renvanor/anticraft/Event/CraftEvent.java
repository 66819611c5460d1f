/*
 * Blocks crafting results as Settings.yml directs, reloading the file on every
 * PrepareItemCraftEvent so that command edits apply at once. The checks run in a fixed order:
 * universal, then by world, then by permission. Only the first one that matches empties the result
 * and, if its Send flag is on, messages the player.
 */
package me.renvanor.anticraft.Event;

import java.io.File;

import me.renvanor.anticraft.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

public class CraftEvent implements Listener {
	Main Main;

	public CraftEvent(Main Instance) {
		this.Main = Instance;
	}
	@EventHandler
	public void checkCraft(PrepareItemCraftEvent Event) {
		File SettingsFile = new File("plugins/KZAntiCraft/", "Settings.yml");
		FileConfiguration Data = YamlConfiguration.loadConfiguration(SettingsFile);
		// Treats the first viewer as the crafter; the cast requires that viewer to be a Player.
		Player player = (Player) Event.getViewers().get(0);
		if (Data.getBoolean("AntiCraft.DisableCraft.Universal.Check")) {
			// An AIR result leaves the output slot empty, so nothing can be taken.
			Event.getInventory().setResult(new ItemStack(Material.AIR));
			if (Data.getBoolean("AntiCraft.Message.Universal.Send"))
				player.sendMessage(translate(Data.getString("AntiCraft.Message.Universal.Message")));
		} else if (Data
				.getBoolean("AntiCraft.DisableCraft.ByWorld.Check")
				&& Data.getStringList("AntiCraft.DisableCraft.ByWorld.Worlds")
						.contains(player.getWorld().getName())) {
			Event.getInventory().setResult(new ItemStack(Material.AIR));
			// Each %WORLD% in the message becomes the player's world name. replaceAll reads the
			// pattern as a regex, which has no special characters here.
			if (Data.getBoolean("AntiCraft.Message.ByWorld.Send"))
				player.sendMessage(translate(Data.getString(
						"AntiCraft.Message.ByWorld.Message").replaceAll(
						"%WORLD%", player.getWorld().getName())));
		} else if (Data
				.getBoolean("AntiCraft.DisableCraft.Permission.Check")
				&& !player.hasPermission(Data.getString(
						"AntiCraft.DisableCraft.Permission.Permission",
						"AntiCraft.Craft"))) {
			Event.getInventory().setResult(new ItemStack(Material.AIR));
			if (Data.getBoolean("AntiCraft.Message.Permission.Send"))
				player.sendMessage(translate(Data
						.getString("AntiCraft.Message.Permission.Message")));
		}
	}
	private String translate(String Message)
	{
		return ChatColor.translateAlternateColorCodes('&', Message);
	}
}
