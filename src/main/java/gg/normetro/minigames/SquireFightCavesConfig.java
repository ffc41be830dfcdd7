package gg.normetro.minigames;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;

@ConfigGroup("squirefightcaves")
public interface SquireFightCavesConfig extends Config
{
	@ConfigItem(
		keyName = "bankLoadout",
		name = "Bank loadout",
		description = "The items to withdraw before entering the caves",
		position = 0
	)
	default BankLoadoutSelection bankLoadout()
	{
		return new BankLoadoutSelection(null);
	}

	@ConfigItem(
		keyName = "stopAfterCape",
		name = "Stop after the fire cape",
		description = "Neither bank nor enter the caves again once the fire cape has come",
		position = 1
	)
	default boolean stopAfterCape()
	{
		return false;
	}

	@ConfigItem(
		keyName = "avoidDefXp",
		name = "Avoid defence XP",
		description = "Keep the attack style off the defensive one when fighting TzTok-Jad's healers",
		position = 2
	)
	default boolean avoidDefXp()
	{
		return false;
	}
}
