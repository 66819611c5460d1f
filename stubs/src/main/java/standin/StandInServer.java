package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in of a Minecraft server, which is not rebuilt here: it only lets the plug-in run. It
 * loads the plug-in that plugin.yml on the class path names and drives it from console lines, for
 * one player who starts in world "world" with an empty hand and no permissions. Each message that
 * the plug-in sends is printed on its own line, marked with who got it.
 */
public class StandInServer implements Server {
	private final Consumer<String> out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> permissions = new HashSet<>();
	private String world = "world";
	private ItemStack hand;
	private final CommandSender console = message -> print("console", message);
	private final Player player = new Player() {
		public void sendMessage(String message) {
			print("player", message);
		}

		public boolean hasPermission(String name) {
			return permissions.contains(name.toLowerCase());
		}

		public World getWorld() {
			return () -> world;
		}

		public ItemStack getItemInHand() {
			return hand;
		}
	};

	public StandInServer(Consumer<String> out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out::println);
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				System.out.println("[server] error: " + e);
			}
		}
	}

	/** Registers the commands that plugin.yml lists, then creates its main class and enables it. */
	public void enable() throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		if (description.get("commands") instanceof Map<?, ?> listed) {
			for (Object name : listed.keySet()) {
				commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
			}
		}
		Bukkit.setServer(this);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		out.accept("[server] enabled " + description.get("name") + " " + description.get("version"));
	}

	/** Handles one console line; see the README for the lines it takes. */
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
			case "" -> { }
			case "console" -> dispatch(console, Arrays.copyOfRange(words, 1, words.length));
			case "perm" -> permissions.add(words[1].toLowerCase());
			case "unperm" -> permissions.remove(words[1].toLowerCase());
			case "world" -> world = words[1];
			case "hold" -> hand = words.length > 1 ? new ItemStack(Material.valueOf(words[1].toUpperCase())) : null;
			case "craft" -> craft(words.length > 1 ? Material.valueOf(words[1].toUpperCase()) : null);
			default -> {
				if (words[0].startsWith("/")) {
					dispatch(player, words);
				} else {
					out.accept("[server] unknown line: " + line);
				}
			}
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			out.accept("[server] Unknown command: /" + label);
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** The crafting grid matches a recipe for that result, or none for null. */
	private void craft(Material result) {
		Recipe recipe = result == null ? null : () -> new ItemStack(result);
		CraftingInventory inventory = new CraftingInventory();
		inventory.setResult(recipe == null ? null : recipe.getResult());
		pluginManager.callEvent(new PrepareItemCraftEvent(inventory, recipe, List.<HumanEntity>of(player)));
		ItemStack slot = inventory.getResult();
		out.accept("[server] result slot: " + (slot == null ? "nothing" : slot.getType()));
	}

	private void print(String to, String message) {
		out.accept("[to " + to + "] " + ChatColor.stripColor(message));
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
