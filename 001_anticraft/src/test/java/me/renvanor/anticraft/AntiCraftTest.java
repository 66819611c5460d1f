/*
 * Runs the plug-in end to end: each test builds a StandInServer, which reads plugin.yml, enables
 * the main class and then takes console lines that grant permissions, set the held item or world,
 * type commands and craft. Messages the plug-in sends come back through the shared out list as
 * marked lines. Because run hands over and clears only what was printed since the last call, each
 * assertion sees one step's output. Settings.yml is read back from disk with YamlConfiguration to
 * check what commands saved, and later lines pick up edits written to it directly.
 */
package me.renvanor.anticraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Starts the plug-in in the stand-in server, through plugin.yml, and drives it from console lines. */
class AntiCraftTest {
	/**
	 * Relative to the working directory, so every test and every server started in it share this
	 * one file.
	 */
	static final File SETTINGS = new File("plugins/KZAntiCraft/Settings.yml");
	/**
	 * What a craft blocked without any message prints: only the server's report of the result slot
	 * set to AIR.
	 */
	static final List<String> BLOCKED = List.of("[server] result slot: AIR");
	/**
	 * Filled by every server that start creates, including its enable line, and emptied by each
	 * run.
	 */
	final List<String> out = new ArrayList<>();
	StandInServer server;

	@BeforeEach
	void removeSettings() {
		// Settings.yml is a file, or the empty folder that the save-error test makes there.
		SETTINGS.delete();
	}

	/**
	 * Creates a fresh server with no permissions, an empty hand and world "world", so anything set
	 * by earlier lines is lost and only Settings.yml carries over. The returned lines begin with
	 * what onEnable printed, then the enabled line, then the given lines' output.
	 */
	List<String> start(String... lines) throws Exception {
		server = new StandInServer(out::add);
		server.enable();
		return run(lines);
	}

	List<String> run(String... lines) {
		for (String line : lines) {
			server.handle(line);
		}
		// Copies before clearing, since out is the very list the server keeps writing into.
		List<String> printed = new ArrayList<>(out);
		out.clear();
		return printed;
	}

	FileConfiguration settings() {
		return YamlConfiguration.loadConfiguration(SETTINGS);
	}

	@Test
	void startRegistersTheListenerAndWritesEveryDefault() throws Exception {
		start();
		FileConfiguration Data = settings();
		assertFalse(Data.getBoolean("AntiCraft.DisableCraft.Permission.Check"));
		assertEquals(List.of("world"), Data.getStringList("AntiCraft.DisableCraft.ByWorld.Worlds"));
		assertEquals("AntiCraft.Craft", Data.getString("AntiCraft.DisableCraft.Permission.Permission"));
		assertTrue(Data.getBoolean("AntiCraft.Message.BlackList.Send"));
		assertTrue(Data.contains("AntiCraft.WhiteList") && Data.contains("AntiCraft.BlackList"));
		// All checks are off by default, so the craft goes through and the plug-in sends nothing.
		assertEquals(List.of("[server] result slot: STICK"), run("craft STICK"));
	}

	@Test
	void startAddsOnlyTheMissingListKeys() throws Exception {
		Files.createDirectories(SETTINGS.getParentFile().toPath());
		// A file holding just one key: start must keep its value and add the lists and messages,
		// yet still leave ByWorld out.
		Files.writeString(SETTINGS.toPath(), "AntiCraft:\n  DisableCraft:\n    Universal:\n      Check: true\n");
		start();
		FileConfiguration Data = settings();
		assertTrue(Data.getBoolean("AntiCraft.DisableCraft.Universal.Check"));
		assertTrue(Data.contains("AntiCraft.WhiteList") && Data.contains("AntiCraft.BlackList"));
		assertTrue(Data.contains("AntiCraft.Message.BlackList.Message"));
		assertFalse(Data.contains("AntiCraft.DisableCraft.ByWorld"));

		// SnakeYAML dumps drop comments, so the appended comment surviving the second start shows
		// that this start writes nothing to the file.
		String complete = Files.readString(SETTINGS.toPath()) + "# left alone\n";
		Files.writeString(SETTINGS.toPath(), complete);
		start();
		assertEquals(complete, Files.readString(SETTINGS.toPath()));
	}

	@Test
	void toggleFlipsEachCheckAndSaves() throws Exception {
		start("perm AntiCraft.Change");
		assertEquals(List.of("[to player] Toggled Universal Crafting Check", "[to player] New Setting > true"),
				run("/AntiCraft Universal"));
		// Permission is toggled twice, so it ends back at its default of false.
		run("/AntiCraft World", "/AntiCraft Permission", "/AntiCraft Permission");
		FileConfiguration Data = settings();
		assertTrue(Data.getBoolean("AntiCraft.DisableCraft.Universal.Check"));
		assertTrue(Data.getBoolean("AntiCraft.DisableCraft.ByWorld.Check"));
		assertFalse(Data.getBoolean("AntiCraft.DisableCraft.Permission.Check"));
	}

