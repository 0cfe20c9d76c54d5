package org.bukkit.plugin;

/** Stand-in for Bukkit's RegisteredServiceProvider: the provider that a plug-in registered for a service. */
public class RegisteredServiceProvider<T> {
	private final T provider;

	public RegisteredServiceProvider(T provider) {
		this.provider = provider;
	}

	public T getProvider() {
		return provider;
	}
}
