// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.WorldView;

public class WorldArea
{
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int plane;

	public WorldArea(int x, int y, int width, int height, int plane)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.plane = plane;
	}

	public boolean contains(WorldPoint point)
	{
		return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width
			&& point.getY() >= y && point.getY() < y + height;
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> points = new ArrayList<>();
		for (int i = 0; i < width; i++)
		{
			for (int j = 0; j < height; j++)
			{
				points.add(new WorldPoint(x + i, y + j, plane));
			}
		}
		return points;
	}

	/**
	 * True when the other area lies orthogonally next to this one: touching along a side,
	 * neither overlapping nor only touching at a corner.
	 */
	public boolean canMelee(WorldView worldView, WorldArea other)
	{
		if (other.plane != plane)
		{
			return false;
		}
		boolean xOverlap = other.x < x + width && x < other.x + other.width;
		boolean yOverlap = other.y < y + height && y < other.y + other.height;
		boolean xTouch = other.x + other.width == x || x + width == other.x;
		boolean yTouch = other.y + other.height == y || y + height == other.y;
		return xOverlap && yTouch || yOverlap && xTouch;
	}
}
