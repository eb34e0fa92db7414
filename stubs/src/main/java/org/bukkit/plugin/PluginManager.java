// Stand-in for the Bukkit API's PluginManager: the permissions and listeners added, and calling the events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Permission> permissions = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();

	public void addPermission(Permission permission) {
		permissions.add(permission);
	}

	public List<Permission> getPermissions() {
		return permissions;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/** Calls each registered @EventHandler method whose parameter takes the event. */
	public void callEvent(Event event) {
		for (Listener listener : listeners)
			for (Method m : listener.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e.getCause());
					}
				}
	}
}
