// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/** A plug-in is also the Guice module of its own injector, so that its @Provides methods are used. */
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}
}
