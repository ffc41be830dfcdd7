package gg.normetro.minigames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.eat.AttackStyle;
import app.eat.CombatState;
import app.eat.FightCavesMover;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class RulesTest
{
	@Test
	void meleeAndBlobAttacksNeedTheirTickGapDistanceAndNearness() throws Exception
	{
		FightCavesWorld world = new FightCavesWorld(2400, 5090);
		Client client = world.client;
		client.setTickCount(10);
		NPC meleer = world.npc(3123, "Yt-MejKot", 2, 0);
		CombatState.setMeleeTick(7);
		assertTrue(CombatState.canAttack(client, AttackStyle.MELEER, world.player));
		assertFalse(CombatState.canAttack(client, AttackStyle.MELEER, null));
		CombatState.setMeleeTick(8);
		assertFalse(CombatState.canAttack(client, AttackStyle.MELEER, world.player));
		CombatState.setMeleeTick(7);
		meleer.setWorldLocation(world.at(3, 0));
		assertFalse(CombatState.canAttack(client, AttackStyle.MELEER, world.player));
		// Its tiles reach within two tiles, but its own location lies past 510 local units
		meleer.setWorldLocation(world.at(-5, -1));
		meleer.setSize(4);
		assertFalse(CombatState.canAttack(client, AttackStyle.MELEER, world.player));

		world.npc(3118, "Tz-Kek", 1, 1);
		CombatState.setMeleeTick(10);
		CombatState.setBlobAttackTick(7);
		assertTrue(CombatState.canAttack(client, AttackStyle.BLOB, world.player));
		CombatState.setBlobAttackTick(8);
		assertFalse(CombatState.canAttack(client, AttackStyle.BLOB, world.player));
	}

	@Test
	void magerAndRangerAttacksNeedOnlyTheirTickGap() throws Exception
	{
		FightCavesWorld world = new FightCavesWorld(2400, 5090);
		Client client = world.client;
		client.setTickCount(10);
		CombatState.setMagerAttackTick(7);
		assertFalse(CombatState.canAttack(client, AttackStyle.MAGER, world.player));
		world.npc(3125, "Ket-Zek", 20, 20);
		assertTrue(CombatState.canAttack(client, AttackStyle.MAGER, world.player));
		CombatState.setMagerAttackTick(8);
		assertFalse(CombatState.canAttack(client, AttackStyle.MAGER, world.player));

		NPC xil = world.npc(3121, "Tok-Xil", 20, -20);
		// With a clear line of sight the ranger can reach the player
		assertTrue(FightCavesMover.canAttackPlayer(xil, 20));
		CombatState.setRangerAttackTick(7);
		assertTrue(CombatState.canAttack(client, AttackStyle.RANGER, world.player));
		CombatState.setRangerAttackTick(8);
		assertFalse(CombatState.canAttack(client, AttackStyle.RANGER, world.player));
	}

	@Test
	void nearnessIsTwoTilesFromThePlayer() throws Exception
	{
		FightCavesWorld world = new FightCavesWorld(2400, 5090);
		assertTrue(FightCavesMover.isNearPlayer(List.of(world.at(5, 5), world.at(2, -2))));
		assertFalse(FightCavesMover.isNearPlayer(List.of(world.at(3, 0), world.at(0, -3))));
	}

	@Test
	void npcMovementStepsBetweenTheCaveTiles() throws Exception
	{
		FightCavesWorld world = new FightCavesWorld(2400, 5090).inCave();
		WorldPoint target = FightCavesMover.target;
		NPC mejKot = world.npc(3123, "Yt-MejKot", 0, 2);
		FightCavesMover.handleNpcMovement(mejKot);
		assertEquals(FightCavesMover.safeTile, world.client.getDestination());
		assertTrue(FightCavesMover.isPlayerOnSafeTile());

		// Ket-Zek within six tiles of the safe tile: over to the pivot, or to the alternate when Yt-MejKot is at the pivot
		world.player.setWorldLocation(FightCavesMover.safeTile);
		mejKot.setWorldLocation(FightCavesMover.safeTile.dy(2));
		NPC ketZek = world.npc(3125, "Ket-Zek", 0, 0);
		ketZek.setWorldLocation(FightCavesMover.safeTile.dx(5));
		FightCavesMover.handleNpcMovement(mejKot);
		assertEquals(FightCavesMover.pivot, world.client.getDestination());

		world.player.setWorldLocation(FightCavesMover.pivot);
		assertFalse(FightCavesMover.isPlayerOnSafeTile());
		mejKot.setWorldLocation(FightCavesMover.pivot.dx(1));
		FightCavesMover.handleNpcMovement(mejKot);
		assertEquals(FightCavesMover.alternate, world.client.getDestination());

		// With Ket-Zek gone, back to the target, or to the safe tile once Yt-MejKot is 31 tiles south
		ketZek.setDead(true);
		mejKot.setWorldLocation(target.dx(10).dy(10));
		mejKot.setMoving(true);
		FightCavesMover.handleNpcMovement(mejKot);
		assertEquals(target, world.client.getDestination());
		mejKot.setWorldLocation(target.dy(-31));
		FightCavesMover.handleNpcMovement(mejKot);
		assertEquals(FightCavesMover.safeTile, world.client.getDestination());

		// With none of its NPCs attacking the player, repositioning moves nowhere
		world.client.setDestination(null);
		FightCavesMover.repositionNearNpc();
		assertNull(world.client.getDestination());
	}

	@Test
	void randomBetweenStaysInItsBoundsInEitherOrder()
	{
		assertEquals(5, FightCavesMover.randomBetween(5, 5));
		Set<Integer> pair = new HashSet<>();
		Set<Integer> range = new HashSet<>();
		for (int i = 0; i < 500; i++)
		{
			pair.add(FightCavesMover.randomBetween(5, 6));
			range.add(FightCavesMover.randomBetween(9, 3));
		}
		assertEquals(Set.of(5, 6), pair);
		assertEquals(Set.of(3, 4, 5, 6, 7, 8, 9), range);
	}

	@Test
	void surroundingPointsCoverTheSquare()
	{
		WorldPoint centre = new WorldPoint(2400, 5090, 0);
		List<WorldPoint> points = FightCavesMover.surroundingPoints(centre, 1);
		assertEquals(9, new HashSet<>(points).size());
		assertTrue(points.containsAll(List.of(centre, centre.dx(-1).dy(-1), centre.dx(1).dy(1), centre.dx(1).dy(-1))));
	}
}
