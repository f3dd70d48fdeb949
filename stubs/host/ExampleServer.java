/* Stand-in for the Minecraft server (see README): the host's part, which starts the plug-in on the Bukkit stand-in. */
package host;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.yaml.snakeyaml.Yaml;

/**
 * Plays the server: enables the plug-in that plugin.yml names, lets players join, and runs ticks.
 * Arguments: TICKS NAME=SCORE[:GAMEMODE]...
 */
public class ExampleServer {
	/**
	 * The criterion whose scores the server counts up every tick.
	 */
	public static final String timeSinceRest = "minecraft.custom:minecraft.time_since_rest";

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("Usage: TICKS NAME=SCORE[:GAMEMODE]...");
			System.exit(2);
		}
		Server server = new Server();
		Bukkit.setServer(server);
		World world = new World("world", World.Environment.NORMAL);
		world.setTime(18000);
		server.getWorlds().add(world);
		JavaPlugin plugin = enable(new File("run/plugins"));

		List<Player> players = new ArrayList<Player>();
		for (int i = 1; i < args.length; i++) {
			String[] nameAndRest = args[i].split("=", 2);
			String[] scoreAndMode = nameAndRest[1].split(":", 2);
			Player player = join(server, world, nameAndRest[0], Integer.parseInt(scoreAndMode[0]), i * 100);
			if (scoreAndMode.length > 1) {
				player.setGameMode(GameMode.valueOf(scoreAndMode[1].toUpperCase(Locale.ROOT)));
			}
			players.add(player);
		}
		for (Player player : players) {
			naturalPhantom(player);
		}
		int ticks = Integer.parseInt(args[0]);
		tick(server, ticks);

		System.out.println("After " + ticks + " ticks (" + plugin.getClass().getName() + "):");
		for (Player player : players) {
			for (Objective obj : timeSinceRestObjectives(server)) {
				System.out.println("Score of " + player.getName() + " on " + obj.getName() + ": "
						+ obj.getScore(player.getName()).getScore() + " (" + player.getGameMode() + ")");
			}
		}
		for (Entity entity : world.getEntities()) {
			if (entity instanceof Phantom phantom) {
				Location at = phantom.getLocation();
				System.out.println("Phantom at " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ()
						+ ", size " + phantom.getSize() + ", max health "
						+ phantom.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() + ", target "
						+ (phantom.getTarget() instanceof Player target ? target.getName() : "none"));
			}
		}
	}

	/**
	 * Creates the class that plugin.yml names, gives it a data folder under pluginsFolder, and
	 * enables it.
	 */
	public static JavaPlugin enable(File pluginsFolder) throws Exception {
		Map<?, ?> description;
		try (InputStream in = ExampleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")))
				.getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, String.valueOf(description.get("name"))));
		System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * A player joins standing on a block at x, with that time since rest.
	 */
	public static Player join(Server server, World world, String name, int score, int x) {
		world.getBlockAt(x, 63, 0).setType(Material.STONE);
		Player player = server.addPlayer(name, new Location(world, x + 0.5, 64, 0.5));
		for (Objective obj : timeSinceRestObjectives(server)) {
			obj.getScore(name).setScore(score);
		}
		return player;
	}

	/**
	 * A natural Phantom spawns beside the player and targets them, unless an event is cancelled.
	 */
	public static Phantom naturalPhantom(Player player) {
		Location loc = player.getLocation();
		// Spawns whatever the time since rest, unlike the server, which spawns Phantoms naturally
		// only after 72000 ticks without sleep.
		Phantom phantom = new Phantom(new Location(loc.getWorld(), loc.getX() + 2, loc.getY() + 10, loc.getZ()));
		if (loc.getWorld().addEntity(phantom, SpawnReason.NATURAL)) {
			EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(phantom, player);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				phantom.setTarget(player);
			}
		}
		return phantom;
	}

	/**
	 * Runs that many ticks: each one passes on the server, and every time since rest grows by one.
	 */
	public static void tick(Server server, int ticks) {
		for (int t = 0; t < ticks; t++) {
			server.tick();
			for (Objective obj : timeSinceRestObjectives(server)) {
				for (Player player : server.getOnlinePlayers()) {
					obj.getScore(player.getName()).setScore(obj.getScore(player.getName()).getScore() + 1);
				}
			}
		}
	}

	private static Set<Objective> timeSinceRestObjectives(Server server) {
		return server.getScoreboardManager().getMainScoreboard().getObjectivesByCriteria(timeSinceRest);
	}
}
