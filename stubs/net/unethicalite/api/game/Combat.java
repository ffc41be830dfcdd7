// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Combat
{
	public enum AttackStyle
	{
		FIRST,
		SECOND,
		THIRD,
		FOURTH
	}

	public static AttackStyle getAttackStyle()
	{
		return Static.getClient().getAttackStyle();
	}

	public static void setAttackStyle(AttackStyle attackStyle)
	{
		Static.getClient().setAttackStyle(attackStyle);
	}

	public static int getMissingHealth()
	{
		return Skills.getLevel(Skill.HITPOINTS) - Skills.getBoostedLevel(Skill.HITPOINTS);
	}

	public static double getHealthPercent()
	{
		return (double) Skills.getBoostedLevel(Skill.HITPOINTS) / Skills.getLevel(Skill.HITPOINTS) * 100;
	}

	public static boolean isSpecEnabled()
	{
		return Static.getClient().isSpecEnabled();
	}

	public static int getSpecEnergy()
	{
		return Static.getClient().getSpecEnergy();
	}

	public static void toggleSpec()
	{
		Client client = Static.getClient();
		// Flips the flag at once, whereas Unethicalite's client toggles it through an in-game
		// click on the orb.
		client.setSpecEnabled(!client.isSpecEnabled());
	}
}
