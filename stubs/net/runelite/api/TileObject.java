// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.api;

import java.util.Arrays;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * An interact call only adds a click record to the client's list, and nothing reaches the game,
 * unlike the client's objects, which act on it.
 */
public class TileObject
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final String[] actions;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public boolean hasAction(String action)
	{
		return Arrays.asList(actions).contains(action);
	}

	public void interact(String action)
	{
		Static.getClient().getClicks().add(new Client.Click(this, action));
	}

	@Override
	public String toString()
	{
		return name + " at " + worldLocation;
	}
}
