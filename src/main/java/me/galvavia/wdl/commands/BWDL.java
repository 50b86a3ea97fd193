/*
 * Handles /bwdl. Exactly one argument runs the reload or version action, and any other argument
 * count prints a help banner.
 */
package me.galvavia.wdl.commands;

import me.galvavia.wdl.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BWDL implements CommandExecutor {

	public Main plugin;

	public BWDL(Main instance) {
		this.plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, @SuppressWarnings("unused") String label,
			String[] args) {

		if (cmd.getName().equalsIgnoreCase("bwdl")) {

			if (args.length == 1) {

				if (args[0].equalsIgnoreCase("reload")) {
					// A sender without bwdl.reload gets no reply at all, and an unrecognised
					// single argument is silent in the same way.
					if (sender.hasPermission("bwdl.reload")) {
						plugin.reloadConfig();
						sender.sendMessage(ChatColor.GREEN + "Config reloaded for BlockWorldDownloading!");
					}
				} else if (args[0].equalsIgnoreCase("version")) {
					sender.sendMessage("§8§m-§6§l BWDL §7Version §c" + plugin.getDescription().getVersion());
				}

			} else {

				sender.sendMessage("§8§m-------------§b§l BWDL §8§m---------------");
				sender.sendMessage("§8§m-§7 Made by §cExampleDev");
				sender.sendMessage("§8§m-§7 /bwdl reload");
				sender.sendMessage("§8§m-§7 /bwdl version");
				sender.sendMessage("§8§m---------------------------------");

			}

		}

		// Returning true in every case keeps Bukkit from printing the command's usage text.
		return true;
	}

}
