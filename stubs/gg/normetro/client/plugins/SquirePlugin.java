// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.runelite.client.plugins.Plugin;

/** A plug-in made of tasks: the injector makes them on start, and each game tick runs them by priority. */
public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;

	private final List<Task> tasks = new ArrayList<>();

	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	@Override
	public void startUp() throws Exception
	{
		tasks.clear();
		for (Class<?> type : tasks())
		{
			tasks.add((Task) injector.getInstance(type));
		}
		tasks.sort(Comparator.comparingInt((Task task) -> -task.getClass().getAnnotation(TaskDesc.class).priority()));
		onStart();
	}

	@Override
	public void shutDown() throws Exception
	{
		onStop();
	}

	public List<Task> getTasks()
	{
		return tasks;
	}

	/** Runs one game tick of the tasks, highest priority first; a task that throws is logged and the rest still run. */
	public void tick()
	{
		for (Task task : tasks)
		{
			try
			{
				if (task.run())
				{
					return;
				}
			}
			catch (RuntimeException e)
			{
				Log.error(task.getClass().getSimpleName() + " failed: " + e);
			}
		}
	}
}
