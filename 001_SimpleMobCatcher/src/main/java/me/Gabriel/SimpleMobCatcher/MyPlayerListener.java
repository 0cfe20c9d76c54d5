/*
 * Handles a player right-clicking an entity. If the held item's id equals the configured
 * itemToCatch value, the mob's type name is turned into a display name and checked against that
 * name's Enable config flag and a matching permission. On success the player gets one item of id
 * 383 whose damage value is the mob's type id, and the mob is removed. The listener reads settings
 * through the SMC instance passed to its constructor, so flags written by the SMCenable and
 * SMCdisable commands apply on the next click.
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

public class MyPlayerListener implements Listener  {
    /**
     * Overwritten from config at the start of every interaction, so it never carries a value over
     * from an earlier click.
     */
    int captureItemId;
	     						 // ^^^  item id          
	public SMC plugin;

	public MyPlayerListener(SMC instance) {
	    plugin = instance;
	}

	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
		captureItemId = plugin.getConfig().getInt("itemToCatch");
	    // Retrieve player info
		Player player = event.getPlayer();
	    
	    int blockId = player.getItemInHand().getType().getId();
	    
		if (blockId == captureItemId) {
	    // get entity info and send messages
			Entity entity = event.getRightClicked();
			EntityType entityType = entity.getType();
			short typeId = entityType.getTypeId();
			
			// clean up the mob names so they're pretty :D
			String mobName = entityType.toString();
			// Types not listed keep their enum name, e.g. HORSE stays "HORSE" and its config key
			// becomes "HORSE.Enable"; these names must match the ones SMC's commands write.
			switch(mobName) {
			case "CREEPER":
				mobName = "Creeper";
				break;
			case "SKELETON":
				mobName = "Skeleton";
				break;
			case "SPIDER":
				mobName = "Spider";
				break;
			case "ZOMBIE":
				mobName = "Zombie";
				break;
			case "SLIME":
				mobName = "Slime";
				break;
			case "GHAST":
				mobName = "Ghast";
				break;
			case "PIG_ZOMBIE":
				mobName = "Zombie Pigman";
				break;
			case "ENDERMAN":
				mobName = "Enderman";
				break;
			case "CAVE_SPIDER":
				mobName = "Cave Spider";
				break;
			case "SILVERFISH":
				mobName = "Silverfish";
				break;
			case "BLAZE":
				mobName = "Blaze";
				break;
			case "MAGMA_CUBE":
				mobName = "Magma Cube";
				break;
			case "WITCH":
				mobName = "Witch";
				break;
			case "BAT":
				mobName = "Bat";
				break;
			case "PIG":
				mobName = "Pig";
				break;
			case "SHEEP":
				mobName = "Sheep";
				break;
			case "COW":
				mobName = "Cow";
				break;
			case "CHICKEN":
				mobName = "Chicken";
				break;
			case "SQUID":
				mobName = "Squid";
				break;
			case "WOLF":
				mobName = "Wolf";
				break;
			case "MUSHROOM_COW":
				mobName = "Mooshroom";
				break;
			case "OCELOT":
				mobName = "Ocelot";
				break;
			case "VILLAGER":
				mobName = "Villager";
				break;
			}
			
		    //get enable status
			boolean allowed = plugin.getConfig().getBoolean(mobName + ".Enable");
			// check for permissions
			if (allowed == true) {
			    // The permission node is the display name lowercased with spaces removed, e.g.
			    // "Zombie Pigman" becomes smc.catch.zombiepigman.
			    if (player.hasPermission("smc.catch." + mobName.toLowerCase().replace(" ", "")) == true) {
			    	
	    			
			    	// give catching item AND KILL THEM WOOOO
			    	ItemStack give = new ItemStack(383, 1, typeId);
					// addItem returns the stacks that did not fit, keyed by argument index; each
					// leftover is dropped at the player's location so a full inventory still
					// yields the item.
					for (ItemStack left : player.getInventory().addItem(give).values()) { // or drop it at the player's feet if his inventory is full
						player.getWorld().dropItem(player.getLocation(), left);
					}
					// send player the command feedback
					player.sendMessage(ChatColor.GOLD + "You successfully caught the " + ChatColor.AQUA + mobName + ChatColor.GOLD + ".");
			    	// remove the entity
					entity.remove();
					// update the inventory to prevent ghost items
            		player.updateInventory();
    			}
    			else
    			{
			    	player.sendMessage(ChatColor.RED + "You don't have permission to capture the " + mobName + "!");
			    } 
			} else {
		    	// Uses the raw enum name, e.g. PIG_ZOMBIE, rather than the display name built
		    	// above.
		    	player.sendMessage(ChatColor.RED + "The capturing of " + entityType + " mobs is disabled." );
		    }
		}
	}
}