	@Test
	void setMessageStoresTheWordsTypedOrShowsUsage() throws Exception {
		start("perm AntiCraft.Change");
		assertEquals(List.of("[to player] Set Universal Message", "[to player] New Message > 'Hi there'"),
				run("/AntiCraft Universal setMessage Hi there"));
		// Everything after setMessage is kept as typed; %WORLD% is stored literally here.
		run("/AntiCraft World setMessage Not in %WORLD%", "/AntiCraft Permission setMessage Ask first");
		FileConfiguration Data = settings();
		assertEquals("Hi there", Data.getString("AntiCraft.Message.Universal.Message"));
		assertEquals("Not in %WORLD%", Data.getString("AntiCraft.Message.ByWorld.Message"));
		assertEquals("Ask first", Data.getString("AntiCraft.Message.Permission.Message"));

		// The file still being absent after the usage lines shows that a missing argument saves
		// nothing.
		Files.delete(SETTINGS.toPath());
		assertEquals(List.of("[to player] You're missing the Message Argument",
				"[to player] Usage > /AntiCraft World setMessage <MESSAGE>", "[to player] You May Use '&' Symbol Colors"),
				run("/AntiCraft World setMessage"));
		assertFalse(SETTINGS.exists());
	}

	@Test
	void addWorldListsThePlayersWorldForTheWorldCheck() throws Exception {
		// World and Permission checks go on, then the player moves to nether, which is not in the
		// default worlds list [world].
		start("perm AntiCraft.Change", "/AntiCraft World", "/AntiCraft Permission", "world nether");
		// An unlisted world falls through to the permission check.
		assertEquals(List.of("[to player] Sorry, You Don't Have Permission To Craft!", "[server] result slot: AIR"),
				run("craft STICK"));
		// addWorld appends the player's current world, giving [world, nether]; the world check
		// then blocks before the permission check is reached, and its message names the world.
		run("/AntiCraft World addWorld");
		assertEquals(List.of("world", "nether"), settings().getStringList("AntiCraft.DisableCraft.ByWorld.Worlds"));
		assertEquals(List.of("[to player] Sorry, But You Can't Craft In The World 'nether'", "[server] result slot: AIR"),
				run("craft STICK"));
	}

	@Test
	void permissionCheckFollowsTheNodeSetWithSetPermission() throws Exception {
		start("perm AntiCraft.Change");
		assertEquals(List.of("[to player] You're missing the Permission Argument",
				"[to player] Usage > /AntiCraft Permission setPermission <PERMISSION>"),
				run("/AntiCraft Permission setPermission"));
		assertEquals(List.of("[to player] Set Permission Permission", "[to player] New Permission > 'my.node'"),
				run("/AntiCraft Permission setPermission my.node"));
		// Turns the permission check on; the default node AntiCraft.Craft no longer lets the
		// player craft once the node is my.node.
		run("/AntiCraft Permission", "perm AntiCraft.Craft");
		assertEquals(List.of("[to player] Sorry, You Don't Have Permission To Craft!", "[server] result slot: AIR"),
				run("craft STICK"));
		assertEquals(List.of("[server] result slot: STICK"), run("perm my.node", "craft STICK"));
	}

	@Test
	void whiteListAndBlackListAddListAndRemoveTheHeldItem() throws Exception {
		start("perm AntiCraft.Change");
		// Both passes use the same server, so the permission and the held item carry over from one
		// list to the next.
		for (String list : List.of("WhiteList", "BlackList")) {
			assertEquals(List.of("[to player] Sorry, you're not holding an Item to " + list + "."),
					run("hold", "/AntiCraft " + list + " Add"));
			// An empty list still prints its header, followed by an empty line.
			assertEquals(List.of("[to player] Here are the " + list + "ed Items", "[to player] "), run("/AntiCraft " + list));
			assertEquals(List.of("[to player] STICK has been added to the " + list + "."),
					run("hold STICK", "/AntiCraft " + list + " Add"));
			assertEquals("[to player] STICK", run("/AntiCraft " + list).get(1));
			// The output is the added line, the header and the list line, so index 2 is the list,
			// joined with ", " in the order added.
			assertEquals("[to player] STICK, STONE", run("hold STONE", "/AntiCraft " + list + " Add", "/AntiCraft " + list).get(2));
			// The hand still holds STONE, so Remove takes STONE out and leaves [STICK].
			run("/AntiCraft " + list + " Remove");
			assertEquals(List.of("STICK"), settings().getStringList("AntiCraft." + list));
		}
	}

