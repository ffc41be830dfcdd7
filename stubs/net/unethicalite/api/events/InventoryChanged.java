// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.unethicalite.api.events;

public class InventoryChanged
{
	public enum ChangeType
	{
		ITEM_ADDED,
		ITEM_REMOVED
	}

	private final ChangeType changeType;
	private final int itemId;

	public InventoryChanged(ChangeType changeType, int itemId)
	{
		this.changeType = changeType;
		this.itemId = itemId;
	}

	public ChangeType getChangeType()
	{
		return changeType;
	}

	public int getItemId()
	{
		return itemId;
	}
}
