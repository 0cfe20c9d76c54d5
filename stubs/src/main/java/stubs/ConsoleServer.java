package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Minecraft server that hosts Bukkit plug-ins: a console for one player. It loads a plug-in jar as
 * Bukkit does (plugin.yml, a class loader of its own), enables it, and reads lines from standard input:
 * "/command args", "console command args" (typed at the server's console), "click MOB", "hold ID AMOUNT", "fill ID",
 * "perm PERMISSION", "op", "money AMOUNT", "inv" and "stop".
 * With --vault a Vault plug-in is on the server; with --economy it also serves an economy (SimpleEconomy).
 */
public class ConsoleServer {
	private final Server server;
	private final Player player;
	private final PrintStream out;
	private final SimpleEconomy economy;
	/** The server's console, which may do anything: what it is told is printed as the player's messages are. */
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println(ChatColor.stripColor(message));
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** Loads and enables the plug-in in pluginFile, its data folder under pluginsFolder; the player's messages go to out. */
	public ConsoleServer(File pluginFile, File pluginsFolder, boolean vault, boolean withEconomy, PrintStream out)
			throws Exception {
		this.out = out;
		server = new Server(pluginsFolder);
		player = new Player("Steve", out);
		PluginManager pluginManager = server.getPluginManager();
		economy = vault && withEconomy ? new SimpleEconomy() : null;
		if (vault) {
			pluginManager.addPlugin(new JavaPlugin() {
			}, new PluginDescriptionFile("Vault", "1.4", "net.milkbowl.vault.Vault"));
		}
		if (economy != null) {
			server.getServicesManager().register(Economy.class, economy);
		}
		pluginManager.loadPlugin(pluginFile);
		pluginManager.enablePlugins();
	}

	/** Carries out one console line; false once the server has stopped. */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "click":
				Entity mob = new Entity(EntityType.valueOf(words[1].toUpperCase()));
				server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, mob));
				out.println("[the " + mob.getType() + (mob.isDead() ? " is gone]" : " is still there]"));
				break;
			case "hold":
				int item = Integer.parseInt(words[1]);
				if (Material.getMaterial(item) == null) {
					out.println("[no item " + item + " here; items: " + Arrays.toString(Material.values()) + "]");
				} else {
					player.getInventory().setItemInHand(new ItemStack(item, Integer.parseInt(words[2])));
				}
				break;
			case "fill":
				ItemStack[] slots = player.getInventory().getContents();
				for (int slot = 0; slot < slots.length; slot++) {
					if (slots[slot] == null) {
						slots[slot] = new ItemStack(Integer.parseInt(words[1]), 64);
					}
				}
				break;
			case "console":
				server.dispatchCommand(console, line.trim().substring("console".length()));
				break;
			case "perm":
				player.addPermission(words[1]);
				break;
			case "op":
				player.setOp(true);
				break;
			case "money":
				if (economy == null) {
					out.println("[no economy: start with --economy]");
				} else {
					economy.setBalance(player.getName(), Double.parseDouble(words[1]));
				}
				break;
			case "inv":
				for (ItemStack stack : player.getInventory().getContents()) {
					if (stack != null) {
						out.println("[" + stack + "]");
					}
				}
				if (economy != null) {
					out.println("[balance $" + economy.getBalance(player.getName()) + "]");
				}
				break;
			case "stop":
				server.getPluginManager().disablePlugins();
				return false;
			case "":
				break;
			default:
				if (words[0].startsWith("/")) {
					server.dispatchCommand(player, line.trim().substring(1));
				} else {
					out.println("[lines: /command, console command, click MOB, hold ID AMOUNT, fill ID, perm PERMISSION, op, money AMOUNT, inv, stop]");
				}
			}
		} catch (RuntimeException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not carry out '" + line + "'", e);
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		List<String> flags = Arrays.asList(args);
		if (args.length == 0 || args[args.length - 1].startsWith("--")) {
			System.err.println("usage: java -jar stubs/target/stubs.jar [--vault] [--economy] PLUGIN.jar");
			System.exit(2);
		}
		boolean withEconomy = flags.contains("--economy");
		ConsoleServer console = new ConsoleServer(new File(args[args.length - 1]), new File("plugins"),
				withEconomy || flags.contains("--vault"), withEconomy, System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && console.handle(line)) {
			// each line is carried out by handle
		}
		if (line == null) {
			console.handle("stop");
		}
	}
}
