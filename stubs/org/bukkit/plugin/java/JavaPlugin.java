// Stand-in for Bukkit's JavaPlugin and its loader.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private final Map<String, Command> commands = new HashMap<>();
	private Configuration description;
	private File dataFolder;
	private Configuration config;

	public static JavaPlugin load(String plugins) throws Exception {
		Configuration description = new Yaml().loadAs(JavaPlugin.class.getResourceAsStream("/plugin.yml"), Configuration.class);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.description = description;
		plugin.dataFolder = new File(plugins, description.getString("name"));
		plugin.onEnable();
		return plugin;
	}

	public void onEnable() {}
	public Configuration getDescription() { return description; }
	public File getDataFolder() { return dataFolder; }
	public Command getCommand(String name) { return ((Map<?, ?>) description.get("commands")).containsKey(name) ? commands.computeIfAbsent(name, Command::new) : null; }
	public void reloadConfig() { config = null; }

	public Configuration getConfig() {
		try {
			if (config == null) config = new Yaml().loadAs(new String(Files.readAllBytes(new File(dataFolder, "config.yml").toPath())), Configuration.class);
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		dataFolder.mkdirs();
		try {
			Files.copy(JavaPlugin.class.getResourceAsStream("/config.yml"), new File(dataFolder, "config.yml").toPath());
		} catch (IOException e) { // an existing one is kept
		}
	}

	// Stand-in for Bukkit's FileConfiguration and PluginDescriptionFile.
	public static class Configuration extends HashMap<String, Object> {
		/**
		 * Keys are looked up whole, with no dotted paths and no defaults from the bundled
		 * config.yml, unlike Bukkit's FileConfiguration.
		 */
		public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
		/**
		 * A value that is not a string throws ClassCastException here, where Bukkit returns its
		 * toString().
		 */
		public String getString(String path) { return (String) get(path); }
		public String getVersion() { return getString("version"); }
	}
}
