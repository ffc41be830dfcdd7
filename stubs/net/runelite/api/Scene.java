// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Scene
{
	public static final int SIZE = 104;

	private final Tile[][][] tiles = new Tile[4][SIZE][SIZE];

	public Scene(int baseX, int baseY)
	{
		for (int plane = 0; plane < tiles.length; plane++)
		{
			for (int x = 0; x < SIZE; x++)
			{
				for (int y = 0; y < SIZE; y++)
				{
					tiles[plane][x][y] = new Tile(new WorldPoint(baseX + x, baseY + y, plane));
				}
			}
		}
	}

	public Tile[][][] getTiles()
	{
		return tiles;
	}
}
