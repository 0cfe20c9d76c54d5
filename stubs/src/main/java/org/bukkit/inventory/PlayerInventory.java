package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

/** Stand-in for Bukkit's PlayerInventory: slots of item stacks, the first of them held in the hand. */
public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];

	/** Adds each stack to a stack of the same item, or else puts it in the first empty slot; answers what didn't fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int index = 0; index < items.length; index++) {
			ItemStack item = items[index];
			ItemStack same = Arrays.stream(contents).filter(stack -> stack != null && stack.isSimilar(item)).findFirst().orElse(null);
			if (same != null) {
				// No stack limit here; Bukkit's addItem fills a stack only up to its maximum size.
				same.setAmount(same.getAmount() + item.getAmount());
			} else {
				int empty = Arrays.asList(contents).indexOf(null);
				if (empty >= 0) {
					contents[empty] = item;
				} else {
					left.put(index, item);
				}
			}
		}
		return left;
	}

	/** Whether the slots hold at least that amount of the item, whatever its damage value. */
	public boolean contains(int typeId, int amount) {
		Material material = Material.getMaterial(typeId);
		return Arrays.stream(contents).filter(stack -> stack != null && stack.getType() == material)
				.mapToInt(ItemStack::getAmount).sum() >= amount;
	}

	/** Takes each stack's amount of that item from the slots, as far as they hold it. */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int slot = 0; slot < contents.length && left > 0; slot++) {
				if (contents[slot] != null && contents[slot].isSimilar(item)) {
					int taken = Math.min(left, contents[slot].getAmount());
					left -= taken;
					contents[slot].setAmount(contents[slot].getAmount() - taken);
					if (contents[slot].getAmount() == 0) {
						contents[slot] = null;
					}
				}
			}
		}
	}

	/** The stack in the hand, or an empty hand (item 0). */
	public ItemStack getItemInHand() {
		return contents[0] == null ? new ItemStack(0, 0) : contents[0];
	}

	public void setItemInHand(ItemStack item) {
		contents[0] = item;
	}

	public ItemStack[] getContents() {
		return contents;
	}
}
