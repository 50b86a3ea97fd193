/*
 * Enables the plugin: it writes the default config, makes one WorldDownloader the event listener
 * and the receiver on three incoming channels, opens WDL|CONTROL for sending and hands the bwdl
 * command to BWDL.
 */
package me.galvavia.wdl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import me.galvavia.wdl.commands.BWDL;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public void onEnable() {
		saveDefaultConfig();
		WorldDownloader wdl = new WorldDownloader(this);
		Bukkit.getPluginManager().registerEvents(wdl, this);
		for (String channel : new String[] {"WDL|INIT", "WDL|CONTROL", "schematica"}) {
			Bukkit.getMessenger().registerIncomingPluginChannel(this, channel, wdl);
		}
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "WDL|CONTROL");
		getCommand("bwdl").setExecutor(new BWDL(this));
	}

	public void logToFile(String message) {
		// Opened in append mode, so lines from earlier runs stay; a write failure is only printed
		// and never reaches the caller.
		try (FileWriter out = new FileWriter(new File(getDataFolder(), "log.txt"), true)) {
			out.write(message + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
