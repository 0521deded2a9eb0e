// Stand-in for the Bukkit API's JavaPlugin: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private String name;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	/** Called by the stand-in Server with what the plug-in's plugin.yml says. */
	public final void init(String name, Iterable<String> commandNames) {
		this.name = name;
		for (String command : commandNames) {
			commands.put(command, new PluginCommand());
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	private File getConfigFile() {
		return new File(new File("plugins", name), "config.yml");
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(getConfigFile());
		} catch (IOException ex) {
			// Bukkit logs this through the plug-in's logger instead.
			System.out.println("Could not save " + getConfigFile() + ": " + ex);
		}
	}

	/**
	 * Unlike Bukkit, this sets no defaults from a config.yml inside the plug-in's jar.
	 */
	public void reloadConfig() {
		config = FileConfiguration.load(getConfigFile());
	}
}
