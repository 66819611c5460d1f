/*
 * Handles the AntiCraft command, which lets a player with the AntiCraft.Change permission flip the
 * three crafting checks and edit their messages, world list and required permission. Each call
 * reloads Settings.yml from plugins/KZAntiCraft and picks an action from the argument count and
 * words, matched case-insensitively. It edits the loaded configuration in memory and writes the
 * file back only when a branch has set the Save flag. The crafting listener reads the same file on
 * every craft preparation, so a change applies to the next craft without a reload.
 */
package me.renvanor.anticraft.Command;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.renvanor.anticraft.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ToggleCraft implements CommandExecutor {
	/**
	 * The plugin instance, passed in by Main.setCommandExecutors.
	 */
	Main Main;

	public ToggleCraft(Main Instance) {
		this.Main = Instance;
	}

	/**
	 * Always returns true, so Bukkit never prints the command's usage text. Console senders and
	 * unmatched arguments get no reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		if (sender instanceof Player) {
			if (cmd.getName().equalsIgnoreCase("AntiCraft")) {
				Player player = (Player) sender;
				if (player.hasPermission("AntiCraft.Change")) {
					// The path is relative to the server's working directory and must match the
					// one Main.setDefaults and CraftEvent use.
					File SettingsFile = new File("plugins/KZAntiCraft/", "Settings.yml");
					FileConfiguration Data = YamlConfiguration
							.loadConfiguration(SettingsFile);
					// Only branches that change a value set this, so usage hints never rewrite the
					// file.
					Boolean Save = false;
					if (args.length == 1) {
						if (args[0].equalsIgnoreCase("Universal")) {
							// Toggles by negating the stored value. A missing key reads as false,
							// so the first toggle sets it to true.
							Data.set(
									"AntiCraft.DisableCraft.Universal.Check",
									!Data.getBoolean("AntiCraft.DisableCraft.Universal.Check"));
							Save = true;
							player.sendMessage(translate("&c&oToggled Universal Crafting Check"));
							// Reads the value back after the set, so this shows the new state.
							player.sendMessage(translate("&e&lNew Setting &6&l> &e&o"
									+ Data.getBoolean("AntiCraft.DisableCraft.Universal.Check")));
						}
						if (args[0].equalsIgnoreCase("World")) {
							Data.set("AntiCraft.DisableCraft.ByWorld.Check",
							!Data.getBoolean("AntiCraft.DisableCraft.ByWorld.Check"));
							Save = true;
							player.sendMessage(translate("&c&oToggled World Crafting Check"));
							player.sendMessage(translate("&e&lNew Setting &6&l> &e&o"
									+ Data.getBoolean("AntiCraft.DisableCraft.ByWorld.Check")));
						}
						if (args[0].equalsIgnoreCase("Permission")) {
							Data.set(
									"AntiCraft.DisableCraft.Permission.Check",
									!Data.getBoolean("AntiCraft.DisableCraft.Permission.Check"));
							Save = true;
							player.sendMessage(translate("&c&oToggled Permission Crafting Check"));
							player.sendMessage(translate("&e&lNew Setting &6&l> &e&o"
									+ Data.getBoolean("AntiCraft.DisableCraft.Permission.Check")));
						}
					}
					if (args.length == 2) {
						// Two arguments ending in setMessage means the text is missing, so the
						// command only prints usage and saves nothing.
						if (args[0].equalsIgnoreCase("Universal")
								&& args[1].equalsIgnoreCase("setMessage")) {
							player.sendMessage(translate("&c&oYou're missing the Message Argument"));
							player.sendMessage(translate("&e&lUsage &6&l> &e&o/AntiCraft Universal setMessage <MESSAGE>"));
							player.sendMessage(translate("&6&oYou May Use '&' Symbol Colors"));
						}
						if (args[0].equalsIgnoreCase("World")) {
							if (args[1].equalsIgnoreCase("addWorld")) {
								// Appends the player's current world without a duplicate check, so
								// running it twice in one world lists the name twice. No
								// confirmation is sent.
								List<String> Worlds = Data.getStringList("AntiCraft.DisableCraft.ByWorld.Worlds");
								Worlds.add(player.getWorld().getName());
								Data.set("AntiCraft.DisableCraft.ByWorld.Worlds", Worlds);
								Save = true;
							}
							if (args[1]
									.equalsIgnoreCase("setMessage")) {
								player.sendMessage(translate("&c&oYou're missing the Message Argument"));
								player.sendMessage(translate("&e&lUsage &6&l> &e&o/AntiCraft World setMessage <MESSAGE>"));
								player.sendMessage(translate("&6&oYou May Use '&' Symbol Colors"));
							}
						}
						if (args[0].equalsIgnoreCase("Permission")) {
							if (args[1].equalsIgnoreCase("setMessage")) {
								player.sendMessage(translate("&c&oYou're missing the Message Argument"));
								player.sendMessage(translate("&e&lUsage &6&l> &e&o/AntiCraft Permission setMessage <MESSAGE>"));
								player.sendMessage(translate("&6&oYou May Use '&' Symbol Colors"));
							}
							if (args[1]
									.equalsIgnoreCase("setPermission")) {
								player.sendMessage(translate("&c&oYou're missing the Permission Argument"));
								player.sendMessage(translate("&e&lUsage &6&l> &e&o/AntiCraft Permission setPermission <PERMISSION>"));
							}
						}
					}
					// Three or more arguments carry a value. Messages keep every word from the
					// third on, while setPermission keeps only the third.
					if (args.length >= 3) {
						if (args[0].equalsIgnoreCase("Universal")) {
							if (args[1].equalsIgnoreCase("setMessage")) {
								String Message = "";
								// Words from the third on, joined by single spaces, so
								// {"World","setMessage","No","craft"} stores "No craft".
								for (int i = 2; i < args.length; i++)
									Message += (i == 2 ? "" : " ") + args[i];
								Data.set(
										"AntiCraft.Message.Universal.Message",
										Message);
								Save = true;
								player.sendMessage(translate("&6&oSet Universal Message"));
								// The stored message is echoed with its own '&' codes translated,
								// then '&e&o' restores the quote colour.
								player.sendMessage(translate("&c&lNew Message &6&l> &e&o'" + Message + "&e&o'"));
							}
						}
						if (args[0].equalsIgnoreCase("World")) {
							if (args[1].equalsIgnoreCase("setMessage")) {
								String Message = "";
								for (int i = 2; i < args.length; i++)
									Message += (i == 2 ? "" : " ") + args[i];
								Data.set("AntiCraft.Message.ByWorld.Message",
										Message);
								Save = true;
								player.sendMessage(translate("&6&oSet World Message"));
								player.sendMessage(translate("&c&lNew Message &6&l> &e&o'"
										+ Message + "&e&o'"));
							}
						}
						if (args[0].equalsIgnoreCase("Permission")) {
							if (args[1].equalsIgnoreCase("setMessage")) {
								String Message = "";
								for (int i = 2; i < args.length; i++)
									Message += (i == 2 ? "" : " ") + args[i];
								Data.set(
										"AntiCraft.Message.Permission.Message",
										Message);
								Save = true;
								player.sendMessage(translate("&6&oSet Permission Message"));
								player.sendMessage(translate("&c&lNew Message &6&l> &e&o'"
										+ Message + "&e&o'"));
							}
							if (args[1]
									.equalsIgnoreCase("setPermission")) {
								// Extra words are dropped, so '/AntiCraft Permission setPermission
								// a.b c' stores 'a.b'.
								Data.set(
										"AntiCraft.DisableCraft.Permission.Permission",
										args[2]);
								Save = true;
								player.sendMessage(translate("&6&oSet Permission Permission"));
								player.sendMessage(translate("&c&lNew Permission &6&l> &e&o'&6&l"
										+ args[2] + "&e&o'"));
							}
						}
					}
					// One save covers whichever branch ran. On IOException the edit stays only in
					// this local object and is lost, and only the console is told.
					if (Save) {
						try {
							Data.save(SettingsFile);
						} catch (IOException e) {
							Bukkit.getServer()
									.getConsoleSender()
									.sendMessage(
											ChatColor
											.translateAlternateColorCodes(
													'&',
													"&c&lSorry, we're not able to save 'Settings.yml file? Contact Marlow?"));
						}
					}
				}
				else {
					player.sendMessage(translate("&c&oSorry, you don't have permission."));
				}
			}
		}
		return true;
	}
	/**
	 * Turns '&' colour codes into Minecraft's section-sign codes, so '&c' becomes red.
	 */
	private String translate(String Message)
	{
		return ChatColor.translateAlternateColorCodes('&', Message);
	}
}
