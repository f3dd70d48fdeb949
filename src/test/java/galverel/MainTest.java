/*
 * Enables the plug-in with changed config.yml values and checks the results: the files and
 * objective it creates, which natural Phantoms stay in the world, score resets on GameMode
 * changes, and giant Phantom stats read from a table. Players join 100 blocks apart, so each
 * natural Phantom spawns beside its own player.
 */
package galverel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleServer;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.Test;

/**
 * The plug-in's start and the jobs of its listeners.
 */
class MainTest extends ServerTestBase {
	@Test
	void enableSavesDefaultConfigAndRegistersObjective() throws Exception {
		// With no settings, enable writes no config.yml, so the file compared here is the one the
		// plug-in's saveDefaultConfig writes from the bundled resource.
		enable();
		assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()),
				Files.readString(dataFile("config.yml").toPath()));
		Objective obj = server.getScoreboardManager().getMainScoreboard().getObjective(Main.objName);
		assertEquals("minecraft.custom:minecraft.time_since_rest", obj.getCriteria());
		// Manual spawning is off by default: nothing is scheduled and giant Phantoms have no table
		assertTrue(server.getScheduler().getPendingTasks().isEmpty());
		assertFalse(dataFile(data.PhantomStats.fileName).exists());
	}

	@Test
	void naturalPhantomIsRemovedOnTargetUnlessPlayerQualifies() throws Exception {
		// Scores of 100000 are above and 1000 below max_obj_value, which the giant Phantom test
		// puts at 72000. The adventurer's score is high enough, but ADVENTURE is a disabled
		// GameMode, and the stopped player holds the stopspawn permission.
		enable("disabled_game_modes", List.of("ADVENTURE"));
		Player tired = join("tired", 100000, 100);
		Player rested = join("rested", 1000, 200);
		Player adventurer = join("adventurer", 100000, 300);
		adventurer.setGameMode(GameMode.ADVENTURE);
		Player stopped = join("stopped", 100000, 400);
		stopped.setPermission("phantomspawncontrol.stopspawn", true);

		Phantom kept = ExampleServer.naturalPhantom(tired);
		assertTrue(world.getEntities().contains(kept));
		assertSame(tired, kept.getTarget());
		// Each of these players fails for a different reason, and for each one the Phantom from
		// naturalPhantom is no longer among the world's entities.
		for (Player p : List.of(rested, adventurer, stopped)) {
			assertFalse(world.getEntities().contains(ExampleServer.naturalPhantom(p)), p.getName());
		}
	}

	@Test
	void legacyModeCancelsNaturalSpawnNearPlayerBelowScore() throws Exception {
		enable("legacy_mode", true);
		Player tired = join("tired", 100000, 100);
		Player rested = join("rested", 1000, 200);

		// In legacy mode, only the player below the score loses the Phantom spawned beside them.
		assertTrue(world.getEntities().contains(ExampleServer.naturalPhantom(tired)));
		assertFalse(world.getEntities().contains(ExampleServer.naturalPhantom(rested)));
	}

	@Test
	void gameModeChangeResetsScoreUnlessBypassed() throws Exception {
		enable("reset_score_game_modes", List.of("CREATIVE", "FLYING"));
		// Main's getGameModes warns about FLYING and skips it, so CREATIVE is the only GameMode
		// that resets scores.
		assertTrue(console().contains("FLYING is no game mode and was therefore ignored."));
		Player reset = join("reset", 50000, 100);
		Player bypass = join("bypass", 50000, 200);
		bypass.setPermission(Main.keepScorePermission, true);
		Player adventurer = join("adventurer", 50000, 300);

		reset.setGameMode(GameMode.CREATIVE);
		bypass.setGameMode(GameMode.CREATIVE);
		// ADVENTURE is not in reset_score_game_modes, so the adventurer keeps 50000, and the
		// bypass player keeps 50000 through keepScorePermission.
		adventurer.setGameMode(GameMode.ADVENTURE);
		assertEquals(0, score(reset));
		assertEquals(50000, score(bypass));
		assertEquals(50000, score(adventurer));
	}

	@Test
	void giantPhantomGetsStatsOfDefaultTable() throws Exception {
		enable("giant_phantoms", true);
		// Enabling writes the default table to the data folder, with its rows in this order.
		assertEquals(List.of("0", "24000", "48000", "72000", "208000"),
				List.copyOf(YamlConfiguration.loadConfiguration(dataFile(data.PhantomStats.fileName)).getKeys(false)));
		// 30000 ticks past max_obj_value draw the 0 or the 24000 row, and every stat comes from that row
		Phantom phantom = ExampleServer.naturalPhantom(join("tired", 72000 + 30000, 100));
		double[] row = switch (phantom.getSize()) {
			case 0 -> new double[] {20.0, 0.7, 16.0, 6.0};
			case 3 -> new double[] {25.0, 1.0, 20.0, 11.0};
			// A size with no matching row gives null, and assertArrayEquals then fails against the
			// four values read.
			default -> null;
		};
		assertArrayEquals(row, new double[] {phantom.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue(),
				phantom.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue(),
				phantom.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).getValue(),
				phantom.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue()}, 1e-9);
	}

	@Test
	void giantPhantomStatsSkipCorruptSections() throws Exception {
		// The table is saved before enable. Row 0 is complete, row 100 has only size and health,
		// and big is not an integer.
		YamlConfiguration table = new YamlConfiguration();
		table.set("0.size", 4);
		table.set("0.health", 30.0);
		table.set("0.speed", 1.0);
		table.set("0.follow_distance", 20.0);
		table.set("0.attack_damage", 8.0);
		table.set("100.size", 8);
		table.set("100.health", 25);
		table.set("big.size", 8);
		table.save(dataFile(data.PhantomStats.fileName));
		enable("giant_phantoms", true);
		assertTrue(console().contains("Please check 100.health in the config!"));
		assertTrue(console().contains("Section names must be an integer!"));

		Phantom phantom = ExampleServer.naturalPhantom(join("tired", 72000 + 5000, 100));
		// Size 4 and health 30 are row 0's values, and getHealth equal to the new maximum shows
		// that current health is raised to match.
		assertEquals(4, phantom.getSize());
		assertEquals(30.0, phantom.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue(), 1e-9);
		assertEquals(30.0, phantom.getHealth(), 1e-9);
	}
}
