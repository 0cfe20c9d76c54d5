/*
 * Plugin entry point that owns the listener and the update checker, sets up config on enable and
 * serves three commands. onEnable registers the listener, fills in missing config keys from the
 * bundled defaults and, when updateCheckerEnable is true, logs whether the update checker reports
 * a newer version. SMCenable and SMCdisable turn a mob argument into the same display names the
 * listener builds, then write that name's Enable flag to config, which the listener reads on every
 * catch attempt. The mobName field is shared state that each of those commands overwrites.
 */
package me.Gabriel.SimpleMobCatcher;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SMC extends JavaPlugin {
    public static SMC plugin;
    public static final Logger logger = Logger.getLogger("Minecraft");

    
    /**
     * Built during field initialisation with this instance; the listener only touches the plugin's
     * config when an event fires, after onEnable has registered it.
     */
    public final MyPlayerListener pl = new MyPlayerListener(this);	// enable main listener class

    // enable updatechecker
    public final UpdateChecker updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/server-mods/simple-mob-catcher/files.rss");
    /**
     * Holds the last mob name handled by SMCenable or SMCdisable; each call overwrites it before
     * use.
     */
    public String mobName = null;

    
    @Override
	public void onDisable(){
    	// get plugin info
        PluginDescriptionFile pdfFile = this.getDescription();
    	// {0} is filled with the plugin name from its description file.
    	logger.log(Level.INFO, "{0} Has been disabled.", pdfFile.getName());
    }

    @Override
	public void onEnable(){
    	// get plugin info
        PluginDescriptionFile pdfFile = this.getDescription();
    	logger.log(Level.INFO, "{0} Version: {1} Has been enabled! :D", new Object[]{pdfFile.getName(), pdfFile.getVersion()});
    	
    	// register Player listener
        PluginManager pm = getServer().getPluginManager();
        // Registers the listener's @EventHandler methods with this plugin as their owner.
        pm.registerEvents(pl, this);

        // load the config
        this.getConfig().options().copyDefaults(true);
        // copyDefaults(true) copies keys missing from the saved file in from the bundled defaults;
        // saveDefaultConfig writes the bundled config.yml only when no file exists yet.
        this.saveDefaultConfig();
        
        

        // check if we need to update the plugin
        boolean allowUpdate = this.getConfig().getBoolean("updateCheckerEnable");
        
		// Skipped entirely when updateCheckerEnable is false or absent, since getBoolean returns
		// false for a missing key.
		if (allowUpdate == true) {
        	logger.info("Checking SimpleMobCatcher for updates...");
        	if (updateChecker.updateNeeded()) {
        		logger.log(Level.WARNING, "OH NO! Your SimpleMobCatcher plugin is out of date! Please update to version {0}", updateChecker.getVersion());
        		logger.log(Level.WARNING, "Get the update using this link: {0}", updateChecker.getLink());

        	} else { 
        		logger.info("Thanks for using the latest version of SimpleMobCatcher!");
        	} 
        } else { 
        	logger.warning("You have disabled the update checker. If you want to enable updates please see the config file.");
        }
    }
	
    
    
    /**
     * Dispatches on the label the sender typed, ignoring case, so each branch runs only when that
     * exact name is used.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (commandLabel.equalsIgnoreCase("smcversion")){
	       	// Queries the checker on every call, whatever the updateCheckerEnable setting.
	       	if (updateChecker.updateNeeded()) {
	       		sender.sendMessage("Your version of SimpleMobCatcher V " + this.getDescription().getVersion());
	       		sender.sendMessage("is outdated. Please upgrade to the latest version V " + updateChecker.getVersion() + " using this link:");
	 			sender.sendMessage(updateChecker.getLink());
	       	} else { 
	       		sender.sendMessage("There is no update for SimpleMobCatcher yet, thanks for using the latest version! :)");
	       	}
        }
        
        if (commandLabel.equalsIgnoreCase("SMCenable")) {
        	//check for right number of args
        	if (args.length <= 0) {
        		
        		// Reached with no arguments; more than one argument gets the same message further
        		// down.
        		sender.sendMessage(ChatColor.RED + "Invalid number of arguments! /SMCenable <mobname> use _ instead of a space");
        		
        	} else if (args.length == 1) {
			
			// get/clean up mob names so they're pretty :D
			mobName = args[0].toUpperCase();
			// The argument is uppercased first, so "pig_zombie" and "Pig_Zombie" both match
			// PIG_ZOMBIE and become "Zombie Pigman", giving the key "Zombie Pigman.Enable" that
			// the listener looks up. An unlisted name stays uppercased, e.g. "horse" becomes
			// "HORSE".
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
			
    		// send player feedback and change the settings
    		sender.sendMessage("The catching of the " + mobName + " is enabled.");
    	
    		// set config option to value
    		this.getConfig().set(mobName + ".Enable", true);
    		// Writes the changed flag to disk so it survives a restart; the listener sees it at
    		// once because it reads the same in-memory config.
    		this.saveConfig();
			
    		// too many arguments, inform the player about usage
    	} else {
	    		sender.sendMessage(ChatColor.RED + "Invalid number of arguments! /SMCenable <mobname> use _ instead of a space");
    	}
        }
    	
        if (commandLabel.equalsIgnoreCase("SMCdisable")) {
        	//check for right number of args
        	if (args.length <= 0) {
        		
        		sender.sendMessage(ChatColor.RED + "Invalid number of arguments! /SMCdisable <mobname> use _ instead of a space");
        		
        	} else if (args.length == 1) {
  			
    			// get/clean up mob names so they're pretty :D
    			mobName = args[0].toUpperCase();
    			// Same normalisation as SMCenable, so enabling and disabling a mob address the
    			// same config key.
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
    			
        		// send player feedback and change the settings
        		sender.sendMessage("The catching of the " + mobName + " is disabled.");
        	
        		// set config option to value
        		this.getConfig().set(mobName + ".Enable", false);
        		// Persists the false flag; the listener then refuses the catch and reports that
        		// capturing is disabled.
        		this.saveConfig();
    			
        		// too many arguments, inform the player about usage
        	} else {
	    		sender.sendMessage(ChatColor.RED + "Invalid number of arguments! /SMCdisable <mobname> use _ instead of a space");
        	}
        }
        
    	// Every path, including successful commands, ends here with false.
    	return false;
    }
}
