/*
 * Lets a player holding the item with id 280 right-click a living, spawnable entity to remove it
 * and receive one item of id 383, whose damage value is that entity's type id. The player also
 * gets a chat message naming the captured type.
 */
package me.Gabriel.SimpleMobCatcher;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

public class MyPlayerListener implements Listener {
	public static SMC plugin;

	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
		Player player = event.getPlayer();
		// Only the type id of the held item is checked, so any stack size or data value of item
		// 280 triggers the capture.
		int mat = player.getItemInHand().getType().getId();
		if (mat == 280) {
			Entity entity = event.getRightClicked();
			EntityType entityType = entity.getType();
			if (!entityType.isAlive() || !entityType.isSpawnable()) {
				return; // only mobs are captured, not players, items or vehicles
			}
			short typeId = entityType.getTypeId();
			ItemStack captured = new ItemStack(383, 1, typeId);
			// addItem returns the stacks that did not fit; an empty map means everything fit, so
			// nothing is dropped at the player's location.
			for (ItemStack left : player.getInventory().addItem(captured).values()) {
				player.getWorld().dropItem(player.getLocation(), left);
			}
			player.sendMessage(ChatColor.GOLD
					+ "You have successfully captured a(n) " + ChatColor.AQUA
					+ entityType + ChatColor.GOLD + ".");
			// The entity is removed only after the item is given or dropped.
			entity.remove();
			// Resends the inventory so the client shows the new item.
			player.updateInventory();
		}
	}
}
