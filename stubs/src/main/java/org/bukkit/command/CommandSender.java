package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender: who typed a command. */
public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);
}
