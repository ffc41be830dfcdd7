// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.api.coords;

/** A point in the scene: 128 units a tile from the scene's base, at the tile's centre. */
public class LocalPoint
{
	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public static LocalPoint fromWorld(int baseX, int baseY, WorldPoint point)
	{
		return new LocalPoint((point.getX() - baseX) * 128 + 64, (point.getY() - baseY) * 128 + 64);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int distanceTo(LocalPoint other)
	{
		return (int) Math.hypot(other.x - x, other.y - y);
	}
}
