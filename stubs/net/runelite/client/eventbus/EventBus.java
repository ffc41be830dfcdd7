// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package net.runelite.client.eventbus;

import com.google.inject.Singleton;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import lombok.extern.slf4j.Slf4j;

/** Hands each posted event to every @Subscribe method, private ones too, that takes its type. */
@Slf4j
@Singleton
public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void post(Object event)
	{
		for (Object subscriber : subscribers)
		{
			for (Method method : subscriber.getClass().getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
					&& method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.setAccessible(true);
						method.invoke(subscriber, event);
					}
					catch (InvocationTargetException e)
					{
						log.warn("{} failed on {}: {}", method.getName(), event.getClass().getSimpleName(), e.getCause().toString());
					}
					catch (IllegalAccessException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
