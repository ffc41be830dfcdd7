// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.api.util;

public class Text
{
	/** Removes the markup tags, such as <col=ff0000>, from a chat line. */
	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
