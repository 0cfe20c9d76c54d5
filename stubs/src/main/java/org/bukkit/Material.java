package org.bukkit;

/** Stand-in for Bukkit's Material: a few items, each with its numeric id. */
public enum Material {
	AIR(0), STONE(1), STICK(280), BONE(352), MONSTER_EGG(383);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The material with this id, or null when there is none. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
