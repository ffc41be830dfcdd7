// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(String name, WorldPoint worldLocation)
	{
		super(name, worldLocation);
	}
}
