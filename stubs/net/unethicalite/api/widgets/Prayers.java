// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Prayers
{
	public static int getPoints()
	{
		return Static.getClient().getPrayerPoints();
	}
}
