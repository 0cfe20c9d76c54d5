/*
 * Plugin entry point: on enable it logs its name and version and registers a single listener
 * instance with the server's plugin manager so the interaction handler receives events. On disable
 * it logs its name.
 */
package me.Gabriel.SimpleMobCatcher;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SMC extends JavaPlugin {
	/**
	 * Both log messages go through the logger named "Minecraft".
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	public static SMC plugin;

	/**
	 * Created when the plugin object is constructed, so it already exists when onEnable registers
	 * it.
	 */
	public final MyPlayerListener pl = new MyPlayerListener();

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Has been disabled.");
	}

	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Version: " + pdfFile.getVersion()
				+ " Has been enabled! :D");

		PluginManager pm = this.getServer().getPluginManager();

		pm.registerEvents(this.pl, this);

	}
}
