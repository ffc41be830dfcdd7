// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
// No map data exist here: every tile is walkable.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;

public class Reachable
{
	public static boolean isWalkable(WorldPoint point)
	{
		return true;
	}
}
