// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * Holds the actor's state in plain fields that callers set, whereas the client's actor is an
 * interface whose values come from the running game.
 */
public abstract class Actor
{
	private final String name;
	private WorldPoint worldLocation;
	private int size = 1;
	private int animation = -1;
	private Actor interacting;
	private boolean moving;
	private boolean dead;

	protected Actor(String name, WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}

	public String getName()
	{
		return name;
	}

	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public void setWorldLocation(WorldPoint worldLocation)
	{
		this.worldLocation = worldLocation;
	}

	public LocalPoint getLocalLocation()
	{
		// The local point is worked out from the stored world tile, so it always sits on a tile's
		// centre, unlike the client, where an actor's local position moves smoothly between tiles.
		Client client = Static.getClient();
		return LocalPoint.fromWorld(client.getBaseX(), client.getBaseY(), worldLocation);
	}

	/** The tiles the actor stands on: its south-west tile and its size. */
	public WorldArea getWorldArea()
	{
		return new WorldArea(worldLocation.getX(), worldLocation.getY(), size, size, worldLocation.getPlane());
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	public int getAnimation()
	{
		return animation;
	}

	public void setAnimation(int animation)
	{
		this.animation = animation;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public void setInteracting(Actor interacting)
	{
		this.interacting = interacting;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public void setMoving(boolean moving)
	{
		this.moving = moving;
	}

	public boolean isDead()
	{
		return dead;
	}

	public void setDead(boolean dead)
	{
		this.dead = dead;
	}

	@Override
	public String toString()
	{
		return name + " at " + worldLocation;
	}
}
