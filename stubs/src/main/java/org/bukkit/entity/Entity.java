package org.bukkit.entity;

/** Stand-in for Bukkit's Entity: a mob in the world, of one type, until it is removed. */
public class Entity {
	private final EntityType type;
	private boolean dead;

	public Entity(EntityType type) {
		this.type = type;
	}

	public EntityType getType() {
		return type;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}
}
