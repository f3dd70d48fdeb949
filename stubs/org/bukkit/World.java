/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.util.Consumer;

/**
 * A world: its blocks, its entities and its time of day.
 */
public class World {
	/**
	 * The kinds of world.
	 */
	public enum Environment {
		NORMAL, NETHER, THE_END
	}

	private static final int minHeight = -64;
	private final String name;
	private final Environment environment;
	private long time;
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
	}

	public String getName() {
		return name;
	}

	public Environment getEnvironment() {
		return environment;
	}

	/**
	 * @return the time of day in ticks, 0 to 23999
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time % 24000;
	}

	public int getSeaLevel() {
		return 63;
	}

	/**
	 * A block nobody has set is AIR.
	 */
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block());
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/**
	 * @return the Y of the highest block that is not AIR in this column, or the world's bottom
	 */
	public int getHighestBlockYAt(Location location) {
		int highest = minHeight;
		for (Map.Entry<List<Integer>, Block> entry : blocks.entrySet()) {
			List<Integer> key = entry.getKey();
			if (key.get(0) == location.getBlockX() && key.get(2) == location.getBlockZ()
					&& entry.getValue().getType() != Material.AIR) {
				highest = Math.max(highest, key.get(1));
			}
		}
		return highest;
	}

	/**
	 * The entities in this world, players among them.
	 */
	public List<Entity> getEntities() {
		// This is the live list that Entity's teleport and remove change; Bukkit's World returns a
		// new list.
		return entities;
	}

	public <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException {
		return spawn(location, clazz, null);
	}

	/**
	 * Creates the entity, runs function on it, then adds it with the reason CUSTOM.
	 */
	public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<T> function)
			throws IllegalArgumentException {
		T entity;
		try {
			entity = clazz.getConstructor(Location.class).newInstance(location);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName(), e);
		}
		if (function != null) {
			function.accept(entity);
		}
		addEntity(entity, SpawnReason.CUSTOM);
		return entity;
	}

	/**
	 * Host only: adds an entity. A creature is added only if its CreatureSpawnEvent is not cancelled.
	 *
	 * @return whether the entity was added
	 */
	public boolean addEntity(Entity entity, SpawnReason reason) {
		if (entity instanceof LivingEntity && !(entity instanceof Player)) {
			CreatureSpawnEvent event = new CreatureSpawnEvent((LivingEntity) entity, reason);
			Bukkit.getPluginManager().callEvent(event);
			if (event.isCancelled()) {
				return false;
			}
		}
		return entities.add(entity);
	}

	@Override
	public String toString() {
		return "World{name=" + name + "}";
	}
}
