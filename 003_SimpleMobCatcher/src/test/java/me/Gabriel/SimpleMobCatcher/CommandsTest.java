/*
 * Checks the management commands declared in plugin.yml: enabling and disabling a mob saves
 * config.yml, reloading takes an edited file, and the version command reads the files feed that
 * ServerTest serves. Each test compares what the console lines printed. The feed answers with
 * feedVersion, which ServerTest resets to 1.5 before each test.
 */
package me.Gabriel.SimpleMobCatcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

	/**
	 * Reads the saved config.yml, fails unless it holds the mob's section with an Enable key in
	 * two-space block layout, and tells whether that key is true.
	 */
	private boolean savedEnable(String mobName) throws Exception {
		String saved = Files.readString(configFile().toPath());
		assertTrue(saved.contains(mobName + ":\n  Enable: "), saved);
		return saved.contains(mobName + ":\n  Enable: true");
	}

	@Test
	void disableAndEnableSaveTheConfig() throws Exception {
		start(false, false, null);
		// The enum-style name mushroom_cow is accepted, and the flag is saved under the display
		// name Mooshroom.
		assertEquals("The catching of the Mooshroom is disabled.\n", run("op", "/smcdisable mushroom_cow"));
		assertEquals(false, savedEnable("Mooshroom"));
		assertEquals("The capturing of MUSHROOM_COW mobs is disabled.\n[the MUSHROOM_COW is still there]\n",
				run("hold 280 1", "click MUSHROOM_COW"));
		// Command names match in any case, and both enum and display names are accepted as
		// arguments.
		assertEquals("The catching of the Zombie Pigman is enabled.\nThe catching of the Mooshroom is enabled.\n", run("/SMCenable Zombie_Pigman", "/smcenable mooshroom"));
		assertEquals(true, savedEnable("Mooshroom"));
		// A console line runs the command without the leading '/'.
		assertEquals("The catching of the Pig is disabled.\n", run("console smcdisable pig"));
	}

	@Test
	void enableAndDisableAnswerWrongArgumentsAndMissingPermission() throws Exception {
		start(false, false, null);
		assertEquals("You don't have permission to do this.\n", run("/smcdisable pig"));
		String wrongCount = "Invalid number of arguments! /SMCenable <mobname> use _ instead of a space\n";
		assertEquals(wrongCount, run("perm smc.manage.enable", "/smcenable"));
		// The line is split on spaces, so a two-word name gives a wrong argument count.
		assertEquals(wrongCount, run("/smcenable cave spider"));
		assertEquals("Invalid MobName, please try again.\n", run("/smcenable dragon"));
	}

	@Test
	void reloadTakesTheEditedConfig() throws Exception {
		// Vault and an economy are there, but the default config leaves economy off, so the first
		// pig costs nothing.
		start(true, true, null);
		run("money 20", "hold 280 1", "perm smc.catch.pig");
		assertEquals("You successfully caught the Pig.\n[the PIG is gone]\n", run("click PIG"));
		// Only EnableEconomy is written; the passive cost and the other keys fall back to the
		// defaults after the reload.
		Files.writeString(configFile().toPath(), "EnableEconomy: true\n");
		assertEquals("You don't have permission to do this.\n", run("/smcreload"));
		assertEquals("SMC Config Successfully reloaded.\n", run("perm smc.manage.reload", "/smcreload"));
		// 20 minus the $5 passive cost leaves $15.
		assertEquals("You successfully caught the Pig.\nCatching the Pig cost you $5.0 and you now have $15.0 left in your account.\n"
				+ "[the PIG is gone]\n", run("click PIG"));
	}

	@Test
	void versionTellsOfANewerVersion() throws Exception {
		start(false, false, null);
		// The feed's newest item becomes "SimpleMobCatcher v1.6"; UpdateChecker strips letters and
		// spaces to 1.6, which differs from the plug-in's 1.5, and keeps the link ending in 1.6.
		feedVersion = "1.6";
		assertEquals("Your version of SimpleMobCatcher V 1.5\nis outdated. Please upgrade to the latest version V 1.6 using this link:\n"
				+ LINK + "1.6\n", run("/smcversion"));
	}

	@Test
	void versionSaysThereIsNoUpdateForTheSameVersionOrAnUnreadableFeed() throws Exception {
		start(false, false, null);
		String noUpdate = "There is no update for SimpleMobCatcher yet, thanks for using the latest version! :)\n";
		assertEquals(noUpdate, run("/smcversion"));
		// A null feedVersion makes the feed answer 404, which URL.openStream raises as
		// FileNotFoundException; updateNeeded logs it and answers false, so the reply stays the
		// same.
		feedVersion = null;
		assertEquals(noUpdate, run("/smcversion"));
		assertTrue(log.get(log.size() - 1).startsWith("Could not check SimpleMobCatcher for updates: java.io.FileNotFoundException"));
	}
}
