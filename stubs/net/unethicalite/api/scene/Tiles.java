// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.unethicalite.api.scene;

import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;

public class Tiles
{
	/** The tiles of the square of the given radius around the point. */
	public static List<Tile> getSurrounding(WorldPoint point, int radius)
	{
		return point.createWorldArea(radius).toWorldPointList().stream().map(Tile::new).collect(Collectors.toList());
	}
}
