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

    int captureItemId; //To Get the value of the item a player has to have to catch a mob.
    /**
     * 1 means hostile, 2 means passive; set by the switch below.
     */
    int mobClass;

    public MyPlayerListener(SMC instance) { plugin = instance; } //Defines our plugin

    double cost = 0.0D; //Defines the catch cost for the mob.
    EconomyResponse economyResponse; //Result of the last withdrawal

    public SMC plugin; //Defines plugin.

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        // Read on every click so a reloaded config takes effect at once.
        captureItemId = plugin.getConfig().getInt("itemToCatch"); //Gets value of item to catch from config.
        final Player player = event.getPlayer(); //Gets the player who right-clicked the mob.
        int heldItemId = player.getItemInHand().getType().getId(); //Gets player's held item id.

        if (heldItemId == captureItemId) { //Checks if the held item is the same as the item in the config (to catch mobs)
            Entity entity = event.getRightClicked(); //Gets mob that is right clicked.
            EntityType entityType = entity.getType(); //Gets the type corresponding to the mob

            short typeId = entityType.getTypeId(); //Returns the type ID
            String mobName = entityType.toString(); //Converts the type to a string

            // Turns the type name into the display name used both as the config section and in
            // messages; unlisted types keep their raw name, e.g. "IRON_GOLEM.Enable".
            switch (mobName) {
                case "CREEPER": mobName = "Creeper"; mobClass = 1; break;
                case "SKELETON": mobName = "Skeleton"; mobClass = 1; break;
                case "SPIDER": mobName = "Spider"; mobClass = 1; break;
                case "ZOMBIE": mobName = "Zombie"; mobClass = 1; break;
                case "SLIME": mobName = "Slime"; mobClass = 1; break;
                case "GHAST": mobName = "Ghast"; mobClass = 1; break;
                case "PIG_ZOMBIE": mobName = "Zombie Pigman"; mobClass = 1; break;
                case "ENDERMAN": mobName = "Enderman"; mobClass = 1; break;
                case "CAVE_SPIDER": mobName = "Cave Spider"; mobClass = 1; break;
                case "SILVERFISH": mobName = "Silverfish"; mobClass = 1; break;
                case "BLAZE": mobName = "Blaze"; mobClass = 1; break;
                case "MAGMA_CUBE": mobName = "Magma Cube"; mobClass = 1; break;
                case "WITCH": mobName = "Witch"; mobClass = 1; break;
                case "BAT": mobName = "Bat"; mobClass = 2; break;
                case "PIG": mobName = "Pig"; mobClass = 2; break;
                case "SHEEP": mobName = "Sheep"; mobClass = 2; break;
                case "COW": mobName = "Cow"; mobClass = 2; break;
                case "CHICKEN": mobName = "Chicken"; mobClass = 2; break;
                case "SQUID": mobName = "Squid"; mobClass = 2; break;
                case "WOLF": mobName = "Wolf"; mobClass = 2; break;
                case "MUSHROOM_COW": mobName = "Mooshroom"; mobClass = 2; break;
                case "OCELOT": mobName = "Ocelot"; mobClass = 2; break;
                case "VILLAGER": mobName = "Villager"; mobClass = 2; break;
                default: break;
            }

            // A mob with no section in the config reads as false here, so it cannot be caught.
            boolean allowed = plugin.getConfig().getBoolean(mobName + ".Enable"); //Checks if the mob capture is enabled.
            if (allowed) {

                // Example: "Zombie Pigman" needs "smc.catch.zombiepigman".
                String mobNameLower = mobName.toLowerCase().replace(" ", ""); //Gets string to check permissions.

                if (player.hasPermission("smc.catch." + mobNameLower)) { //Checks for permission for that mob.
                    // Without a Vault economy, or with EnableEconomy off, the catch is free.
                    if (plugin.econ != null && plugin.getConfig().getBoolean("EnableEconomy")) { //Check if there is an economy and it is enabled.
                        if (mobClass == 1) { //Check if mob is passive or hostile. (1)
                            // Class costs are read as whole numbers; only the per-mob override
                            // below reads a fractional amount, such as 2.5.
                            cost = plugin.getConfig().getInt("Hostile Cost"); //If hostile, set cost value.
                        } else if (mobClass == 2) { //Check if mob is passive (2)
                            cost = plugin.getConfig().getInt("Passive Cost"); //Gets the cost of capture from the config.
                        }
                        // Checked after the class cost so the per-mob value wins.
                        if (plugin.getConfig().getBoolean(mobName + ".CostOverride")) { //if an override is used.
                            cost = plugin.getConfig().getDouble(mobName + ".Cost");
                        }

                        // Money is taken before the item is given; on failure the method returns,
                        // so the mob stays and nothing is added.
                        economyResponse = plugin.econ.withdrawPlayer(player.getName(),cost); //Sets value of economy response to the withdrawn cost.
                        if (!economyResponse.transactionSuccess()) { //Mob is only caught once the cost is paid.
                            player.sendMessage(ChatColor.RED + "An error occured trying to get the money to catch the mob. \nPlease contact an admin for help with this error.\n" + economyResponse.errorMessage); //Send error from Vault.
                            return;
                        }
                    }

                    // The entity's type id goes in as the item's data value, so the item records
                    // which kind of mob was caught.
                    ItemStack give = new ItemStack(383, 1, typeId); //Creates item the player will receive.
                    // addItem returns only the stacks that did not fit, so this loop does nothing
                    // when the inventory has room.
                    for (ItemStack left : player.getInventory().addItem(give).values()) { //Gives the item to the player.
                        player.getWorld().dropItem(player.getLocation(), left); //Drops what doesn't fit in the player's inventory at his feet.
                    }
                    player.sendMessage(ChatColor.GOLD + "You successfully caught the " + ChatColor.AQUA + mobName + ChatColor.GOLD + "."); //Tells player mob is caught.
                    if (economyResponse != null) { //No response exists when economy has never been used.
                        if (economyResponse.transactionSuccess()) {
                            player.sendMessage(ChatColor.GOLD + "Catching the " + mobName + " cost you $" + cost + " and you now have $" + economyResponse.balance + " left in your account."); //Sends message with cost paid.
                        } else {
                            player.sendMessage(ChatColor.RED + "An error occured trying to get the money to catch the mob. \nPlease contact an admin for help with this error.\n" + economyResponse.errorMessage); //Send error from Vault.
                        }
                    }
                    // The mob is removed only after the item has been handed over.
                    entity.remove();    //Removes the mob.
                    player.updateInventory(); //Updates player inventory to show new item.
                } else {
                    player.sendMessage(ChatColor.RED + "You don't have permission to capture the " + mobName + "!"); //Tells player they don't have permission.
                }
            } else {
                // Shows the raw type name, e.g. "PIG_ZOMBIE", not the display name.
                player.sendMessage(ChatColor.RED + "The capturing of " + entityType + " mobs is disabled.");
            }
        }
    }
}
