package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: a plug-in's server, description and config. The config is config.yml in the
 * plug-in's data folder, with the config.yml in the plug-in's jar as its defaults.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server once it has created the plug-in, before it enables it. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public Server getServer() {
		return server;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder anew. */
	public void reloadConfig() {
		try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			config = FileConfiguration.load(configFile);
			if (defaults != null) {
				config.setDefaults(FileConfiguration.load(defaults));
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot load " + configFile, e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	/** Writes the jar's config.yml into the data folder, unless there is one already. */
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			configFile.getParentFile().mkdirs();
			Files.copy(defaults, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot save " + configFile, e);
		}
	}
}
