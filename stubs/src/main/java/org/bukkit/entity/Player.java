package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Bukkit's Player: a name, permissions, an inventory, and the messages that it is sent. */
public class Player implements CommandSender {
	private final String name;
	private final PrintStream screen;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<>();
	private boolean op;

	/** @param screen where the messages that the player gets are printed, without their colour codes */
	public Player(String name, PrintStream screen) {
		this.name = name;
		this.screen = screen;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		screen.println(message.replaceAll("\u00A7.", ""));
	}

	@Override
	public boolean hasPermission(String permission) {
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

	/** Sends the inventory to the player's client; this server has no client to send it to. */
	public void updateInventory() {
	}
}
