// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.client.plugins.squire.bankloadouts;

/** The bank loadout that the user picked in a plug-in's config, or none. */
public class BankLoadoutSelection
{
	private final Object selected;

	public BankLoadoutSelection(Object selected)
	{
		this.selected = selected;
	}

	public <T> T selected(Class<T> type)
	{
		return type.isInstance(selected) ? type.cast(selected) : null;
	}
}
