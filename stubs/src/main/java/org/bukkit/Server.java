// Stand-in for the Bukkit server, the host: loads plug-ins by plugin.yml, holds the players and dispatches commands.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final File pluginsFolder;
	private final CommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final List<Player> players = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Plug-ins get their data folders in pluginsFolder; all output goes to out. */
	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		console = out::println;
	}

	/** Loads the plug-in in a jar or a class folder by its plugin.yml and enables it. */
	public JavaPlugin enable(File location) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { location.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet())
			commands.put(command.getKey(), new PluginCommand(String.valueOf(command.getValue().getOrDefault("usage", "/<command>"))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		plugins.add(plugin);
		return plugin;
	}

	public void disable() {
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
		plugins.clear();
	}

	/** Runs a command line, "fly version" say, as sender. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command: " + words[0]);
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The players online, which the console adds to and removes from. */
	public List<Player> getOnlinePlayers() {
		return players;
	}

	public Player getPlayerExact(String name) {
		for (Player p : players)
			if (p.getName().equals(name))
				return p;
		return null;
	}
}
