package net.milkbowl.vault.economy;

/** Stand-in for Vault's Economy API: the economy plug-in's service that Vault hands to other plug-ins. */
public interface Economy {
	/** Takes the amount from the player's balance; fails, leaving it as it was, when the balance is short. */
	EconomyResponse withdrawPlayer(String playerName, double amount);
}
