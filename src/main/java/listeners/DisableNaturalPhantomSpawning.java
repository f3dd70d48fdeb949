/*
 * Blocks naturally spawning Phantoms: creating an instance registers it with the plugin manager,
 * and its handler cancels any uncancelled CreatureSpawnEvent whose entity is a Phantom with spawn
 * reason NATURAL.
 */
package listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Phantom;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

/*
 * Listener for disabling natural Phantom Spawing
 */
public class DisableNaturalPhantomSpawning implements Listener {

	public DisableNaturalPhantomSpawning(JavaPlugin plugin) {
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onPhantomSpawn(CreatureSpawnEvent e) {
		if (e.isCancelled()) {
			return;
		} else if (!(e.getEntity() instanceof Phantom)) {
			return;
		} else if (!e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.NATURAL)) {
			return;
		}

		// Reached only for a natural Phantom spawn; Phantoms spawned for any other reason are left
		// alone.
		e.setCancelled(true);
	}

}
