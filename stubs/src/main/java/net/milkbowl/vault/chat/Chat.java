package net.milkbowl.vault.chat;

/** Stand-in for Vault's Chat API; SMC only declares a field of it. */
public abstract class Chat {
}
