/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * An entity is about to target a living entity.
 */
public class EntityTargetLivingEntityEvent extends Event implements Cancellable {
	private final Entity entity;
	private final LivingEntity target;

	public EntityTargetLivingEntityEvent(Entity entity, LivingEntity target) {
		this.entity = entity;
		this.target = target;
	}

	public Entity getEntity() {
		return entity;
	}

	public LivingEntity getTarget() {
		return target;
	}
}
