/*
 * Turns on manual spawning and checks three cases: a qualifying player gets Phantoms above them on
 * one attempt after another, each SpawnRunnable refusal stops its player and is logged, and a bad
 * option leaves natural spawning in place. enableManualSpawning sets a base that makes spawning
 * certain, and each test adds its own settings.
 */
package galverel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleServer;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * Manual phantom spawning, enabled through config.yml.
 */
class SpawnRunnableTest extends ServerTestBase {
	/**
	 * 240000 ticks are 10 days: a chance of (10 - 3) / 10 * 2 = 1.4, so every attempt spawns.
	 */
	private static final int certainScore = 240000;

	private void enableManualSpawning(Object... more) throws Exception {
		// Delays of 10 to 20 ticks fit the 20 ticks each test runs. An empty
		// reset_score_game_modes keeps a CREATIVE player's score, so the Gamemode check refuses
		// them, and debug_mode prints the refusal lines the tests read.
		Object[] settings = { "phantom_spawn.enable_manual_phantom_spawning", true,
				"phantom_spawn.general_restrictions.spawn_chance_multiplier", 2.0,
				"phantom_spawn.spawn_attempts.min_delay", 10, "phantom_spawn.spawn_attempts.max_delay", 20,
				"reset_score_game_modes", List.of(), "debug_mode", true };
		Object[] all = new Object[settings.length + more.length];
		System.arraycopy(settings, 0, all, 0, settings.length);
		// Extra settings are set after the base ones, so a path given in both takes the later
		// value.
		System.arraycopy(more, 0, all, settings.length, more.length);
		enable(all);
	}

	@Test
	void qualifyingPlayerGetsPhantomsInAreaAndAttemptsGoOn() throws Exception {
		enableManualSpawning("giant_phantoms", true);
		Player tired = join("tired", certainScore, 100);
		assertFalse(world.getEntities().contains(ExampleServer.naturalPhantom(tired)));

		ExampleServer.tick(server, 20);
		List<Phantom> first = phantomsNear(tired, 10);
		assertFalse(first.isEmpty());
		for (Phantom phantom : first) {
			// Players stand at y 64, so this is the spawn plane's height above the player.
			int height = phantom.getLocation().getBlockY() - 64;
			assertTrue(height >= 20 && height <= 34, "height " + height);
			assertSame(tired, phantom.getTarget());
		}
		// The only other entity is the player, so no Phantom spawned anywhere else.
		assertEquals(first.size(), world.getEntities().size() - 1);
		assertFalse(console().contains("not initiated"));

		ExampleServer.tick(server, 20);
		// More Phantoms after another 20 ticks show that the attempt scheduled the next one.
		assertTrue(phantomsNear(tired, 10).size() > first.size());
	}

	@Test
	void playersFailingOneConditionGetNoPhantoms() throws Exception {
		World day = addWorld("day", World.Environment.NORMAL, 6000);
		World nether = addWorld("nether", World.Environment.NETHER, 18000);
		enableManualSpawning();
		// Players stand 1000 blocks apart, so no radius-10 check sees another player's Phantoms.
		// The control player still gets Phantoms with glass above.
		Player control = join("control", certainScore, 0);
		world.getBlockAt(0, 80, 0).setType(Material.GLASS);

		join("rested", 1000, 1000);
		join("creative", certainScore, 2000).setGameMode(GameMode.CREATIVE);
		join("deep", certainScore, 3000).teleport(new Location(world, 3000.5, 40, 0.5));
		join("lit", certainScore, 4000).getLocation().getBlock().setLightLevel(15);
		join("roofed", certainScore, 5000);
		world.getBlockAt(5000, 70, 0).setType(Material.STONE);
		join("wet", certainScore, 6000);
		world.getBlockAt(6000, 70, 0).setType(Material.WATER);
		// The bed spawn is about 9.5 blocks away: x differs by 9.5 and z by 0.5.
		join("bed", certainScore, 7000).setBedSpawnLocation(new Location(world, 7010, 64, 0));
		join("daylight", certainScore, 8000).teleport(new Location(day, 8000.5, 64, 0.5));
		join("nether", certainScore, 9000).teleport(new Location(nether, 9000.5, 64, 0.5));

		ExampleServer.tick(server, 20);
		assertFalse(phantomsNear(control, 10).isEmpty());
		for (Player p : server.getOnlinePlayers()) {
			if (p != control) {
				assertTrue(phantomsNear(p, 10).isEmpty(), p.getName());
			}
		}
		// Each message names only the first failing check, so the daylight player shows Day
		// because the day world passes the world check.
		for (String refusal : List.of("rested (Score)", "creative (Gamemode)", "deep (Sea level)",
				"lit (Light level)", "roofed (Blocks above)", "wet (Blocks above)", "bed (Bed)",
				"daylight (Day)", "nether (World)")) {
			assertTrue(console().contains("No Phantoms for Player " + refusal), refusal);
		}
	}

	@Test
	void badOptionPrintsErrorAndLeavesNaturalSpawning() throws Exception {
		enableManualSpawning("phantom_spawn.general_restrictions.max_light_level", "dark");
		assertTrue(console().contains("Please check general_restrictions in the config!"));
		assertTrue(console().contains("max_light_level must be an Integer!"));
		// Nothing is scheduled and the natural Phantom stays, the result Main gives when
		// ManualSpawnInitializer throws IllegalArgumentException.
		assertTrue(server.getScheduler().getPendingTasks().isEmpty());
		assertTrue(world.getEntities().contains(ExampleServer.naturalPhantom(join("tired", certainScore, 100))));
	}
}
