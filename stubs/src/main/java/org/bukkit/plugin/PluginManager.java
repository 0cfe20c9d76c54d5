package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's PluginManager: loads, enables and disables plug-ins, and hands events to their listeners. */
public class PluginManager {
	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Loads the plug-in in a jar (or a folder of classes): its plugin.yml names the class to create. */
	public JavaPlugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
		PluginClassLoader loader = new PluginClassLoader(file);
		URL descriptionFile = loader.findResource("plugin.yml");
		if (descriptionFile == null) {
			throw new IOException(file + " holds no plugin.yml");
		}
		PluginDescriptionFile description;
		try (InputStream stream = descriptionFile.openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		addPlugin(plugin, description);
		return plugin;
	}

	/** Puts a plug-in on the server, with its data folder under the server's plug-ins folder. */
	public void addPlugin(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.init(server, description, new File(server.getPluginsFolder(), description.getName()));
		plugins.put(description.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<JavaPlugin> getPlugins() {
		return plugins.values();
	}

	/** Enables the plug-ins in the order in which they were put on the server. */
	public void enablePlugins() {
		for (JavaPlugin plugin : plugins.values()) {
			plugin.onEnable();
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins.values()) {
			plugin.onDisable();
		}
		listeners.clear();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/** Calls each registered @EventHandler method that takes this kind of event. */
	public void callEvent(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						throw new IllegalStateException("Could not pass event to " + listener, e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	/**
	 * A plug-in's own class loader: the classes in the plug-in's file come from that file first, so each load of a
	 * plug-in gets its classes, and their static fields, anew; all others come from the server.
	 */
	private static class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(File file) throws IOException {
			super(new URL[] { file.toURI().toURL() }, PluginManager.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null && findResource(name.replace('.', '/') + ".class") != null) {
					loaded = findClass(name);
				}
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
		}
	}
}
