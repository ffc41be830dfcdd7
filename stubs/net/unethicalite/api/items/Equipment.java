// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment
{
	public static boolean contains(Predicate<Item> filter)
	{
		return Static.getClient().getEquipment().stream().anyMatch(filter);
	}

	public static boolean contains(int... ids)
	{
		return contains(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
	}
}
