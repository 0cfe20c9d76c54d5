package net.milkbowl.vault.permission;

/** Stand-in for Vault's Permission API; SMC only declares a field of it. */
public abstract class Permission {
}
