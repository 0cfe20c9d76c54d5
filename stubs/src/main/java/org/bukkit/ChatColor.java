package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colour codes that a chat message carries. */
public enum ChatColor {
	AQUA('b'), GOLD('6'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The message without its colour codes, as a console or a test reads it. */
	public static String stripColor(String message) {
		// A null message throws here; Bukkit's stripColor answers null.
		return message.replaceAll("\u00A7.", "");
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
