// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
// No map data exist here: every tile is walkable and line of sight is always clear.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Tile
{
	private final WorldPoint worldLocation;

	public Tile(WorldPoint worldLocation)
	{
		this.worldLocation = worldLocation;
	}

	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public int distanceTo(WorldPoint point)
	{
		return worldLocation.distanceTo(point);
	}

	public boolean hasLineOfSightTo(Tile other)
	{
		return true;
	}
}
