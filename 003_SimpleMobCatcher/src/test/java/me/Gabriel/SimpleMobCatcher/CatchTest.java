/*
 * Drives the plug-in through console lines to check catching a mob by right-click: the held item,
 * per-mob enable flags and permissions, an item cost, and Vault money costs. Each test starts a
 * fresh server, then compares what the lines printed with the inventory listing. In that listing
 * an egg's damage value is the caught mob's type id from EntityType.
 */
package me.Gabriel.SimpleMobCatcher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CatchTest extends ServerTest {

	@Test
	void catchGivesTheSpawnEggAndRemovesTheMob() throws Exception {
		start(false, false, null);
		assertEquals("You successfully caught the Zombie Pigman.\n[the PIG_ZOMBIE is gone]\n",
				run("hold 280 1", "perm smc.catch.zombiepigman", "click PIG_ZOMBIE"));
		// Damage 57 is PIG_ZOMBIE's type id; the stick stays, since the default config takes no
		// item cost.
		assertEquals("[item 280 damage 0 x1]\n[item 383 damage 57 x1]\n", run("inv"));
	}

	@Test
	void catchIsRefusedForADisabledMobWithoutPermissionOrWithAnotherItem() throws Exception {
		start(false, false, "Pig:\n  Enable: false\n");
		run("hold 280 1", "perm smc.catch.pig", "perm smc.catch.cow");
		assertEquals("The capturing of PIG mobs is disabled.\n[the PIG is still there]\n", run("click PIG"));
		// Only the pig and cow permissions were granted, so the sheep is refused by name.
		assertEquals("You don't have permission to capture the Sheep!\n[the SHEEP is still there]\n", run("click SHEEP"));
		// Holding item 352 instead of 280 leaves the cow untouched and prints nothing at all.
		assertEquals("[the COW is still there]\n", run("hold 352 1", "click COW"));
		// The second hold replaced the stick, so only the bone is listed.
		assertEquals("[item 352 damage 0 x1]\n", run("inv"));
	}

	@Test
	void catchTakesTheItemCost() throws Exception {
		start(false, false, "itemCostEnable: true\nitemCost: 2\n");
		run("hold 280 5", "op", "click COW");
		// Five sticks minus the cost of 2 leave 3; damage 92 is COW.
		assertEquals("[item 280 damage 0 x3]\n[item 383 damage 92 x1]\n", run("inv"));
		// This second catch leaves 1 stick, so the third one below is refused because 1 is less
		// than 2.
		run("click COW");
		assertEquals("You don't have enough items to capture the Cow. It costs 2 of the item you catch with.\n[the COW is still there]\n",
				run("click COW"));
		// Both cow eggs are similar stacks, so they merge into one of 2.
		assertEquals("[item 280 damage 0 x1]\n[item 383 damage 92 x2]\n", run("inv"));
	}

	@Test
	void catchCostsTheHostileThePassiveOrTheOverriddenPrice() throws Exception {
		// A hostile mob costs $10 and a passive one $5, unless the mob's CostOverride sets its own
		// Cost, here $2.5 for the cow; 100 - 10 - 5 - 2.5 - 5 leaves the $77.5 below.
		start(true, true, "EnableEconomy: true\nCow:\n  CostOverride: true\n  Cost: 2.5\n");
		run("money 100", "hold 280 1", "op");
		assertEquals("You successfully caught the Zombie.\nCatching the Zombie cost you $10.0 and you now have $90.0 left in your account.\n"
				+ "[the ZOMBIE is gone]\n", run("click ZOMBIE"));
		assertEquals("You successfully caught the Pig.\nCatching the Pig cost you $5.0 and you now have $85.0 left in your account.\n"
				+ "[the PIG is gone]\n", run("click PIG"));
		assertEquals("You successfully caught the Cow.\nCatching the Cow cost you $2.5 and you now have $82.5 left in your account.\n"
				+ "[the COW is gone]\n", run("click COW"));
		// With the inventory filled, the sheep egg (damage 91) is dropped at the player's feet,
		// printed before the messages.
		assertEquals("[item 383 damage 91 x1 lies at Steve's feet]\nYou successfully caught the Sheep.\n"
				+ "Catching the Sheep cost you $5.0 and you now have $77.5 left in your account.\n[the SHEEP is gone]\n", run("fill 1", "click SHEEP"));
	}

	@Test
	void catchWithTooLittleMoneyKeepsTheMobAndGivesNoEgg() throws Exception {
		start(true, true, "EnableEconomy: true\n");
		run("money 15", "hold 280 1", "op");
		assertEquals("You successfully caught the Zombie.\nCatching the Zombie cost you $10.0 and you now have $5.0 left in your account.\n"
				+ "[the ZOMBIE is gone]\n", run("click ZOMBIE"));
		// $5 left is below the $10 price, so the second zombie stays.
		assertEquals("You don't have enough money to capture the Zombie. It costs $10.0 and you have $5.0 in your account.\n"
				+ "[the ZOMBIE is still there]\n", run("click ZOMBIE"));
		// Only the first egg (damage 54, ZOMBIE) was given, and the refused catch took no money.
		assertEquals("[item 280 damage 0 x1]\n[item 383 damage 54 x1]\n[balance $5.0]\n", run("inv"));
	}
}
