package org.bukkit;

import java.io.PrintStream;

import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's World: an item dropped in it is told on the console, where it lies. */
public class World {
	private final PrintStream out;

	public World(PrintStream out) {
		this.out = out;
	}

	/**
	 * Only prints here; Bukkit's dropItem spawns the item and returns it.
	 */
	public void dropItem(Location location, ItemStack item) {
		out.println("[" + item + " lies " + location + "]");
	}
}
