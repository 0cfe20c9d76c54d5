package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for Bukkit's ItemStack: an amount of one item, with its damage value (a spawn egg's mob type). */
public class ItemStack {
	private final int typeId;
	private int amount;
	private final short damage;

	public ItemStack(int typeId, int amount) {
		this(typeId, amount, (short) 0);
	}

	public ItemStack(int typeId, int amount, short damage) {
		this.typeId = typeId;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return Material.getMaterial(typeId);
	}

	public int getAmount() {
		return amount;
	}

	void setAmount(int amount) {
		this.amount = amount;
	}

	/** Whether the other stack holds the same item with the same damage value. */
	boolean isSimilar(ItemStack other) {
		return typeId == other.typeId && damage == other.damage;
	}

	@Override
	public String toString() {
		return "item " + typeId + " damage " + damage + " x" + amount;
	}
}