	@Test
	void blackListBlocksBeforeTheWhiteListUnlessBypassed() throws Exception {
		start("perm AntiCraft.Change", "hold STICK", "/AntiCraft BlackList Add", "/AntiCraft WhiteList Add");
		// The blacklist blocks even though STICK is also whitelisted; STONE, on neither list,
		// passes with every check off.
		assertEquals(List.of("[to player] Sorry, But That Item Is On The Blacklist for Crafting. You can't craft that",
				"[server] result slot: AIR"), run("craft STICK"));
		assertEquals(List.of("[server] result slot: STONE"), run("craft STONE"));
		// Either the item's own ByPass node or ByPassAll lets a blacklisted item through; unperm
		// drops the first so the second is tried alone.
		assertEquals(List.of("[server] result slot: STICK"), run("perm AntiCraft.ByPass.STICK", "craft STICK"));
		assertEquals(List.of("[server] result slot: STICK"), run("unperm AntiCraft.ByPass.STICK", "perm AntiCraft.ByPassAll", "craft STICK"));
	}

	@Test
	void universalCheckComesFirstAndSparesOnlyWhiteListAndItemBypass() throws Exception {
		// Universal and World are both on and the player holds ByPassAll, yet STICK gets the
		// Universal message: that check runs first and ByPassAll does not lift it.
		start("perm AntiCraft.Change", "/AntiCraft Universal", "/AntiCraft World", "hold STONE", "/AntiCraft WhiteList Add",
				"perm AntiCraft.ByPassAll");
		assertEquals(List.of("[to player] Sorry, But You Can't Craft Currently", "[server] result slot: AIR"), run("craft STICK"));
		assertEquals(List.of("[server] result slot: STONE"), run("craft STONE"));
		// The whitelist and the item's own bypass node do lift it.
		assertEquals(List.of("[server] result slot: STICK"), run("perm AntiCraft.ByPass.STICK", "craft STICK"));
		// With no recipe the slot stays empty and nothing is sent to the player.
		assertEquals(List.of("[server] result slot: nothing"), run("craft"));
	}

	@Test
	void blockMessagesAreSentOnlyWhenTheirSendKeyIsTrue() throws Exception {
		start("perm AntiCraft.Change", "hold STONE", "/AntiCraft BlackList Add");
		// These edits go straight to disk after start, so the silent blocks below hold only if the
		// plug-in reads Settings.yml again rather than keeping what it loaded.
		FileConfiguration Data = settings();
		for (String check : List.of("BlackList", "Universal", "ByWorld", "Permission")) {
			Data.set("AntiCraft.Message." + check + ".Send", false);
		}
		Data.save(SETTINGS);
		assertEquals(BLOCKED, run("craft STONE"));
		// Each pair of toggles turns the previous check off and the next on, so each craft is
		// blocked by one check: Universal, then world (the player stands in the listed "world"),
		// then permission.
		run("/AntiCraft Universal");
		assertEquals(BLOCKED, run("craft STICK"));
		run("/AntiCraft Universal", "/AntiCraft World");
		assertEquals(BLOCKED, run("craft STICK"));
		run("/AntiCraft World", "/AntiCraft Permission");
		assertEquals(BLOCKED, run("craft STICK"));
	}

	@Test
	void onlyPlayersWithAntiCraftChangeChangeSettings() throws Exception {
		start();
		String before = Files.readString(SETTINGS.toPath());
		assertEquals(List.of("[to player] Sorry, you don't have permission."), run("/AntiCraft Universal"));
		// The console gets no reply at all, and the unchanged file shows nothing was toggled.
		assertEquals(List.of(), run("console /AntiCraft Universal"));
		assertEquals(before, Files.readString(SETTINGS.toPath()));
	}

	@Test
	void settingsThatCannotBeSavedGetTheErrorLineOnTheConsole() throws Exception {
		// A folder at the file's path makes every save fail.
		Files.createDirectories(SETTINGS.toPath());
		String error = "[to console] Sorry, we're not able to save 'Settings.yml file? Contact Tolvan?";
		// The error reaches the console during onEnable, before the enabled line.
		assertEquals(List.of(error, "[server] enabled KZAntiCraft 2.0"), start());
		// The perm line prints nothing, so the output is the two toggle lines and then the error
		// at index 2.
		assertEquals(error, run("perm AntiCraft.Change", "/AntiCraft Universal").get(2));
	}
}
