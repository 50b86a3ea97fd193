// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public interface ChatColor {
	/**
	 * A String here; Bukkit's ChatColor is an enum.
	 */
	String GREEN = "§a";
}
