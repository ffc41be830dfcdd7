// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
	private static Client client = new Client();

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client client)
	{
		Static.client = client;
	}
}
