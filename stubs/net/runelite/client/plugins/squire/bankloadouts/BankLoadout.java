// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

/** The items, each by id or by name with a quantity, that the inventory should hold. */
public class BankLoadout
{
	public record Entry(int id, String name, int quantity)
	{
		public boolean matches(Item item)
		{
			return name == null ? item.getId() == id : name.equals(item.getName());
		}

		/** How many of this entry the items still lack. */
		public int missingFrom(List<Item> items)
		{
			return Math.max(0, quantity - items.stream().filter(this::matches).mapToInt(Item::getQuantity).sum());
		}
	}

	private final List<Entry> entries = new ArrayList<>();

	public BankLoadout add(int id, int quantity)
	{
		entries.add(new Entry(id, null, quantity));
		return this;
	}

	public BankLoadout add(String name, int quantity)
	{
		entries.add(new Entry(-1, name, quantity));
		return this;
	}

	public List<Entry> getEntries()
	{
		return entries;
	}

	public boolean needsToBank()
	{
		List<Item> inventory = Static.getClient().getInventory();
		return entries.stream().anyMatch(entry -> entry.missingFrom(inventory) > 0);
	}
}
