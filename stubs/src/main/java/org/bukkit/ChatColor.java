package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colour codes that a chat message carries. */
public enum ChatColor {
	AQUA('b'), GOLD('6'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
