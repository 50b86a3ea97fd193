// Stand-in for Bukkit's Player; an op has every permission.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements CommandSender {
	private final String name;
	private final List<String> channels;
	public boolean op;

	public Player(String name, List<String> channels) { this.name = name; this.channels = channels; }
	public String getName() { return name; }
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
	public List<String> getListeningPluginChannels() { return channels; }
	public boolean hasPermission(String permission) { return op; }

	/**
	 * Bukkit requires a registered outgoing channel; this stub sends without checking.
	 */
	public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] message) { sendMessage(channel + " " + Arrays.toString(message)); }
}
