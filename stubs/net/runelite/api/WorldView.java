// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.api;

public class WorldView
{
}
