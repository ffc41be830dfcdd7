package gg.normetro.minigames.overlay;

import gg.normetro.minigames.SquireFightCavesPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.time.Duration;

import net.runelite.client.ui.overlay.Overlay;

/**
 * Text lines of what the plugin keeps for display: its status, the time run and its counters.
 */
public class FightCavesInfoBox extends Overlay
{
	@Override
	public Dimension render(Graphics2D graphics)
	{
		Duration run = Duration.ofMillis(System.currentTimeMillis() - SquireFightCavesPlugin.startTime);
		String[] lines = {
			"Status: " + SquireFightCavesPlugin.chatStatus,
			String.format("Time: %d:%02d:%02d", run.toHours(), run.toMinutesPart(), run.toSecondsPart()),
			"Waves: " + SquireFightCavesPlugin.waveKills,
			"Fire capes: " + SquireFightCavesPlugin.fireCapeCount
		};
		FontMetrics metrics = graphics.getFontMetrics();
		int width = 0;
		int height = 0;
		graphics.setColor(Color.WHITE);
		for (String line : lines)
		{
			height += metrics.getHeight();
			graphics.drawString(line, 0, height - metrics.getDescent());
			width = Math.max(width, metrics.stringWidth(line));
		}
		return new Dimension(width, height);
	}
}
