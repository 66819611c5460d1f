/*
 * Handles the AntiCraft command that lets a player holding the AntiCraft.Change permission view
 * and edit the crafting settings in Settings.yml. Each call reloads the whole file from disk. It
 * then picks a branch by argument count, and within that by the first two arguments
 * (case-insensitive). The branch changes the in-memory copy, and the file is written back only if
 * that branch raised the Save flag. The count branches (1, 2, 3 or more) cannot overlap, so at
 * most one runs per call, and arguments that match nothing fall through with no reply.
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

public class ToggleCraft implements CommandExecutor{

	
	Main Main;
	
	public ToggleCraft(Main Instance) {
			Main = Instance;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Non-player senders get no message and simply reach the final return.
		if (sender instanceof Player) {
			// getName() is the registered command name, not the typed alias in label, so aliases
			// of the command also pass this check.
			if (cmd.getName().equalsIgnoreCase("AntiCraft")) {
				Player Player = (Player) sender;
				if (Player.hasPermission("AntiCraft.Change")) {
					//Config Stuff
					File SettingsFile = new File("plugins/KZAntiCraft/","Settings.yml");
					// The path is relative to the server's working directory and is the same file
					// Main.setDefaults fills. Loading it fresh on every call means hand edits to
					// the file are seen, and a missing file loads as an empty configuration.
					FileConfiguration Data = YamlConfiguration.loadConfiguration(SettingsFile);
					
					
					// Raised by any branch that changes Data; only then is the file rewritten at
					// the end of the method.
					Boolean Save = false;
					
					
					//  /AntiCraft
					if (args.length == 1) {
						if (args[0].equalsIgnoreCase("Universal")) {
							// getBoolean yields false for an absent key, so toggling a missing
							// setting stores true. The message below reads the value back after
							// the set, so it shows the new state.
							Data.set("AntiCraft.DisableCraft.Universal.Check",!Data.getBoolean("AntiCraft.DisableCraft.Universal.Check"));
							Save = true;
							Player.sendMessage(translate("&c&oToggled Universal Crafting Check"));
							Player.sendMessage(translate("&e&lNew Setting &6&l> &e&o"+ Data.getBoolean("AntiCraft.DisableCraft.Universal.Check")));
						}
						if (args[0].equalsIgnoreCase("World")) {
							Data.set("AntiCraft.DisableCraft.ByWorld.Check",!Data.getBoolean("AntiCraft.DisableCraft.ByWorld.Check"));
							Save = true;
							Player.sendMessage(translate("&c&oToggled World Crafting Check"));
							Player.sendMessage(translate("&e&lNew Setting &6&l> &e&o"+ Data.getBoolean("AntiCraft.DisableCraft.ByWorld.Check")));
						}
						if (args[0].equalsIgnoreCase("Permission")) {
							Data.set("AntiCraft.DisableCraft.Permission.Check", !Data.getBoolean("AntiCraft.DisableCraft.Permission.Check"));
							Save= true;
							Player.sendMessage(translate("&c&oToggled Permission Crafting Check"));
							Player.sendMessage(translate("&e&lNew Setting &6&l> &e&o"+Data.getBoolean("AntiCraft.DisableCraft.Permission.Check")));
						}
							// Joins entries with "&c&o, &a", with no separator after the last one.
							// Example: STICK, STONE gives "&aSTICK&c&o, &aSTONE", and a lone STICK
							// gives "&aSTICK". An empty list sends a blank line.
							if (args[0].equalsIgnoreCase("WhiteList")) {
								String WhiteListedItems = null;
								List<String> WhiteList = Data.getStringList("AntiCraft.WhiteList");
								for (int i = 0; i < WhiteList.size(); i++) {
									if (i == WhiteList.size() -1) {
									WhiteListedItems = (WhiteListedItems == null ? "&a" : WhiteListedItems) + WhiteList.get(i);
									}else {
										if (WhiteListedItems == null)WhiteListedItems = "&a"+ WhiteList.get(i) + "&c&o, &a";
										else WhiteListedItems = WhiteListedItems + WhiteList.get(i) + "&c&o, &a";
									}
								}
								Player.sendMessage(translate("&a&oHere are the WhiteListed Items"));
								Player.sendMessage(translate(WhiteListedItems == null ? "" : WhiteListedItems));
							}
							// Same joining as the whitelist listing above, but entries are
							// coloured with &e instead of &a.
							if (args[0].equalsIgnoreCase("BlackList")) {
								String BlackListedItems = null;
								List<String> BlackList = Data.getStringList("AntiCraft.BlackList");
								for (int i = 0; i < BlackList.size(); i++) {
									if (i == BlackList.size() -1) {
										BlackListedItems = (BlackListedItems == null ? "&e" : BlackListedItems) + BlackList.get(i);
									}else {
										if (BlackListedItems == null)BlackListedItems = "&e"+ BlackList.get(i) + "&c&o, &e";
										else BlackListedItems = BlackListedItems + BlackList.get(i) + "&c&o, &e";
									}
								}
								Player.sendMessage(translate("&c&oHere are the BlackListed Items"));
								Player.sendMessage(translate(BlackListedItems == null ? "" : BlackListedItems));
							}
					}//  END LENGTH == 1 SECTION
					if (args.length == 2) {
						if (args[0].equalsIgnoreCase("WhiteList")) {
							if (args[1].equalsIgnoreCase("Add")) {
								List<String> WhiteList = Data.getStringList("AntiCraft.WhiteList");
								// The stored entry is the material's enum name, for example STICK
								// when holding a stick. List.add keeps duplicates, so adding the
								// same item twice stores it twice.
								if (Player.getItemInHand() != null) {
									WhiteList.add(Player.getItemInHand().getType().toString());
									Player.sendMessage(translate("&a&o"+ Player.getItemInHand().getType().toString()+" has been added to the WhiteList."));
								}else Player.sendMessage(translate("&c&oSorry, you're not holding an Item to WhiteList."));
								// The list is written back and Save is raised on both paths, so
								// the file is rewritten even when nothing was added.
								Data.set("AntiCraft.WhiteList", WhiteList);
								Save= true;
							}
							if (args[1].equalsIgnoreCase("Remove")) {
								List<String> WhiteList = Data.getStringList("AntiCraft.WhiteList");
								if (Player.getItemInHand() != null) {
									// List.remove(Object) drops only the first matching entry, so
									// a name stored twice needs one Remove per copy. The reply is
									// the same whether or not anything was removed.
									WhiteList.remove(Player.getItemInHand().getType().toString());
									Player.sendMessage(translate("&a&oIf the WhiteList contained "+ Player.getItemInHand().getType().toString() +" It has been removed."));
								}else Player.sendMessage(translate("&c&oSorry, you're not holding an Item to WhiteList."));
								Data.set("AntiCraft.WhiteList", WhiteList);
								Save= true;
							}
						}
						if (args[0].equalsIgnoreCase("BlackList")) {
							if (args[1].equalsIgnoreCase("Add")) {
								List<String> BlackList = Data.getStringList("AntiCraft.BlackList");
								if (Player.getItemInHand() != null) {
									// Mirrors the whitelist Add branch, but writes to the
									// AntiCraft.BlackList key.
									BlackList.add(Player.getItemInHand().getType().toString());
									Player.sendMessage(translate("&c&o"+ Player.getItemInHand().getType().toString()+" has been added to the BlackList."));
								}else Player.sendMessage(translate("&c&oSorry, you're not holding an Item to BlackList."));
								Data.set("AntiCraft.BlackList", BlackList);
								Save= true;
							}
							if (args[1].equalsIgnoreCase("Remove")) {
								List<String> BlackList = Data.getStringList("AntiCraft.BlackList");
								if (Player.getItemInHand() != null) {
									BlackList.remove(Player.getItemInHand().getType().toString());
									Player.sendMessage(translate("&c&oIf the BlackList contained "+ Player.getItemInHand().getType().toString() +" It has been removed."));
								}else Player.sendMessage(translate("&c&oSorry, you're not holding an Item to BlackList."));
								Data.set("AntiCraft.BlackList", BlackList);
								Save= true;
							}
						}
						if (args[0].equalsIgnoreCase("Universal")) {
							if (args[1].equalsIgnoreCase("setMessage")) {
								// With only two words there is no message text yet, so this prints
								// usage and leaves Save false.
								Player.sendMessage(translate("&c&oYou're missing the Message Argument"));
								Player.sendMessage(translate("&e&lUsage &6&l> &e&o/AntiCraft Universal setMessage <MESSAGE>"));
								Player.sendMessage(translate("&6&oYou May Use '&' Symbol Colors"));
							}
						}//ENDS Universal SetMessage
						if (args[0].equalsIgnoreCase("World")) {
							if (args[1].equalsIgnoreCase("addWorld")) {
								List<String> Worlds = Data.getStringList("AntiCraft.DisableCraft.ByWorld.Worlds");
								// Adds the name of the world the sender is standing in; running it
								// twice in one world stores the name twice.
								Worlds.add( Player.getWorld().getName());
								Data.set("AntiCraft.DisableCraft.ByWorld.Worlds", Worlds);
								Save = true;
							}
							if (args[1].equalsIgnoreCase("setMessage")) {
								Player.sendMessage(translate("&c&oYou're missing the Message Argument"));
								Player.sendMessage(translate("&e&lUsage &6&l> &e&o/AntiCraft World setMessage <MESSAGE>"));
								Player.sendMessage(translate("&6&oYou May Use '&' Symbol Colors"));
							}
						}// ENDS ByWorld SetMessage or addWorld 
						if (args[0].equalsIgnoreCase("Permission")) {
							if (args[1].equalsIgnoreCase("setMessage")) {
								Player.sendMessage(translate("&c&oYou're missing the Message Argument"));
								Player.sendMessage(translate("&e&lUsage &6&l> &e&o/AntiCraft Permission setMessage <MESSAGE>"));
								Player.sendMessage(translate("&6&oYou May Use '&' Symbol Colors"));
							}
							// Usage only; the permission itself is set by the three-argument
							// branch below.
							if (args[1].equalsIgnoreCase("setPermission")) {
								Player.sendMessage(translate("&c&oYou're missing the Permission Argument"));
								Player.sendMessage(translate("&e&lUsage &6&l> &e&o/AntiCraft Permission setPermission <PERMISSION>"));
							}
						}// ENDS Permission setMessage or setPemission
					}// ENDS Length == 2 Section
					if (args.length >= 3) {
						if (args[0].equalsIgnoreCase("Universal")) {
							if (args[1].equalsIgnoreCase("setMessage")) {
								// Words from the third on, joined by single spaces. Example:
								// "/AntiCraft Universal setMessage Hi there" stores "Hi there".
								String Message = "";
								for (int i = 2; i < args.length; i++) {
									Message = Message + (i == 2 ? "" : " ") + args[i];
								}
								Data.set("AntiCraft.Message.Universal.Message", Message);
								Save = true;
								Player.sendMessage(translate("&6&oSet Universal Message"));
								Player.sendMessage(translate("&c&lNew Message &6&l> &e&o'"+ Message +"&e&o'"));
							}//ENDS SetMessage Universal Section
						}// Ends Universal Section
						if (args[0].equalsIgnoreCase("World")) {
							if (args[1].equalsIgnoreCase("setMessage")) {
								// Same word joining as the Universal branch, stored under the
								// ByWorld message key.
								String Message = "";
								for (int i = 2; i < args.length; i++) {
									Message = Message+ (i == 2 ? "" : " ") + args[i];
								}
								Data.set("AntiCraft.Message.ByWorld.Message", Message);
								Save = true;
								Player.sendMessage(translate("&6&oSet World Message"));
								Player.sendMessage(translate("&c&lNew Message &6&l> &e&o'"+ Message +"&e&o'"));
							}// ENDS SetMessage Section
						}// ENDS World Section
						if (args[0].equalsIgnoreCase("Permission")) {
							if (args[1].equalsIgnoreCase("setMessage")) {
								String Message = "";
								for (int i = 2; i < args.length; i++) {
									Message = Message + (i == 2 ? "" : " ") + args[i];
								}
								Data.set("AntiCraft.Message.Permission.Message", Message);
								Save = true;
								Player.sendMessage(translate("&6&oSet Permission Message"));
								Player.sendMessage(translate("&c&lNew Message &6&l> &e&o'"+ Message +"&e&o'"));
							}
							if (args[1].equalsIgnoreCase("setPermission")) {
								// Only the third word is used: "/AntiCraft Permission
								// setPermission a.b extra" stores a.b and ignores extra.
								Data.set("AntiCraft.DisableCraft.Permission.Permission", args[2]);
								Save = true;
								Player.sendMessage(translate("&6&oSet Permission Permission"));
								Player.sendMessage(translate("&c&lNew Permission &6&l> &e&o'&6&l"+ args[2] +"&e&o'"));
							}//ENDS SetPermission Section
						}// ENDS Permission Section
					}// ENDS Length >= 3 Section
					// Data is local to this call, so if saving fails the change is lost and the
					// next call reloads the old file.
					if (Save) {
						//Save The Changes To The File
						try {
							Data.save(SettingsFile);
						} catch (IOException e) {
							Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSorry, we're not able to save 'Settings.yml file? Contact Tolvan?"));
						}
					}
					
					
					
				}else Player.sendMessage(translate("&c&oSorry, you don't have permission."));
			}// ENDS IF CMD EQUALS AntiCraft
		}// ENDS IF SENDER WAS A PLAYER
		return true;
	}// ENDS On Command
	
	/**
	 * Turns & colour codes into the section-sign codes that the chat client renders; for example
	 * "&aHi" becomes a green "Hi".
	 */
	private String translate(String Message) {
		return ChatColor.translateAlternateColorCodes('&', Message);
	}


}// ENDS Class
