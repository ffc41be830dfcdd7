package gg.normetro.minigames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.eat.EnterCaveTask;
import app.eat.FightCavesMover;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;

import org.junit.jupiter.api.Test;

class CityTasksTest
{
	private static final WorldPoint BANK = new WorldPoint(2445, 5178, 0);

	private static FightCavesWorld city(int x, int y) throws Exception
	{
		FightCavesWorld world = new FightCavesWorld(x, y);
		world.set("bankLoadout", new BankLoadoutSelection(new BankLoadout().add(385, 2)));
		return world;
	}

	@Test
	void bankTaskWalksToTheBankClicksTheBankerAndWithdrawsTheLoadout() throws Exception
	{
		FightCavesWorld world = city(2400, 5150);
		assertNull(world.tick());
		assertEquals(BANK, world.client.getDestination());

		world.player.setWorldLocation(new WorldPoint(2444, 5177, 0));
		NPC banker = world.npc(7677, "TzHaar-Ket-Zuh", 46, 29);
		assertSame(banker, world.tick());

		world.client.setBankOpen(true);
		world.client.getBank().add(new Item(385, "Shark", 5, "Eat"));
		assertNull(world.tick());
		assertEquals(2, world.client.getInventory().get(0).getQuantity());
		assertEquals(3, world.client.getBank().get(0).getQuantity());

		// With no loadout selected it still goes to the bank, where it logs that none is selected
		world = new FightCavesWorld(2400, 5150);
		assertNull(world.tick());
		assertEquals(BANK, world.client.getDestination());
	}

	@Test
	void bankTaskDoesNothingOutsideTheCityWithTheLoadoutOrAfterTheCape() throws Exception
	{
		FightCavesWorld world = city(2300, 5100);
		world.tick();
		assertNull(world.client.getDestination());

		world = city(2400, 5150);
		world.client.getInventory().add(new Item(385, "Shark", 2, "Eat"));
		world.tick();
		assertNull(world.client.getDestination());

		world = city(2400, 5150);
		SquireFightCavesPlugin.fireCapeReceived = true;
		world.set("stopAfterCape", true);
		world.tick();
		assertNull(world.client.getDestination());
		world.set("stopAfterCape", false);
		world.tick();
		assertEquals(BANK, world.client.getDestination());
	}

	@Test
	void enterCaveTaskKeepsItsRulesBeforeLookingForTheEntrance() throws Exception
	{
		FightCavesWorld world = city(2436, 5166);
		// The entrance's action is one of the plug-in's hidden strings: this one answers to any
		TileObject entrance = new TileObject(11833, "Cave entrance", new WorldPoint(2438, 5168, 0))
		{
			@Override
			public boolean hasAction(String action)
			{
				return true;
			}
		};
		world.client.getTileObjects().add(entrance);
		assertNull(world.tick());

		world.client.getInventory().add(new Item(385, "Shark", 2, "Eat"));
		SquireFightCavesPlugin.fireCapeReceived = true;
		world.set("stopAfterCape", true);
		assertNull(world.tick());

		world.set("stopAfterCape", false);
		SquireFightCavesPlugin.waveActive = true;
		SquireFightCavesPlugin.chatStatus = "before";
		EnterCaveTask.startTime = System.currentTimeMillis() - 121_000;
		assertNull(world.tick());
		assertNotEquals("before", SquireFightCavesPlugin.chatStatus);

		EnterCaveTask.startTime = System.currentTimeMillis();
		FightCavesMover.spawnTile = new WorldPoint(2400, 5090, 0);
		assertSame(entrance, world.tick());
		assertNull(FightCavesMover.spawnTile);
		assertFalse(SquireFightCavesPlugin.waveActive);

		world.player.setWorldLocation(new WorldPoint(2300, 5100, 0));
		assertNull(world.tick());

		// With no loadout selected it stays out of the caves
		world = new FightCavesWorld(2436, 5166);
		world.client.getTileObjects().add(entrance);
		assertFalse(world.injector.getInstance(EnterCaveTask.class).run());
		assertNull(world.tick());
	}
}
