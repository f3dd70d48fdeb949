/*
 * Gives each test a new server with one overworld at night and a temporary plugins folder, and
 * captures standard output as the console. Helpers enable the plug-in with changed settings, add
 * worlds and players, and read scores and nearby Phantoms. Tests add any extra worlds before
 * calling enable.
 */
package galverel;

import host.ExampleServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * A new server with one overworld at night for each test, and the plug-in enabled as the example
 * enables it.
 */
abstract class ServerTestBase {
	/**
	 * dataFile builds paths under PhantomSpawnControl, which must match the name
	 * ExampleServer.enable reads from plugin.yml for the data folder.
	 */
	@TempDir
	File pluginsFolder;
	Server server;
	World world;
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final PrintStream systemOut = System.out;

	@BeforeEach
	void startServer() {
		server = new Server();
		// Bukkit.setServer must run first, because ExampleServer.naturalPhantom fires its events
		// through Bukkit.getPluginManager.
		Bukkit.setServer(server);
		// Time 18000 is inside 12300 to 23850, so SpawnRunnable's day check passes in this world.
		world = addWorld("world", World.Environment.NORMAL, 18000);
		System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restoreOut() {
		System.setOut(systemOut);
	}

	World addWorld(String name, World.Environment environment, long time) {
		World added = new World(name, environment);
		added.setTime(time);
		server.getWorlds().add(added);
		return added;
	}

	File dataFile(String name) {
		return new File(pluginsFolder, "PhantomSpawnControl/" + name);
	}

	/**
	 * Enables the plug-in with the default config.yml, each path given set to the value after it.
	 */
	void enable(Object... settings) throws Exception {
		// Settings come as path and value pairs, and an odd count throws
		// ArrayIndexOutOfBoundsException. With no settings, no file is written and the plug-in
		// saves its own default.
		if (settings.length > 0) {
			YamlConfiguration config = YamlConfiguration.loadConfiguration(
					new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
			for (int i = 0; i < settings.length; i += 2) {
				config.set((String) settings[i], settings[i + 1]);
			}
			config.save(dataFile("config.yml"));
		}
		ExampleServer.enable(pluginsFolder);
	}

	Player join(String name, int score, int x) {
		return ExampleServer.join(server, world, name, score, x);
	}

	int score(Player p) {
		return server.getScoreboardManager().getMainScoreboard().getObjective(Main.objName).getScore(p.getName())
				.getScore();
	}

	/**
	 * The Phantoms in the player's world above the square of that half-width around them.
	 */
	List<Phantom> phantomsNear(Player p, int halfWidth) {
		// Only X and Z are compared, so a Phantom at any height counts. With halfWidth 10, a
		// player at x 100 counts Phantoms from x 90 to 110.
		List<Phantom> near = new ArrayList<Phantom>();
		for (Entity entity : p.getWorld().getEntities()) {
			if (entity instanceof Phantom phantom
					&& Math.abs(phantom.getLocation().getBlockX() - p.getLocation().getBlockX()) <= halfWidth
					&& Math.abs(phantom.getLocation().getBlockZ() - p.getLocation().getBlockZ()) <= halfWidth) {
				near.add(phantom);
			}
		}
		return near;
	}

	String console() {
		return console.toString(StandardCharsets.UTF_8);
	}
}
