/*
 * Checks what enabling and disabling the plug-in logs and writes: the default config, the
 * listener, the Vault and economy checks and the update check. The log list gathers every
 * Minecraft logger record for the whole test, so a second start adds to it.
 */
package me.Gabriel.SimpleMobCatcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartStopTest extends ServerTest {

	@Test
	void startWritesTheConfigAndRegistersTheListenerAndStopLogsIt() throws Exception {
		start(false, false, null);
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			// With no config.yml given, start writes one equal, byte for byte, to the bundled
			// default.
			assertEquals(new String(defaults.readAllBytes()), Files.readString(configFile().toPath()));
		}
		assertEquals(List.of("SimpleMobCatcher Version: 1.5 Has been enabled! :D", "Checking SimpleMobCatcher for updates..."), log.subList(0, 2));
		assertTrue(log.contains("Thanks for using the latest version of SimpleMobCatcher!"));
		assertTrue(log.contains("You don't have vault installed on your server, you cannot charge players to capture mobs."));
		// The refusal comes from the catch listener, so it shows the listener was registered.
		assertEquals("You don't have permission to capture the Pig!\n[the PIG is still there]\n", run("hold 280 1", "click PIG"));
		run("stop");
		assertTrue(log.contains("SimpleMobCatcher Has been disabled."));
	}

	@Test
	void startTellsWhetherVaultAndAnEconomyAreThere() throws Exception {
		start(true, false, null);
		assertTrue(log.contains("You do have vault installed, but do not have a supported economy plugin installed."));
		// This start loads the plug-in's classes anew through their own class loader, so its
		// static state starts over.
		start(true, true, null);
		assertTrue(log.contains("You do have vault installed, and a supported economy plugin on your server, feel free to charge players to capture mobs."));
	}

	@Test
	void startChecksForUpdatesUnlessTheCheckerIsDisabled() throws Exception {
		// Set before start, since the update check runs while the plug-in is enabled.
		feedVersion = "1.6";
		start(false, false, null);
		assertTrue(log.contains("OH NO! Your SimpleMobCatcher plugin is out of date! Please update to version 1.6"));
		assertTrue(log.contains("Get the update using this link: " + LINK + "1.6"));
		// With the checker off, no feed check is made and this notice is logged instead.
		start(false, false, "updateCheckerEnable: false\n");
		assertTrue(log.contains("You have disabled the update checker. If you want to enable updates please see the config file."));
	}
}
