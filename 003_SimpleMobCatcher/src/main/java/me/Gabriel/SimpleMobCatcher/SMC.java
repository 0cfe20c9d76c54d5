/*
 * Plugin entry point. On enable it registers the listener, writes the default config, optionally
 * runs the update check, and looks up a Vault economy provider. Results go into static fields that
 * the listener reads on every catch: econ, economyDetected and economyEnabled. The commands report
 * the version, set "<Name>.Enable" in the config after normalising the mob name through orderName,
 * or reload the config and refresh economyEnabled.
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

public class SMC extends JavaPlugin {

	/**
	 * Shared server logger named "Minecraft", used for all messages from enable and the update
	 * check.
	 */
	public final static Logger logger = Logger.getLogger("Minecraft");
	public static SMC plugin; // Defines plugin
	/**
	 * Built at field initialisation with this plugin, and registered as an event listener in
	 * onEnable.
	 */
	public final MyPlayerListener pl = new MyPlayerListener(this); // configure
																	// the
																	// MyPlayerListener
																	// to access
																	// the
																	// plugin
																	// details
																	// and
																	// methods
	public final UpdateChecker updateChecker = new UpdateChecker(this,
			"http://dev.bukkit.org/server-mods/simple-mob-catcher/files.rss");

	/**
	 * Holds the name last resolved by the enable or disable command.
	 */
	public String mobName = null;

	/**
	 * Vault economy provider stored by setupEconomy; it stays null when Vault or a registered
	 * provider is absent.
	 */
	public static Economy econ = null;
	public static Permission perms = null;
	public static Chat chat = null;
	/**
	 * economyDetected is true only when a provider was found, and economyEnabled mirrors the
	 * "EnableEconomy" key; both keep Java's default false when Vault is missing, because that
	 * branch never sets them.
	 */
	public static boolean economyDetected;
	public static boolean economyEnabled;

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		SMC.logger.log(Level.INFO, "{0} Has been disabled.", pdfFile.getName()); 
	}

	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription(); 
		SMC.logger.log(Level.INFO, "{0} Version: {1} Has been enabled! :D", new Object[] { pdfFile.getName(), pdfFile.getVersion() });
		PluginManager pm = this.getServer().getPluginManager(); 
		pm.registerEvents(pl, this);
		
		// Defaults from the bundled config are applied before any key is read, so keys such as
		// updateCheckerEnable have values on first run.
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
		
		boolean allowUpdate = this.getConfig().getBoolean("updateCheckerEnable");
		if(allowUpdate) {
			SMC.logger.info("Checking SimpleMobCatcher for updates...");
			// The update check runs inline during enable, before the economy setup below.
			if(updateChecker.updateNeeded()) {
				SMC.logger.log(Level.WARNING,
						"OH NO! Your SimpleMobCatcher plugin is out of date! Please update to version {0}",
						updateChecker.getVersion());
				SMC.logger.log(Level.WARNING, "Get the update using this link: {0}", updateChecker.getLink());
			} else {
				SMC.logger.info("Thanks for using the latest version of SimpleMobCatcher!");
			}
		} else {
			SMC.logger.warning("You have disabled the update checker. If you want to enable updates please see the config file.");
		}
		
		if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
			SMC.logger.warning("You don't have vault installed on your server, you cannot charge players to capture mobs.");
		} else {
			// The boolean result is ignored; success is judged by whether econ ended up non-null.
			this.setupEconomy();
			if (SMC.econ != null) {
				SMC.economyDetected = true;
				SMC.logger.info("You do have vault installed, and a supported economy plugin on your server, feel free to charge players to capture mobs.");
			} else {
				SMC.economyDetected = false;
				SMC.logger.severe("You do have vault installed, but do not have a supported economy plugin installed.");
			}
			
			// Read only when Vault is present, so the economy can be switched off in config even
			// with a provider installed.
			if(this.getConfig().getBoolean("EnableEconomy")) {
				SMC.economyEnabled = true;
			} else {
				SMC.economyEnabled = false;
			}
			
		}
	}

	/**
	 * Returns false when Vault is missing or no Economy service is registered; otherwise it stores
	 * the registered provider in the static econ and reports whether it is non-null.
	 */
	public boolean setupEconomy() {
		if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}

		RegisteredServiceProvider<Economy> rsp = this.getServer()
				.getServicesManager().getRegistration(Economy.class);

		if (rsp == null) {
			return false;
		}
		SMC.econ = rsp.getProvider();
		return SMC.econ != null;
	}

	/**
	 * Uppercases the input and maps enum-style names to the display names used as config sections,
	 * e.g. "cave_spider" becomes "CAVE_SPIDER" and then "Cave Spider". ZOMBIE_PIGMAN and MOOSHROOM
	 * are also accepted, and any other input returns the text "Invalid MobName", which the callers
	 * test for.
	 */
	public String orderName(String name) {
		name = name.toUpperCase();

		switch (name) {
		case "CREEPER":
			name = "Creeper";
			break;
		case "SKELETON":
			name = "Skeleton";
			break;
		case "SPIDER":
			name = "Spider";
			break;
		case "ZOMBIE":
			name = "Zombie";
			break;
		case "SLIME":
			name = "Slime";
			break;
		case "GHAST":
			name = "Ghast";
			break;
		case "PIG_ZOMBIE":
			name = "Zombie Pigman";
			break;
		case "ENDERMAN":
			name = "Enderman";
			break;
		case "CAVE_SPIDER":
			name = "Cave Spider";
			break;
		case "SILVERFISH":
			name = "Silverfish";
			break;
		case "BLAZE":
			name = "Blaze";
			break;
		case "MAGMA_CUBE":
			name = "Magma Cube";
			break;
		case "WITCH":
			name = "Witch";
			break;
		case "BAT":
			name = "Bat";
			break;
		case "PIG":
			name = "Pig";
			break;
		case "SHEEP":
			name = "Sheep";
			break;
		case "COW":
			name = "Cow";
			break;
		case "CHICKEN":
			name = "Chicken";
			break;
		case "SQUID":
			name = "Squid";
			break;
		case "WOLF":
			name = "Wolf";
			break;
		case "MUSHROOM_COW":
			name = "Mooshroom";
			break;
		case "OCELOT":
			name = "Ocelot";
			break;
		case "VILLAGER":
			name = "Villager";
			break;
			
			
		case "ZOMBIE_PIGMAN":
			name = "Zombie Pigman";
			break;
		case "MOOSHROOM":
			name = "Mooshroom";
			break;
		case "HORSE":
			name = "Horse";
			break;

		default:
			name = "Invalid MobName";
			break;
		}

		return name;

	}

	/**
	 * Dispatches on the label, ignoring case; every branch returns false after sending its
	 * message.
	 */
	public boolean onCommand(CommandSender sender, Command command,
			String commandLabel, String[] args) {

		if (commandLabel.equalsIgnoreCase("smcversion")) {
			if (updateChecker.updateNeeded()) {
				sender.sendMessage("Your version of SimpleMobCatcher V "+ this.getDescription().getVersion());
				sender.sendMessage("is outdated. Please upgrade to the latest version V "+ updateChecker.getVersion()+ " using this link:");
				sender.sendMessage(updateChecker.getLink());
				return false;
			} else {
				sender.sendMessage("There is no update for SimpleMobCatcher yet, thanks for using the latest version! :)");
				return false;
			}
		} else if (commandLabel.equalsIgnoreCase("SMCenable")) {
			if (sender.hasPermission("smc.manage.enable")) {
				// Exactly one argument is accepted, so a name made of several words must be typed
				// with underscores, as the message says.
				if (args.length <= 0) {
					sender.sendMessage(ChatColor.RED
							+ "Invalid number of arguments! /SMCenable <mobname> use _ instead of a space");
					return false;
				} 
				if(args.length == 1) {
					mobName = this.orderName(args[0]);
					if (mobName.equals("Invalid MobName")) {
						sender.sendMessage(ChatColor.RED
								+ "Invalid MobName, please try again.");
						return false;

					} else {
						sender.sendMessage("The catching of the " + mobName
								+ " is enabled.");
						// Writes e.g. "Cave Spider.Enable: true" and saves the file; the listener
						// sees it on the next right-click because it reads the config per event.
						this.getConfig().set(mobName + ".Enable", true);
						this.saveConfig();

						return false;
					}
				} else {
					sender.sendMessage(ChatColor.RED
							+ "Invalid number of arguments! /SMCenable <mobname> use _ instead of a space");
					return false;
				}
				
			} else {
				sender.sendMessage(ChatColor.RED
						+ "You don't have permission to do this.");
				return false;
			}
		} else if (commandLabel.equalsIgnoreCase("SMCdisable")) {
			if (sender.hasPermission("smc.manage.disable")) {
				if (args.length <= 0) {
					sender.sendMessage(ChatColor.RED
							+ "Invalid number of arguments! /SMCdisable <mobname> use _ instead of a space");
					return false;
				} 
				if(args.length == 1) {
					mobName = this.orderName(args[0]);
					if (mobName.equals("Invalid MobName")) {
						sender.sendMessage(ChatColor.RED
								+ "Invalid MobName, please try again.");
						return false;

					} else {
						sender.sendMessage("The catching of the " + mobName
								+ " is disabled.");
						this.getConfig().set(mobName + ".Enable", false);
						this.saveConfig();

						return false;
					}
				} else {
					sender.sendMessage(ChatColor.RED
							+ "Invalid number of arguments! /SMCdisable <mobname> use _ instead of a space");
					return false;
				}
			} else {
				sender.sendMessage(ChatColor.RED
						+ "You don't have permission to do this.");
				return false;
			}
		} else if (commandLabel.equalsIgnoreCase("SMCreload")) {
			if (sender.hasPermission("smc.manage.reload")) {
				this.getConfig();
				// Re-reads the config from disk; only economyEnabled is refreshed below, and
				// economyDetected and econ keep their values from enable.
				this.reloadConfig();
				
				if(this.getConfig().getBoolean("EnableEconomy")) {
					SMC.economyEnabled = true;
				} else {
					SMC.economyEnabled = false;
				}
				
				sender.sendMessage(ChatColor.GREEN
						+ "SMC Config Successfully reloaded.");
						return false;
			} else {
				sender.sendMessage(ChatColor.RED
						+ "You don't have permission to do this.");
				return false;
			}
		}
		// Reached for any label not handled above.
		return false;
	}

}
