// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract class Overlay
{
	/** Draws the overlay and answers the size it took, or null when it drew nothing. */
	public abstract Dimension render(Graphics2D graphics);
}
