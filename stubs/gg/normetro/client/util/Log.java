// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package gg.normetro.client.util;

public class Log
{
	public static void info(String message)
	{
		System.out.println("[info] " + message);
	}

	public static void error(String message)
	{
		System.err.println("[error] " + message);
	}
}
