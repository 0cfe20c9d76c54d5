package org.bukkit;

/** Stand-in for Bukkit's Location: a place in the world, here only named. */
public class Location {
	private final String place;

	/**
	 * Bukkit's Location is built from a world and coordinates.
	 */
	public Location(String place) {
		this.place = place;
	}

	@Override
	public String toString() {
		return place;
	}
}
