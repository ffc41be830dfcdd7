// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	/** One game tick of the task; true ends the tick for the tasks after it. */
	public abstract boolean run();

	protected void sleep(int millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
