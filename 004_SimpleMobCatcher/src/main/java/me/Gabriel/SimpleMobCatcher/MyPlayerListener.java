/*
 * Handles right-clicks on entities: when the held item's id matches the configured itemToCatch, it
 * maps the entity type to a display name and a class (1 hostile, 2 passive). It then checks the
 * per-mob Enable flag and the smc.catch permission, and may charge the player through the economy
 * held statically in SMC. Finally it gives an item whose data value is the entity type id and
 * removes the entity. The config is read on every click, so a reload takes effect at once. The
 * fields mobClass, cost and r hold values between events instead of being locals.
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

public class MyPlayerListener implements Listener{
    /**
     * Read from config on each click and compared with the raw id of the item in hand.
     */
    int captureItemId;
    int mobClass;
	double cost = 0;
	EconomyResponse r;
    public SMC plugin;
    public MyPlayerListener(SMC plugin) { this.plugin = plugin; }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
            captureItemId = plugin.getConfig().getInt("itemToCatch");
    	Player player = event.getPlayer();
    	
    	int blockId = player.getItemInHand().getType().getId();
    	
    	if(blockId == captureItemId) {
    		Entity entity = event.getRightClicked();
    		EntityType ET = entity.getType();
    		short typeID = ET.getTypeId();
    		String mobName = ET.toString();

    		// Turns the enum name into the display name that serves as the config section and
    		// appears in messages. An unlisted type keeps its enum name, e.g. IRON_GOLEM, so its
    		// flag is read from IRON_GOLEM.Enable.
    		switch (mobName){
			case "CREEPER" :
				mobName = "Creeper";
				mobClass = 1;
				break;
    		case "SKELETON" :
    			mobName = "Skeleton";
    			mobClass = 1;
				break;
    		case "SPIDER" :
				mobName = "Spider";
				mobClass = 1;
				break;
    		case "ZOMBIE" :
				mobName = "Zombie";
				mobClass = 1;
				break;
    		case "SLIME" :
				mobName = "Slime";
				mobClass = 1;
				break;
    		case "GHAST" :
				mobName = "Ghast";
				mobClass = 1;
				break;
    		case "PIG_ZOMBIE" :
				mobName = "Zombie Pigman";
				mobClass = 1;
				break;
    		case "ENDERMAN" :
				mobName = "Enderman";
				mobClass = 1;
				break;
    		case "CAVE_SPIDER" :
				mobName = "Cave Spider";
				mobClass = 1;
				break;
    		case "SILVERFISH" :
				mobName = "Silverfish";
				mobClass = 1;
				break;
    		case "BLAZE" :
				mobName = "Blaze";
				mobClass = 1;
				break;
    		case "MAGMA_CUBE" :
				mobName = "Magma Cube";
				mobClass = 1;
				break;
    		case "WITCH" :
				mobName = "Witch";
				mobClass = 1;
				break;
    		case "BAT" :
				mobName = "Bat";
				mobClass = 2;
				break;
    		case "PIG" :
				mobName = "Pig";
				mobClass = 2;
				break;
    		case "SHEEP" :
				mobName = "Sheep";
				mobClass = 2;
				break;
    		case "COW" :
				mobName = "Cow";
				mobClass = 2;
				break;
    		case "CHICKEN" :
				mobName = "Chicken";
				mobClass = 2;
				break;
    		case "SQUID" :
				mobName = "Squid";
				mobClass = 2;
				break;
    		case "WOLF" :
				mobName = "Wolf";
				mobClass = 2;
				break;
    		case "MUSHROOM_COW" :
				mobName = "Mooshroom";
				mobClass = 2;
				break;
    		case "OCELOT" :
				mobName = "Ocelot";
				mobClass = 2;
				break;
    		case "VILLAGER" :
				mobName = "Villager";
				mobClass = 2;
			}
    		boolean allowed = plugin.getConfig().getBoolean(mobName + ".Enable");
    		if (allowed){
    		// Spaces are dropped, so "Zombie Pigman" is checked as the permission node
    		// smc.catch.zombiepigman.
    		String mobNameLower = mobName.toLowerCase().replace(" ", "");
    		if (player.hasPermission("smc.catch." + mobNameLower)){
    			// Charging needs both flags, which only SMC sets, in onEnable and on reload.
    			if (SMC.economyDetected && SMC.economyEnabled) {
					if (mobClass == 1) {
						// Class costs are read as ints, while an override is read as a double;
						// e.g. Hostile Cost 10 with Zombie.CostOverride true and Zombie.Cost 2.5
						// charges 2.5.
						cost = plugin.getConfig().getInt("Hostile Cost");
					} else if (mobClass == 2) {
						cost = plugin.getConfig().getInt("Passive Cost");
					}
					if (plugin.getConfig().getBoolean(mobName + ".CostOverride")) {
						cost = plugin.getConfig().getDouble(mobName + ".Cost");
					}
    				//withdraw money from player account to use for catching mobs.
					r = SMC.econ.withdrawPlayer(player.getName(), cost);
					// On a failed withdrawal the method returns before any item is given or the
					// mob is removed.
					if (!r.transactionSuccess()) {
						player.sendMessage(ChatColor.RED + "An error occured trying to get the money to catch the mob. \nPlease contact an admin for help with this error.\n" + r.errorMessage);
						return;
					}
				}

    		//Give the player a spawn egg of the caught mob
    		ItemStack give = new ItemStack(383, 1, typeID);
    		// The data value typeID selects which mob the item stands for; addItem returns the
    		// stacks that did not fit, an empty map when all fit.
    		for (ItemStack left : player.getInventory().addItem(give).values()) { //or drop it at the player's feet if his inventory is full
    			player.getWorld().dropItem(player.getLocation(), left);
    		}
    		player.sendMessage(ChatColor.GOLD + "You successfully caught the " + ChatColor.AQUA + mobName + ChatColor.GOLD + ".");
				if (SMC.economyDetected && SMC.economyEnabled){
					// Same condition as the charging branch, so r here is always the response from
					// this click's withdrawal.
					player.sendMessage(ChatColor.GOLD + "Catching the " + mobName + " cost you $" + cost + " and you now have $" + r.balance + " left in your account.");
				}
    		//Remove the mob.
    		entity.remove();
    		player.updateInventory();
    		} else {
    			player.sendMessage(ChatColor.RED + "You don't have permission to capture the " + mobName + "!");
    		}
    		} else{
    			player.sendMessage(ChatColor.RED + "The capturing of " + ET + " mobs is disabled.");
    		}
    	}
    }
}
