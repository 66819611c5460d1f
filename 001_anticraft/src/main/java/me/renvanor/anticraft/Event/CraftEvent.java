/*
 * Blocks crafting results according to a YAML settings file that is re-read each time a crafting
 * grid is prepared. checkCraft takes the first viewer as the player and tests the recipe result
 * against four rules in a fixed order: blacklist, universal disable, per-world disable, then a
 * required permission. The first rule that applies either lets the result through or replaces it
 * with air, may send a colour-translated message, and returns, so later rules are not consulted.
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
        // Load settings
        File SettingsFile = new File("plugins/KZAntiCraft/", "Settings.yml");
        // Loading from disk on every event means edits to Settings.yml apply at once; if the file
        // cannot be read the configuration is empty, so every boolean is false, every list is
        // empty and nothing is blocked.
        FileConfiguration Data = YamlConfiguration.loadConfiguration(SettingsFile);
        // Information needed
        Player Player = (Player) Event.getViewers().get(0);
        // No recipe matches the current grid
        if (Event.getRecipe() == null) {
            return;
        }
        // Check if item is in blacklist
        if (Data.getStringList("AntiCraft.BlackList").contains(Event.getRecipe().getResult().getType().toString())) {
            /*
            CHECK IF PLAYER IS BYPASS
            */
            if (Player.hasPermission("AntiCraft.ByPass." + Event.getRecipe().getResult().getType())) {
                // The bypass node is built from the material name, so a DIAMOND_SWORD result
                // checks AntiCraft.ByPass.DIAMOND_SWORD.
                return;
            }
            // ByPassAll is only checked for blacklisted items; the three rules below test only the
            // whitelist and the per-material bypass.
            if (Player.hasPermission("AntiCraft.ByPassAll")) {
                return;
            }
            // Disable Craft
            Event.getInventory().setResult(new ItemStack(Material.AIR));
            if (Data.getBoolean("AntiCraft.Message.BlackList.Send")) {
                Player.sendMessage(translate(Data.getString("AntiCraft.Message.BlackList.Message")));
            }
            return;
        }
        // Because this branch returns whenever universal disable is on, the per-world and
        // permission rules only take effect when it is off.
        if (Data.getBoolean("AntiCraft.DisableCraft.Universal.Check")) {
            if (Data.getStringList("AntiCraft.WhiteList").contains(Event.getRecipe().getResult().getType().toString())) {
                return;
            }
            if (Player.hasPermission("AntiCraft.ByPass." + Event.getRecipe().getResult().getType())) {
                return;
            }
            // Disable Craft
            Event.getInventory().setResult(new ItemStack(Material.AIR));
            if (Data.getBoolean("AntiCraft.Message.Universal.Send")) {
                Player.sendMessage(translate(Data.getString("AntiCraft.Message.Universal.Message")));
            }
            return;
        }
        // World names must match list entries exactly, for example a player in world_nether is
        // blocked only if world_nether is listed.
        if (Data.getBoolean("AntiCraft.DisableCraft.ByWorld.Check") && Data.getStringList("AntiCraft.DisableCraft.ByWorld.Worlds").contains(Player.getWorld().getName())) {
            if (Data.getStringList("AntiCraft.WhiteList").contains(Event.getRecipe().getResult().getType().toString())) {
                return;
            }
            if (Player.hasPermission("AntiCraft.ByPass." + Event.getRecipe().getResult().getType())) {
                return;
            }
            // Disable Craft
            Event.getInventory().setResult(new ItemStack(Material.AIR));
            if (Data.getBoolean("AntiCraft.Message.ByWorld.Send")) {
                // The %WORLD% placeholder in the configured message is replaced with the player's
                // world name.
                Player.sendMessage(translate(Data.getString("AntiCraft.Message.ByWorld.Message").replaceAll("%WORLD%", Player.getWorld().getName())));
            }
            return;
        }
        // The required node comes from the settings and defaults to AntiCraft.Craft; players who
        // lack it are blocked unless the item is whitelisted or individually bypassed.
        if (Data.getBoolean("AntiCraft.DisableCraft.Permission.Check") && !Player.hasPermission(Data.getString("AntiCraft.DisableCraft.Permission.Permission", "AntiCraft.Craft"))) {
            if (Data.getStringList("AntiCraft.WhiteList").contains(Event.getRecipe().getResult().getType().toString())) {
                return;
            }
            if (Player.hasPermission("AntiCraft.ByPass." + Event.getRecipe().getResult().getType())) {
                return;
            }
            // Disable Craft
            Event.getInventory().setResult(new ItemStack(Material.AIR));
            if (Data.getBoolean("AntiCraft.Message.Permission.Send")) {
                Player.sendMessage(translate(Data.getString("AntiCraft.Message.Permission.Message")));
            }
            return;
        }
    }
    
    private String translate(String Message) {
        // Turns ampersand colour codes into chat colours, so &cDenied is shown as red Denied.
        return ChatColor.translateAlternateColorCodes('&', Message);
    }
}
