// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

public interface CommandSender {
	String getName();
	/**
	 * Here any sender without its own check passes every permission, unlike in Bukkit.
	 */
	default boolean hasPermission(String permission) { return true; }
	default void sendMessage(String message) { System.out.println("[" + getName() + "] " + message); }
}
