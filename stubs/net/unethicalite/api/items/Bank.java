// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().isBankOpen();
	}

	public static void close()
	{
		Static.getClient().setBankOpen(false);
	}
}
