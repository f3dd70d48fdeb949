/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Joins the listeners' handlers to the events they take.
 */
public class PluginManager {
	private record Handler(Listener listener, Method method, EventHandler annotation) {
	}

	private final List<Handler> handlers = new ArrayList<Handler>();

	/**
	 * Registers every @EventHandler method of the listener that takes one event.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		// getMethods sees only public methods; Bukkit also registers the listener class's own
		// non-public ones.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Handler(listener, method, annotation));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.annotation().priority()));
	}

	/**
	 * Calls every handler whose parameter takes the event, lowest priority first, MONITOR last.
	 */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (!handler.method().getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			try {
				handler.method().invoke(handler.listener(), event);
			} catch (ReflectiveOperationException e) {
				System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to "
						+ handler.listener().getClass().getName());
				e.printStackTrace();
			}
		}
	}
}
