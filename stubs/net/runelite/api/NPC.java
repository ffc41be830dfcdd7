// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor
{
	private final int id;

	public NPC(int id, String name, WorldPoint worldLocation)
	{
		super(name, worldLocation);
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public WorldView getWorldView()
	{
		return Static.getClient().getTopLevelWorldView();
	}

	public void interact(String action)
	{
		Static.getClient().getClicks().add(new Client.Click(this, action));
	}
}
