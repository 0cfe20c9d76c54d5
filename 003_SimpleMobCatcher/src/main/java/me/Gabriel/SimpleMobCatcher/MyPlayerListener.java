/*
 * Handles a player right-clicking an entity while holding the configured catch item. It maps the
 * entity type to a display name and a hostile or passive class, then checks the per-mob Enable key
 * and the smc.catch permission. It can charge catch items and Vault money, and on success gives an
 * egg and removes the entity. Config is re-read on each event, and the static economy flags on SMC
 * pick the paid or free path. The last mob class, cost and withdrawal response are kept in fields
 * between events.
 */
package me.Gabriel.SimpleMobCatcher;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

public class MyPlayerListener implements Listener {
	/**
	 * captureItemId is reloaded from "itemToCatch" at the start of every event; mobClass is 1 for
	 * hostile and 2 for passive, set by the switch and read when choosing the default cost.
	 */
	int captureItemId, mobClass;

	public MyPlayerListener(SMC plugin) {
		this.plugin = plugin;
	}

	double cost = 0;
	/**
	 * Result of the latest Vault withdrawal, read later in the same event to choose between
	 * success, shortfall and error.
	 */
	EconomyResponse response;
	int nomoney = 0;
	/**
	 * Owning plugin, used only for its config here.
	 */
	public SMC plugin;

	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
		captureItemId = plugin.getConfig().getInt("itemToCatch");

		Player player = event.getPlayer();

		int blockId = player.getItemInHand().getType().getId();

