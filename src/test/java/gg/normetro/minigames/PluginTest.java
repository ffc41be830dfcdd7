package gg.normetro.minigames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.eat.BankTask;
import app.eat.CombatState;
import app.eat.EatTask;
import app.eat.EnterCaveTask;
import app.eat.FightCavesWaveTask;
import app.eat.FightCavesWaveTask2;
import app.eat.FightCavesWaveTask3;
import app.eat.JadFightTask;
import app.eat.WaveCompleteTask;

import gg.normetro.minigames.overlay.FightCavesInfoBox;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;

import org.junit.jupiter.api.Test;

class PluginTest
{
	@Test
	void startMakesTheTasksAndAddsTheInfoBoxThatStopRemoves() throws Exception
	{
		SquireFightCavesPlugin.waveKills = 4;
		SquireFightCavesPlugin.fireCapeCount = 2;
		FightCavesWorld world = new FightCavesWorld(2400, 5150);
		List<Class<?>> tasks = world.plugin.getTasks().stream().map(Object::getClass).collect(Collectors.toList());
		assertEquals(EatTask.class, tasks.get(0));
		assertTrue(tasks.containsAll(List.of(BankTask.class, EnterCaveTask.class, FightCavesWaveTask.class, FightCavesWaveTask2.class,
			FightCavesWaveTask3.class, JadFightTask.class, WaveCompleteTask.class)));
		assertEquals(8, tasks.size());
		assertEquals(0, SquireFightCavesPlugin.waveKills);
		assertEquals(0, SquireFightCavesPlugin.fireCapeCount);
		OverlayManager overlays = world.injector.getInstance(OverlayManager.class);
		assertTrue(overlays.getOverlays().get(0) instanceof FightCavesInfoBox);

		world.plugin.shutDown();
		assertTrue(overlays.getOverlays().isEmpty());
	}

	@Test
	void attackAnimationsStampTheirTicks() throws Exception
	{
		FightCavesWorld world = new FightCavesWorld(2400, 5090);
		world.client.setTickCount(7);
		NPC blob = world.npc(3118, "Tz-Kek", 5, 5);
		NPC ranger = world.npc(3121, "Tok-Xil", 6, 5);
		NPC mager = world.npc(3125, "Ket-Zek", 7, 5);
		NPC meleer = world.npc(3123, "Yt-MejKot", 8, 5);
		NPC jad = world.npc(3127, "TzTok-Jad", 10, 10);

		animate(world, meleer, 2625);
		assertEquals(0, CombatState.getMeleeTick());
		animate(world, blob, 2625);
		animate(world, ranger, 2633);
		animate(world, mager, 2647);
		animate(world, meleer, 2637);
		assertEquals(7, CombatState.getBlobAttackTick());
		assertEquals(7, CombatState.getRangerAttackTick());
		assertEquals(7, CombatState.getMagerAttackTick());
		assertEquals(7, CombatState.getMeleeTick());

		world.client.setTickCount(9);
		CombatState.setPendingReset(true);
		animate(world, blob, 2625);
		animate(world, meleer, 2637);
		assertEquals(7, CombatState.getBlobAttackTick());
		assertEquals(7, CombatState.getMeleeTick());

		animate(world, jad, 2652);
		assertEquals(9, CombatState.getJadAttackTick());
		world.client.setTickCount(12);
		animate(world, jad, 2656);
		assertEquals(12, CombatState.getJadAttackTick());
	}

	private static void animate(FightCavesWorld world, NPC npc, int animation)
	{
		npc.setAnimation(animation);
		world.eventBus.post(new AnimationChanged(npc));
	}

	@Test
	void onlyTheFireCapeComingCounts() throws Exception
	{
		FightCavesWorld world = new FightCavesWorld(2400, 5150);
		world.eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 995));
		world.eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 6570));
		assertEquals(0, SquireFightCavesPlugin.fireCapeCount);
		assertFalse(SquireFightCavesPlugin.fireCapeReceived);

		world.eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 6570));
		assertEquals(1, SquireFightCavesPlugin.fireCapeCount);
		assertTrue(SquireFightCavesPlugin.fireCapeReceived);
	}

	@Test
	void infoBoxDrawsItsLines() throws Exception
	{
		FightCavesWorld world = new FightCavesWorld(2400, 5150);
		BufferedImage image = new BufferedImage(300, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		Dimension size = world.injector.getInstance(OverlayManager.class).getOverlays().get(0).render(graphics);
		assertEquals(4 * graphics.getFontMetrics().getHeight(), size.height);
		assertTrue(size.width > 0);
		boolean drawn = false;
		for (int y = 0; y < size.height && !drawn; y++)
		{
			for (int x = 0; x < size.width && !drawn; x++)
			{
				drawn = image.getRGB(x, y) != image.getRGB(299, 119);
			}
		}
		assertTrue(drawn);
	}
}
