package net.milkbowl.vault.economy;

/** Stand-in for Vault's EconomyResponse: how a transaction went, and the balance after it. */
public class EconomyResponse {
	public final double balance;
	public final String errorMessage;
	private final boolean success;

	public EconomyResponse(double balance, boolean success, String errorMessage) {
		this.balance = balance;
		this.success = success;
		this.errorMessage = errorMessage;
	}

	public boolean transactionSuccess() {
		return success;
	}
}
