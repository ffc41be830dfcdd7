package gg.normetro.minigames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.eat.CombatState;
import app.eat.FightCavesMover;

import java.util.List;
import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.game.Combat;

import org.junit.jupiter.api.Test;

class WaveTasksTest
{
	private static FightCavesWorld cave(int wave) throws Exception
	{
		FightCavesWorld world = new FightCavesWorld(2400, 5090).inCave();
		CombatState.setWave(wave);
		return world;
	}

	@Test
	void waves7To14PickANearTzKihThenTokXilThenTheKeks() throws Exception
	{
		FightCavesWorld world = cave(10);
		NPC kih = world.npc(3116, "Tz-Kih", 7, 0);
		NPC xil = world.npc(3121, "Tok-Xil", 5, 12);
		NPC smallKek = world.npc(3120, "Tz-Kek", -6, 10);
		NPC kek = world.npc(3118, "Tz-Kek", -8, 12);
		assertSame(xil, world.tick());
		assertEquals(Combat.AttackStyle.SECOND, world.client.getAttackStyle());
		kih.setWorldLocation(world.at(2, 2));
		assertSame(kih, world.tick());
		kih.setDead(true);
		xil.setDead(true);
		assertSame(smallKek, world.tick());
		smallKek.setDead(true);
		assertSame(kek, world.tick());
	}

	@Test
	void waves15To30FollowTheirOrderAroundYtMejKot() throws Exception
	{
		FightCavesWorld world = new FightCavesWorld(2400, 5090);
		CombatState.setWave(20);
		NPC mejKot = world.npc(3123, "Yt-MejKot", 0, 15);
		NPC xil = world.npc(3121, "Tok-Xil", 5, 12);
		NPC smallKek = world.npc(3120, "Tz-Kek", -6, 10);
		NPC kek = world.npc(3118, "Tz-Kek", -8, 12);
		// The first tick in a new cave: its tiles are taken before the wave task reads them
		world.client.setInInstancedRegion(true);
		assertSame(xil, world.tick());
		NPC kih = world.npc(3116, "Tz-Kih", 2, 2);
		kih.setMoving(true);
		CombatState.setWave(30);
		assertSame(mejKot, world.tick());
		assertEquals(Combat.AttackStyle.SECOND, world.client.getAttackStyle());

		CombatState.setWave(20);
		assertSame(kih, world.tick());
		kih.setDead(true);
		assertSame(xil, world.tick());
		mejKot.setWorldLocation(world.at(0, 6));
		assertSame(mejKot, world.tick());
		mejKot.setDead(true);
		xil.setDead(true);
		assertSame(smallKek, world.tick());
		smallKek.setDead(true);
		assertSame(kek, world.tick());
	}

	@Test
	void waves31To62FollowTheirOrderAroundKetZekAndYtMejKot() throws Exception
	{
		FightCavesWorld world = cave(40);
		NPC ketZek = world.npc(3125, "Ket-Zek", -10, 15);
		NPC mejKot = world.npc(3123, "Yt-MejKot", 0, 14);
		NPC xil = world.npc(3121, "Tok-Xil", 3, 14);
		NPC kih = world.npc(3116, "Tz-Kih", 2, 2);
		kih.setMoving(true);
		NPC smallKek = world.npc(3120, "Tz-Kek", -6, 10);
		NPC kek = world.npc(3118, "Tz-Kek", -8, 12);
		CombatState.setMeleeTick(5);
		CombatState.setMagerAttackTick(5);
		assertNull(world.tick());
		assertEquals(mejKot.getWorldLocation(), world.client.getDestination());
		assertEquals(Combat.AttackStyle.SECOND, world.client.getAttackStyle());

		CombatState.setMeleeTick(0);
		assertSame(kih, world.tick());
		kih.setDead(true);
		assertSame(xil, world.tick());
		xil.setDead(true);
		assertSame(ketZek, world.tick());
		mejKot.setWorldLocation(world.at(0, 6));
		assertSame(mejKot, world.tick());
		mejKot.setDead(true);
		assertSame(smallKek, world.tick());
		smallKek.setDead(true);
		assertSame(kek, world.tick());
		kek.setDead(true);
		assertSame(ketZek, world.tick());

		// Wave 61 with Yt-MejKot and no Ket-Zek: Yt-MejKot is attacked
		world = cave(61);
		NPC lone = world.npc(3123, "Yt-MejKot", 0, 6);
		assertSame(lone, world.tick());
	}