		if (blockId == captureItemId) {
			Entity entity = event.getRightClicked();
			EntityType type = entity.getType();
			// Becomes the data value of the egg stack given below, so the egg matches the clicked
			// entity's type.
			short typeId = type.getTypeId();
			String mobName = type.toString();

			// Turns the enum name into the display name used as the config section prefix and in
			// messages; a type not listed keeps its raw enum name, e.g. "IRON_GOLEM", for the
			// lookup below.
			switch (mobName) {
			case "CREEPER":
				mobName = "Creeper";
				mobClass = 1;
				break;
			case "SKELETON":
				mobName = "Skeleton";
				mobClass = 1;
				break;
			case "SPIDER":
				mobName = "Spider";
				mobClass = 1;
				break;
			case "ZOMBIE":
				mobName = "Zombie";
				mobClass = 1;
				break;
			case "SLIME":
				mobName = "Slime";
				mobClass = 1;
				break;
			case "GHAST":
				mobName = "Ghast";
				mobClass = 1;
				break;
			case "PIG_ZOMBIE":
				mobName = "Zombie Pigman";
				mobClass = 1;
				break;
			case "ENDERMAN":
				mobName = "Enderman";
				mobClass = 1;
				break;
			case "CAVE_SPIDER":
				mobName = "Cave Spider";
				mobClass = 1;
				break;
			case "SILVERFISH":
				mobName = "Silverfish";
				mobClass = 1;
				break;
			case "BLAZE":
				mobName = "Blaze";
				mobClass = 1;
				break;
			case "MAGMA_CUBE":
				mobName = "Magma Cube";
				mobClass = 1;
				break;
			case "WITCH":
				mobName = "Witch";
				mobClass = 1;
				break;
			case "BAT":
				mobName = "Bat";
				mobClass = 2;
				break;
			case "PIG":
				mobName = "Pig";
				mobClass = 2;
				break;
			case "SHEEP":
				mobName = "Sheep";
				mobClass = 2;
				break;
			case "COW":
				mobName = "Cow";
				mobClass = 2;
				break;
			case "CHICKEN":
				mobName = "Chicken";
				mobClass = 2;
				break;
			case "SQUID":
				mobName = "Squid";
				mobClass = 2;
				break;
			case "WOLF":
				mobName = "Wolf";
				mobClass = 2;
				break;
			case "MUSHROOM_COW":
				mobName = "Mooshroom";
				mobClass = 2;
				break;
			case "OCELOT":
				mobName = "Ocelot";
				mobClass = 2;
				break;
			case "VILLAGER":
				mobName = "Villager";
				mobClass = 2;
				break;
			case "HORSE":
				mobName = "Horse";
				mobClass = 2;
				break;
			}

			// Reads "<Display Name>.Enable", e.g. "Zombie Pigman.Enable"; a missing key reads as
			// false and counts as disabled.
			boolean allowed = this.plugin.getConfig().getBoolean(mobName + ".Enable");

			if (allowed) {
				// Permission node drops spaces and lowercases, e.g. "Zombie Pigman" becomes
				// smc.catch.zombiepigman.
				String mobNameLower = mobName.toLowerCase().replace(" ", "");
				if (player.hasPermission("smc.catch." + mobNameLower)) {
					// With item cost on, the inventory must hold at least itemCost of the catch
					// item in total; nothing is charged yet, only checked.
					if (this.plugin.getConfig().getBoolean("itemCostEnable") == true && !player.getInventory().contains(this.captureItemId, this.plugin.getConfig().getInt("itemCost"))) { // If player has too few catch items
						player.sendMessage(ChatColor.GOLD + "You don't have enough items to capture the " + mobName + ". It costs " + this.plugin.getConfig().getInt("itemCost") + " of the item you catch with.");
						return;
					}

					// Money is withdrawn here, before any egg is handed out; the blocks below only
					// react to the stored response.
					if (SMC.economyDetected && SMC.economyEnabled) {

						if(mobClass == 1) {
							cost = this.plugin.getConfig().getInt("Hostile Cost");
						} else if (mobClass == 2) {
							cost = this.plugin.getConfig().getInt("Passive Cost");
						}
						
						// Per-mob override replaces the class default, e.g. Hostile Cost 10 with
						// Creeper.CostOverride true and Creeper.Cost 2.5 charges 2.5.
						if(this.plugin.getConfig().getBoolean(mobName + ".CostOverride")) {
							cost = this.plugin.getConfig().getDouble(mobName + ".Cost");
						}
						response = SMC.econ.withdrawPlayer(player.getName(), cost);
					}

					// Free path; its condition is the exact negation of the one at the paid block
					// below, so only one of the two runs per catch.
					if (!SMC.economyDetected || !SMC.economyEnabled) { // If
																		// there
																		// is no
																		// economy
						ItemStack give = new ItemStack(383, 1, typeId);
						// addItem returns the stacks that did not fit, and each one is dropped at
						// the player's location instead.
						for (ItemStack left : player.getInventory().addItem(give).values()) { // give egg to player, or drop it at his feet if his inventory is full
							player.getWorld().dropItem(player.getLocation(), left);
						}
						if (this.plugin.getConfig().getBoolean("itemCostEnable") == true) { // find
																							// if
																							// item
																							// cost
																							// per
																							// catch
																							// is
																							// enabled
							player.getInventory().removeItem(new ItemStack(this.captureItemId, this.plugin.getConfig().getInt("itemCost"))); // remove
																																				// item
																																				// from
																																				// player.
						}
						player.sendMessage(ChatColor.GOLD + "You successfully caught the " + ChatColor.AQUA + mobName	+ ChatColor.GOLD + ".");
					}

					if (SMC.economyDetected && SMC.economyEnabled) { // if there is an economy
						// A failed withdrawal with the balance below the cost, e.g. cost 5 with
						// balance 3, reports the shortfall and returns before the entity is
						// removed.
						if (!response.transactionSuccess() && cost > response.balance) { // If player has no money
							player.sendMessage(ChatColor.GOLD + "You don't have enough money to capture the " + mobName+ ". It costs $" + cost + " and you have $"+ response.balance + " in your account.");
							return;
						} else if (response.transactionSuccess()) { // If
																	// transaction
																	// is
																	// successful
																	// and
																	// there is
																	// enough
																	// money
							ItemStack give = new ItemStack(383, 1, typeId);
							for (ItemStack left : player.getInventory().addItem(give).values()) { // drop the egg at the player's feet if his inventory is full
								player.getWorld().dropItem(player.getLocation(), left);
							}

							if (this.plugin.getConfig().getBoolean("itemCostEnable") == true) {
								player.getInventory().removeItem(new ItemStack(this.captureItemId,this.plugin.getConfig().getInt("itemCost")));
							}

							player.sendMessage(ChatColor.GOLD+ "You successfully caught the " + ChatColor.AQUA + mobName + ChatColor.GOLD + ".");
							// response.balance is the account balance reported after the
							// withdrawal.
							player.sendMessage(ChatColor.GOLD + "Catching the " + mobName + " cost you $" + cost+ " and you now have $" + response.balance+ " left in your account.");
						} else { // If there is an error

							// Any other failure, including a refused withdrawal when the balance
							// covers the cost, shows the provider's error message and returns
							// without removing the entity.
							player.sendMessage(ChatColor.RED + "An error occured trying to get the money to catch the mob. \nPlease contact an admin for help with this error.\n"
									+ response.errorMessage);
							return;
						}
					}
					// Reached only after an egg was given; every early return above skips this
					// removal.
					entity.remove();
					// Sends the changed inventory (egg added, catch items removed) to the client.
					player.updateInventory();
				} else { // No permission
					player.sendMessage(ChatColor.RED+ "You don't have permission to capture the " + mobName + "!");
				}
			} else { // Not allowed
				// Uses the raw enum type, so the message shows names such as PIG_ZOMBIE.
				player.sendMessage(ChatColor.RED + "The capturing of " + type+ " mobs is disabled.");
			}
		}
	}
}
