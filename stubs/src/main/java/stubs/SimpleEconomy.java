package stubs;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

/** Stand-in for an economy plug-in that Vault serves: a balance for each player name. */
public class SimpleEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	public void setBalance(String playerName, double balance) {
		balances.put(playerName, balance);
	}

	@Override
	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		double balance = getBalance(playerName);
		if (amount > balance) {
			return new EconomyResponse(balance, false, "Insufficient funds");
		}
		setBalance(playerName, balance - amount);
		return new EconomyResponse(balance - amount, true, null);
	}
}
