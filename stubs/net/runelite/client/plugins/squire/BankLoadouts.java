// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.client.plugins.squire;

import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	/** Moves what the inventory lacks from the open bank, trying up to tries times; true once the loadout is complete. */
	public static boolean withdrawWithRetries(BankLoadout loadout, int tries)
	{
		Client client = Static.getClient();
		for (int i = 0; i < tries && client.isBankOpen() && loadout.needsToBank(); i++)
		{
			for (BankLoadout.Entry entry : loadout.getEntries())
			{
				withdraw(client, entry, entry.missingFrom(client.getInventory()));
			}
		}
		return !loadout.needsToBank();
	}

	private static void withdraw(Client client, BankLoadout.Entry entry, int missing)
	{
		List<Item> bank = client.getBank();
		for (Item item : bank)
		{
			if (missing > 0 && entry.matches(item) && item.getQuantity() > 0)
			{
				int taken = Math.min(missing, item.getQuantity());
				item.setQuantity(item.getQuantity() - taken);
				client.getInventory().add(new Item(item.getId(), item.getName(), taken, item.getActions()));
				missing -= taken;
			}
		}
		bank.removeIf(item -> item.getQuantity() == 0);
	}
}
