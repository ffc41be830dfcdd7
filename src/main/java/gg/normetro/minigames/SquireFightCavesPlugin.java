package gg.normetro.minigames;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.minigames.overlay.FightCavesInfoBox;

import app.eat.AttackStyle;
import app.eat.CombatTables;
import app.eat.CombatTarget;
import app.eat.CombatState;
import app.eat.BankTask;
import app.eat.EatTask;
import app.eat.EnterCaveTask;
import app.eat.WaveCompleteTask;
import app.eat.FightCavesMover;
import app.eat.JadFightTask;
import app.eat.FightCavesWaveTask;
import app.eat.FightCavesWaveTask2;
import app.eat.FightCavesWaveTask3;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.util.Text;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.client.Static;

@Slf4j
@PluginDescriptor(
	name = "Squire Fight Caves",
	description = "Automates the entire Fight Caves minigame",
	enabledByDefault = false
)
public class SquireFightCavesPlugin extends SquirePlugin
{
	@Inject
	@Getter
	private SquireFightCavesConfig config;
	@Inject
	private OverlayManager overlayManager;
	@Inject
	private FightCavesInfoBox infoBox;

	// Strings decrypted when the class is loaded
	private static String[] strings;

	public static boolean waveActive = false;
	public static String chatStatus;
	public static long startTime = System.currentTimeMillis();
	public static boolean fireCapeReceived = false;
	public static int waveKills = 0;
	public static int fireCapeCount = 0;

	static
	{
		loadStrings();
		chatStatus = strings[4];
	}

	@Inject
	private CombatState waveState;

	private final int blobAnimation = 2625;
	private final int rangerAnimation = 2633;
	private final int magerAnimation = 2647;
	private final int meleeAnimation = 2637;

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		if (event.getType() == ChatMessageType.GAMEMESSAGE && event.getMessage().contains(strings[0]))
		{
			waveState.setEnabled(true);
			waveState.setAutoAttack(true);
			waveState.setBlobAttackTick(0);
			waveState.setMagerAttackTick(0);
			waveState.setRangerAttackTick(0);
			waveState.setMeleeTick(0);
			String str = Text.removeTags(event.getMessage());
			String[] words = str.split(strings[1]);
			String number = words[1].replaceAll(strings[2], strings[3]);
			int value = Integer.parseInt(number);
			if(value > 0)
			{
				CombatTarget.stream().filter(e -> e.getWave() == value).forEach(this::startWave);
				CombatTarget.stream().filter(e -> e.getWave() == value).forEach(this::recordWave);
				log.info("" + waveState.getWave());
			}
		}
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		if (!waveState.isPendingReset())
		{
			if (event.getActor().equals(FightCavesMover.findNpcByType(AttackStyle.BLOB)) && event.getActor().getAnimation() == blobAnimation)
			{
				waveState.setAutoAttack(false);
				waveState.setBlobAttackTick(Static.getClient().getTickCount());
				log.info("" + waveState.getBlobAttackTick());
			}

			if (event.getActor().equals(FightCavesMover.findNpcByType(AttackStyle.RANGER)) && event.getActor().getAnimation() == rangerAnimation)
			{
				waveState.setAutoAttack(false);
				waveState.setRangerAttackTick(Static.getClient().getTickCount());
				log.info("" + waveState.getRangerAttackTick());
			}

			if (event.getActor().equals(FightCavesMover.findNpcByType(AttackStyle.MAGER)) && event.getActor().getAnimation() == magerAnimation)
			{
				waveState.setAutoAttack(false);
				waveState.setMagerAttackTick(Static.getClient().getTickCount());
			}

			if (event.getActor().equals(FightCavesMover.findNpcByType(AttackStyle.MELEER)) && event.getActor().getAnimation() == meleeAnimation)
			{
				waveState.setAutoAttack(false);
				waveState.setMeleeTick(Static.getClient().getTickCount());
				log.info("" + Static.getClient().getTickCount());
			}
		}

		if (NPCs.getNearest(CombatTables.jadIds) != null)
		{
			if (event.getActor().equals(FightCavesMover.findNpcByType(AttackStyle.JAD)))
			{
				if (event.getActor().getAnimation() == 2652)
					waveState.setJadAttackTick(Static.getClient().getTickCount());
				if (event.getActor().getAnimation() == 2656)
					waveState.setJadAttackTick(Static.getClient().getTickCount());
			}
		}
	}

	@Subscribe
	private void onInventoryChanged(InventoryChanged event)
	{
		if (event.getChangeType() == InventoryChanged.ChangeType.ITEM_REMOVED)
			return;

		if (event.getChangeType() == InventoryChanged.ChangeType.ITEM_ADDED)
		{
			if (event.getItemId() == 6570)
			{
				fireCapeCount++;
				fireCapeReceived = true;
			}
		}
	}

	@Override
	protected Class<?>[] tasks()
	{
		return new Class[]{
				FightCavesWaveTask3.class,
				FightCavesWaveTask.class,
				FightCavesWaveTask2.class,
				JadFightTask.class,
				EnterCaveTask.class,
				BankTask.class,
				EatTask.class,
				WaveCompleteTask.class
		};
	}

	@Provides
	SquireFightCavesConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireFightCavesConfig.class);
	}

	@Override
	protected void onStart()
	{
		overlayManager.add(infoBox);
		waveState.setTarget(CombatTarget.WAVE3);
		fireCapeCount = 0;
		waveActive = false;
		fireCapeReceived = false;
		waveKills = 0;
		startTime = System.currentTimeMillis();
	}

	@Override
	protected void onStop()
	{
		overlayManager.remove(infoBox);
	}

	private void startWave(CombatTarget target)
	{
		waveState.setTarget(target);
	}

	private void recordWave(CombatTarget target)
	{
		waveState.setWave(target.getWave());
	}

	private static void loadStrings()
	{
		strings = new String[5];
		strings[0] = desDecrypt("", "");
		strings[1] = cipherDecrypt("", "");
		strings[2] = cipherDecrypt("", "");
		strings[3] = desDecrypt("", "");
		strings[4] = xorDecrypt("", "");
	}

	private static String xorDecrypt(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(sb);
	}

	private static String cipherDecrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	private static String desDecrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
}
