package gg.normetro.minigames;

import app.eat.CombatState;
import app.eat.EnterCaveTask;
import app.eat.FightCavesMover;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

/**
 * A world in the host stand-in with the plug-in made, registered and started as the host does.
 */
class FightCavesWorld
{
	final Client client = new Client();
	final Player player;
	final WorldPoint origin;
	final SquireFightCavesPlugin plugin = new SquireFightCavesPlugin();
	final Injector injector;
	final EventBus eventBus;

	FightCavesWorld(int x, int y) throws Exception
	{
		Static.setClient(client);
		CombatState.setWave(0);
		CombatState.setMeleeTick(0);
		CombatState.setJadAttackTick(0);
		CombatState.setBlobAttackTick(0);
		CombatState.setMagerAttackTick(0);
		CombatState.setRangerAttackTick(0);
		CombatState.setPendingReset(false);
		FightCavesMover.spawnTile = null;
		FightCavesMover.target = null;
		FightCavesMover.safeTile = null;
		FightCavesMover.pivot = null;
		FightCavesMover.alternate = null;
		EnterCaveTask.startTime = System.currentTimeMillis();
		EnterCaveTask.lastResult = 0;
		origin = new WorldPoint(x, y, 0);
		player = new Player("Squire", origin);
		client.setLocalPlayer(player);
		client.setSceneBase(x - 52, y - 52, 0);
		injector = Guice.createInjector(plugin);
		injector.injectMembers(plugin);
		eventBus = injector.getInstance(EventBus.class);
		eventBus.register(plugin);
		plugin.startUp();
	}

	void set(String key, Object value)
	{
		injector.getInstance(ConfigManager.class).setConfiguration("squirefightcaves", key, value);
	}

	/** A point at an offset from where the player started. */
	WorldPoint at(int dx, int dy)
	{
		return origin.dx(dx).dy(dy);
	}

	NPC npc(int id, String name, int dx, int dy)
	{
		NPC npc = new NPC(id, name, at(dx, dy));
		client.getNpcs().add(npc);
		return npc;
	}

	/** One game tick; answers the last target that the tasks clicked in it, or null. */
	Object tick()
	{
		client.getClicks().clear();
		client.setTickCount(client.getTickCount() + 1);
		plugin.tick();
		List<Client.Click> clicks = client.getClicks();
		return clicks.isEmpty() ? null : clicks.get(clicks.size() - 1).target();
	}

	/** Enters an instanced cave where the player stands, letting a tick take its tiles. */
	FightCavesWorld inCave()
	{
		client.setInInstancedRegion(true);
		tick();
		return this;
	}
}
