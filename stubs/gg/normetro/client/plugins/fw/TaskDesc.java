// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	/** Tasks of a higher priority run first in a tick. */
	int priority() default 0;
}
