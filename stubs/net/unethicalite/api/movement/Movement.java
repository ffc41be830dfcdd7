// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
// No map data exist here: a path is the straight run of tiles, and walks are recorded, not carried out.
package net.unethicalite.api.movement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint destination)
	{
		Static.getClient().setDestination(destination);
	}

	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().setDestination(destination);
	}

	public static List<WorldPoint> getPath(WorldPoint destination)
	{
		return getPath(List.of(Players.getLocal().getWorldLocation()), destination);
	}

	/** The tiles from the start nearest to the destination up to the destination, a step at a time. */
	public static List<WorldPoint> getPath(List<WorldPoint> starts, WorldPoint destination)
	{
		WorldPoint step = starts.stream().min(Comparator.comparingInt(start -> start.distanceTo(destination))).orElseThrow();
		List<WorldPoint> path = new ArrayList<>();
		while (step.getX() != destination.getX() || step.getY() != destination.getY())
		{
			step = step.dx(Integer.signum(destination.getX() - step.getX())).dy(Integer.signum(destination.getY() - step.getY()));
			path.add(step);
		}
		return path;
	}
}
