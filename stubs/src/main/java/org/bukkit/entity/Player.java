package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Bukkit's Player: a name, permissions, an inventory, the messages that it is sent, and its world. */
public class Player implements CommandSender {
	private final String name;
	private final PrintStream screen;
	private final PlayerInventory inventory = new PlayerInventory();
	private final World world;
	private final Set<String> permissions = new HashSet<>();
	private boolean op;

	/** @param screen where the messages that the player gets are printed, without their colour codes */
	public Player(String name, PrintStream screen) {
		this.name = name;
		this.screen = screen;
		world = new World(screen);
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		screen.println(ChatColor.stripColor(message));
	}

	@Override
	public boolean hasPermission(String permission) {
		// An op passes every check here; in Bukkit an op lacks permissions whose default is false.
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location("at " + name + "'s feet");
	}

	/** Sends the inventory to the player's client; this server has no client to send it to. */
	public void updateInventory() {
	}
}
