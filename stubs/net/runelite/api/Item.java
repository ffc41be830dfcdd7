// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.api;

import java.util.Arrays;
import net.unethicalite.client.Static;

/**
 * An interact call only adds a click record to the client's list and is never carried out in the
 * game, unlike the client's items.
 */
public class Item
{
	private final int id;
	private final String name;
	private int quantity;
	private final String[] actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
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

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	public String[] getActions()
	{
		return actions;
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
		return name + " x" + quantity;
	}
}