	@Test
	void eachWaveTaskTurnsTheMagicShortbowSpecialOnFrom55Energy() throws Exception
	{
		for (int wave : List.of(10, 20, 40))
		{
			FightCavesWorld world = cave(wave);
			world.client.getEquipment().add(new Item(861, "Magic shortbow", 1));
			world.client.setSpecEnergy(50);
			world.tick();
			assertFalse(world.client.isSpecEnabled());
			world.client.setSpecEnergy(55);
			world.tick();
			assertTrue(world.client.isSpecEnabled(), "wave " + wave);
			assertEquals(Combat.AttackStyle.SECOND, world.client.getAttackStyle());
		}
	}

	@Test
	void jadFightTakesTheHealersOffAndStepsOffJad() throws Exception
	{
		FightCavesWorld world = cave(63);
		NPC jad = world.npc(3127, "TzTok-Jad", 3, 3);
		jad.setSize(5);
		NPC healer = world.npc(3128, "Yt-HurKot", -2, 0);
		healer.setInteracting(world.player);
		world.client.setAttackStyle(Combat.AttackStyle.FIRST);
		assertSame(healer, world.tick());
		assertEquals(Combat.AttackStyle.SECOND, world.client.getAttackStyle());

		NPC idle = world.npc(3128, "Yt-HurKot", 9, 4);
		healer.setDead(true);
		world.set("avoidDefXp", true);
		assertSame(idle, world.tick());
		assertEquals(Combat.AttackStyle.SECOND, world.client.getAttackStyle());
		world.set("avoidDefXp", false);
		assertSame(idle, world.tick());
		assertEquals(Combat.AttackStyle.FOURTH, world.client.getAttackStyle());

		idle.setDead(true);
		assertSame(jad, world.tick());

		world.player.setWorldLocation(world.at(2, 4));
		world.player.setInteracting(jad);
		assertNull(world.tick());
		WorldPoint step = world.client.getDestination();
		assertEquals(2, step.distanceTo(world.player.getWorldLocation()));
		assertFalse(jad.getWorldArea().contains(step));
	}

	@Test
	void waveCompleteTakesTheCaveTilesOnceAndCountsEachWaveOnce() throws Exception
	{
		FightCavesWorld world = new FightCavesWorld(2400, 5090);
		world.tick();
		assertNull(FightCavesMover.spawnTile);

		world.inCave();
		WorldPoint spawn = world.at(0, 0);
		assertEquals(spawn, FightCavesMover.spawnTile);
		assertEquals(spawn, FightCavesMover.target);
		assertEquals(4, Set.of(spawn, FightCavesMover.safeTile, FightCavesMover.pivot, FightCavesMover.alternate).size());
		world.player.setWorldLocation(world.at(4, 4));
		world.tick();
		assertEquals(spawn, FightCavesMover.target);

		NPC kih = world.npc(3116, "Tz-Kih", 8, 8);
		NPC kek = world.npc(3118, "Tz-Kek", 9, 9);
		world.tick();
		kih.setDead(true);
		world.tick();
		assertEquals(0, SquireFightCavesPlugin.waveKills);
		world.client.getNpcs().remove(kek);
		world.tick();
		world.tick();
		assertEquals(1, SquireFightCavesPlugin.waveKills);
		assertNotEquals(null, FightCavesMover.safeTile);

		NPC bigKek = world.npc(3118, "Tz-Kek", 9, 9);
		world.tick();
		bigKek.setDead(true);
		NPC smallKek = world.npc(3120, "Tz-Kek", 9, 8);
		NPC otherSmallKek = world.npc(3120, "Tz-Kek", 8, 9);
		world.tick();
		assertEquals(1, SquireFightCavesPlugin.waveKills);
		smallKek.setDead(true);
		otherSmallKek.setDead(true);
		world.tick();
		assertEquals(2, SquireFightCavesPlugin.waveKills);
	}
}
