/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The server: its worlds, online players, plug-in manager, scheduler and scoreboards.
 */
public class Server {
	private final List<World> worlds = new ArrayList<World>();
	private final List<Player> players = new ArrayList<Player>();
	private final ConsoleCommandSender consoleSender = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();

	/**
	 * The loaded worlds; the host adds a world here to load it.
	 */
	public List<World> getWorlds() {
		// A live list, unlike Bukkit's, which returns a copy.
		return worlds;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players;
	}

	public ConsoleCommandSender getConsoleSender() {
		return consoleSender;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	/**
	 * Host only: a player joins at the given location.
	 */
	public Player addPlayer(String name, Location location) {
		Player player = new Player(name, location);
		players.add(player);
		location.getWorld().getEntities().add(player);
		return player;
	}

	/**
	 * Host only: one server tick. Every world's time moves on, then the due tasks run.
	 */
	public void tick() {
		for (World world : worlds) {
			world.setTime(world.getTime() + 1);
		}
		scheduler.tick();
	}
}
