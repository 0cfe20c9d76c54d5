/*
 * Plugin entry point: on enable it registers the catch listener, writes the default config and
 * optionally runs an update check. It then looks up an economy provider through Vault and
 * publishes the outcome in the static econ, economyDetected and economyEnabled fields that the
 * listener reads. Commands report update status, set a mob's Enable key and save the config, or
 * reload the config and re-read the economy switch. Command arguments are mapped to the same
 * display names the listener uses as config sections, so both sides address the same keys.
 */
package me.Gabriel.SimpleMobCatcher;

import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class SMC extends JavaPlugin{
	public final static Logger logger = Logger.getLogger("Minecraft");
	public static SMC plugin;
	/**
	 * Built when the plugin object is constructed, with this instance; it receives events only
	 * after onEnable registers it.
	 */
	public final MyPlayerListener pl = new MyPlayerListener(this);
	public final UpdateChecker updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/server-mods/simple-mob-catcher/files.rss");
	/**
	 * Holds the command argument while it is mapped to a display name; shared by SMCenable and
	 * SMCdisable.
	 */
	public String mobName = null;
	public static Economy econ = null;
    public static Permission perms = null;
    public static Chat chat = null;
	/**
	 * Static booleans start false; the listener charges only when both are true.
	 */
	public static boolean economyDetected;
	public static boolean economyEnabled;
	
	@Override
	public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.log(Level.INFO, "{0} Has been disabled.", pdfFile.getName());
	}
	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.log(Level.INFO, "{0} Version: {1} Has been enabled! :D", new Object[]{pdfFile.getName(), pdfFile.getVersion()});
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this.pl, this);
		// copyDefaults merges the bundled defaults into the loaded config, and saveDefaultConfig
		// writes the bundled file only when none exists on disk.
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
		//Check for Updates
		final boolean allowUpdate = this.getConfig().getBoolean("updateCheckerEnable");
		if (allowUpdate){
			logger.info("Checking SimpleMobCatcher for updates...");
			if (updateChecker.updateNeeded()){
				logger.log(Level.WARNING, "OH NO! Your SimpleMobCatcher plugin is out of date! Please update to version {0}", updateChecker.getVersion());
				logger.log(Level.WARNING, "Get the update using this link: {0}", updateChecker.getLink());
			} else {
				logger.info("Thanks for using the latest version of SimpleMobCatcher!");
			}
		} else {
			logger.warning("You have disabled the update checker. If you want to enable updates please see the config file.");
		}
		// Without Vault neither flag is assigned, so both stay false and catching costs nothing.
		if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
			logger.warning("You don't have vault installed on your server, you cannot charge players to capture mobs.");
		} else {
			// Its boolean result is not used; success is judged from econ just after.
			this.setupEconomy();
			if (SMC.econ != null) {
				SMC.economyDetected = true;
				logger.info("You do have vault installed, and a supported economy plugin on your server, feel free to charge players to capture mobs.");
			} else {
				SMC.economyDetected = false;
				logger.severe("You do have vault installed, but do not have a supported economy plugin installed.");
			}
			// economyEnabled follows the EnableEconomy switch whether or not a provider was found;
			// the listener needs both flags.
			if (this.getConfig().getBoolean("EnableEconomy")) {
				SMC.economyEnabled = true;
			} else {
				SMC.economyEnabled = false;
			}
		}
	}

	/**
	 * Looks up the Economy service in Bukkit's services manager, stores the provider in the static
	 * econ field and returns true only when one was found. It returns false early when Vault is
	 * not loaded or no Economy registration exists, leaving econ unchanged.
	 */
	public boolean setupEconomy() {
		if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		SMC.econ = rsp.getProvider();
		return SMC.econ != null;
	}

	/**
	 * Dispatches on the label the sender typed, compared case-insensitively.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (commandLabel.equalsIgnoreCase("smcversion")) {
			//Send version message

			if (updateChecker.updateNeeded()){
				sender.sendMessage("Your version of SimpleMobCatcher V " + this.getDescription().getVersion());
				sender.sendMessage("is outdated. Please upgrade to the latest version V " + updateChecker.getVersion() + " using this link:");
				sender.sendMessage(updateChecker.getLink());
			} else {
				sender.sendMessage("There is no update for SimpleMobCatcher yet, thanks for using the latest version! :)");
			}

		}
		else if (commandLabel.equalsIgnoreCase("SMCenable")){
			if (sender.hasPermission("smc.manage.enable")){
				if (args.length > 0){
					if (args.length == 1){
						// Upper-casing lets "cave_spider" or "Cave_Spider" match CAVE_SPIDER and
						// become "Cave Spider", the section the listener reads as "Cave
						// Spider.Enable". A name with no case is written under its upper-cased
						// form.
						mobName = args[0].toUpperCase();
						switch (mobName){
						case "CREEPER" :
							mobName = "Creeper";
							break;
						case "SKELETON" :
							mobName = "Skeleton";
							break;
						case "SPIDER" :
							mobName = "Spider";
							break;
						case "ZOMBIE" :
							mobName = "Zombie";
							break;
						case "SLIME" :
							mobName = "Slime";
							break;
						case "GHAST" :
							mobName = "Ghast";
							break;
						case "PIG_ZOMBIE" :
							mobName = "Zombie Pigman";
							break;
						case "ENDERMAN" :
							mobName = "Enderman";
							break;
						case "CAVE_SPIDER" :
							mobName = "Cave Spider";
							break;
						case "SILVERFISH" :
							mobName = "Silverfish";
							break;
						case "BLAZE" :
							mobName = "Blaze";
							break;
						case "MAGMA_CUBE" :
							mobName = "Magma Cube";
							break;
						case "WITCH" :
							mobName = "Witch";
							break;
						case "BAT" :
							mobName = "Bat";
							break;
						case "PIG" :
							mobName = "Pig";
							break;
						case "SHEEP" :
							mobName = "Sheep";
							break;
						case "COW" :
							mobName = "Cow";
							break;
						case "CHICKEN" :
							mobName = "Chicken";
							break;
						case "SQUID" :
							mobName = "Squid";
							break;
						case "WOLF" :
							mobName = "Wolf";
							break;
						case "MUSHROOM_COW" :
							mobName = "Mooshroom";
							break;
						case "OCELOT" :
							mobName = "Ocelot";
							break;
						case "VILLAGER" :
							mobName = "Villager";
						}
						sender.sendMessage("The catching of the " + mobName + " is enabled.");
						// The key is set in memory, then saveConfig writes the whole config to
						// disk so the change lasts past a restart.
						this.getConfig().set(mobName + ".Enable", true);
						this.saveConfig();
					} else {
						sender.sendMessage(ChatColor.RED + "Invalid number of arguments! /SMCenable <mobname> use _ instead of a space");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "Invalid number of arguments! /SMCenable <mobname> use _ instead of a space");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You don't have permission to do this.");
			}
		} else if (commandLabel.equalsIgnoreCase("SMCdisable")){
			if (sender.hasPermission("smc.manage.disable")){
				if (args.length > 0){
					if (args.length == 1){
						// Same mapping as SMCenable, so both commands touch the same key for a
						// given mob.
						mobName = args[0].toUpperCase();
						switch (mobName){
						case "CREEPER" :
							mobName = "Creeper";
							break;
						case "SKELETON" :
							mobName = "Skeleton";
							break;
						case "SPIDER" :
							mobName = "Spider";
							break;
						case "ZOMBIE" :
							mobName = "Zombie";
							break;
						case "SLIME" :
							mobName = "Slime";
							break;
						case "GHAST" :
							mobName = "Ghast";
							break;
						case "PIG_ZOMBIE" :
							mobName = "Zombie Pigman";
							break;
						case "ENDERMAN" :
							mobName = "Enderman";
							break;
						case "CAVE_SPIDER" :
							mobName = "Cave Spider";
							break;
						case "SILVERFISH" :
							mobName = "Silverfish";
							break;
						case "BLAZE" :
							mobName = "Blaze";
							break;
						case "MAGMA_CUBE" :
							mobName = "Magma Cube";
							break;
						case "WITCH" :
							mobName = "Witch";
							break;
						case "BAT" :
							mobName = "Bat";
							break;
						case "PIG" :
							mobName = "Pig";
							break;
						case "SHEEP" :
							mobName = "Sheep";
							break;
						case "COW" :
							mobName = "Cow";
							break;
						case "CHICKEN" :
							mobName = "Chicken";
							break;
						case "SQUID" :
							mobName = "Squid";
							break;
						case "WOLF" :
							mobName = "Wolf";
							break;
						case "MUSHROOM_COW" :
							mobName = "Mooshroom";
							break;
						case "OCELOT" :
							mobName = "Ocelot";
							break;
						case "VILLAGER" :
							mobName = "Villager";
						}
						sender.sendMessage("The catching of the " + mobName + " is disabled.");
						this.getConfig().set(mobName + ".Enable", false);
						this.saveConfig();
					} else {
						sender.sendMessage(ChatColor.RED + "Invalid number of arguments! /SMCdisable <mobname> use _ instead of a space");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "Invalid number of arguments! /SMCdisable <mobname> use _ instead of a space");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You don't have permission to do this.");
			}
		} else if (commandLabel.equalsIgnoreCase("SMCreload")) {
			if (sender.hasPermission("smc.manage.reload")) {
				// reloadConfig discards the in-memory config and reads the file again, so values
				// set in memory but not saved are lost.
				this.getConfig();
				this.reloadConfig();
				// Only economyEnabled is refreshed; economyDetected and econ keep their values
				// from onEnable, so a reload cannot start charging unless a provider was found at
				// startup.
				if (this.getConfig().getBoolean("EnableEconomy")) {
					SMC.economyEnabled = true;
				} else {
					SMC.economyEnabled = false;
				}
				sender.sendMessage(ChatColor.GREEN + "SMC Config Successfully reloaded.");
			} else {
				sender.sendMessage(ChatColor.RED + "You don't have permission to do this.");
			}
		}
		// Every branch ends here; Bukkit treats false as an unhandled command and sends the usage
		// text from plugin.yml when one is set.
		return false;	
	}
	
}
