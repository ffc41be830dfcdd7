package gg.normetro.minigames;

import app.eat.CombatState;
import app.eat.FightCavesMover;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.client.Static;

/**
 * Does the host client's part for the plug-in, on a small world set up in the stand-in of stubs/:
 * makes it through Guice, starts it, ticks its tasks, posts its events and prints what it did.
 */
public class FightCavesExample
{
	private static final Client client = Static.getClient();
	private static SquireFightCavesPlugin plugin;

	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.awt.headless", "true");

		// The TzHaar city, away from the bank, with the loadout still in the bank
		Player player = new Player("Squire", new WorldPoint(2400, 5150, 0));
		client.setLocalPlayer(player);
		client.setSceneBase(2350, 5100, 0);
		client.setSkill(Skill.HITPOINTS, 70, 70);
		client.setSkill(Skill.ATTACK, 70, 70);
		client.setSkill(Skill.RANGED, 75, 75);
		client.setPrayerPoints(43);
		client.getInventory().add(new Item(995, "Coins", 1000));
		client.getBank().add(new Item(385, "Shark", 20, "Eat"));
		client.getBank().add(new Item(2434, "Prayer potion(4)", 8, "Drink"));
		NPC banker = new NPC(7677, "TzHaar-Ket-Zuh", new WorldPoint(2446, 5179, 0));
		client.getNpcs().add(banker);
		BankLoadout loadout = new BankLoadout().add("Shark", 10).add(2434, 4);

		// Made as the host does: the plug-in is the module of its injector, then injected, registered and started
		plugin = new SquireFightCavesPlugin();
		Injector injector = Guice.createInjector(plugin);
		injector.getInstance(ConfigManager.class).setConfiguration("squirefightcaves", "bankLoadout", new BankLoadoutSelection(loadout));
		injector.injectMembers(plugin);
		EventBus eventBus = injector.getInstance(EventBus.class);
		eventBus.register(plugin);
		plugin.startUp();
		System.out.println("started with " + plugin.getTasks().size() + " tasks");

		tick("away from the bank");
		player.setWorldLocation(new WorldPoint(2444, 5177, 0));
		tick("next to the bank");
		client.setBankOpen(true);
		tick("with the bank open");

		eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "<col=ef1020>Wave: 63</col>"));
		report("game message posted");

		// The caves, an instanced region, with TzTok-Jad and a healer that attacks the player
		client.getNpcs().clear();
		client.setInInstancedRegion(true);
		client.setSceneBase(2350, 5050, 0);
		player.setWorldLocation(new WorldPoint(2400, 5090, 0));
		NPC jad = new NPC(3127, "TzTok-Jad", new WorldPoint(2398, 5100, 0));
		jad.setSize(5);
		NPC healer = new NPC(3128, "Yt-HurKot", new WorldPoint(2402, 5092, 0));
		healer.setInteracting(player);
		client.getNpcs().add(jad);
		client.getNpcs().add(healer);
		tick("in the caves, a healer attacking");
		System.out.println("  tiles taken: spawn " + FightCavesMover.spawnTile + ", safe " + FightCavesMover.safeTile
			+ ", pivot " + FightCavesMover.pivot + ", alternate " + FightCavesMover.alternate);
		healer.setDead(true);
		tick("the healer dead");

		jad.setAnimation(2652);
		eventBus.post(new AnimationChanged(jad));
		report("TzTok-Jad's attack animation posted");
		jad.setDead(true);
		tick("TzTok-Jad dead");
		client.getInventory().add(new Item(6570, "Fire cape", 1));
		eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 6570));
		report("the fire cape came");

		OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
		BufferedImage image = new BufferedImage(320, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(40, 34, 26));
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.translate(8, 8);
		for (Overlay overlay : overlayManager.getOverlays())
		{
			overlay.render(graphics);
		}
		graphics.dispose();
		File file = new File("target/fight-caves-overlay.png");
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		System.out.println("overlays drawn to " + file.getAbsolutePath());

		plugin.shutDown();
		System.out.println("stopped; overlays left: " + overlayManager.getOverlays().size());
	}

	private static void tick(String step)
	{
		client.getClicks().clear();
		client.setTickCount(client.getTickCount() + 1);
		plugin.tick();
		report("tick " + client.getTickCount() + ", " + step);
	}

	private static void report(String step)
	{
		System.out.println("== " + step);
		System.out.println("  clicks: " + client.getClicks() + ", destination: " + client.getDestination());
		System.out.println("  attack style: " + client.getAttackStyle() + ", special attack: " + client.isSpecEnabled()
			+ ", inventory: " + client.getInventory());
		System.out.println("  CombatState: wave " + CombatState.getWave() + ", meleeTick " + CombatState.getMeleeTick()
			+ ", jadAttackTick " + CombatState.getJadAttackTick() + ", blobAttackTick " + CombatState.getBlobAttackTick()
			+ ", magerAttackTick " + CombatState.getMagerAttackTick() + ", rangerAttackTick " + CombatState.getRangerAttackTick());
		System.out.println("  plug-in: waveKills " + SquireFightCavesPlugin.waveKills + ", fireCapeCount " + SquireFightCavesPlugin.fireCapeCount
			+ ", waveActive " + SquireFightCavesPlugin.waveActive + ", status '" + SquireFightCavesPlugin.chatStatus + "'");
	}
}
