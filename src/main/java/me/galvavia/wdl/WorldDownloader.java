/*
 * Makes clients without the bwdl.bypass permission stop world and schematic downloads, and
 * optionally punishes them. A WDL|INIT or WDL|CONTROL message gets a refusal packet back on
 * WDL|CONTROL through sendWDL. The schematica channel goes to sendSCH, whether it arrives as a
 * message or is found among a joining player's registered channels. Both send paths may broadcast
 * a configured message and, 40 ticks later, run the configured punish command as the console.
 * Config flags are read at each call, so a reload applies to the next message.
 */
package me.galvavia.wdl;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class WorldDownloader implements Listener, PluginMessageListener {

    public Main plugin;

    public WorldDownloader(Main instance) {
        this.plugin = instance;
    }

    /**
     * Channel names are compared case-sensitively, and any other channel is ignored. The attempt
     * is written to the log file only when the logging flag is set.
     */
    public void onPluginMessageReceived(String channel, Player player, byte[] data) {
		if (channel.equals("WDL|INIT") || channel.equals("WDL|CONTROL")) {
			if (!player.hasPermission("bwdl.bypass")) {
				sendWDL(player);
				if (plugin.getConfig().getBoolean("logging")) plugin.logToFile("[WorldDownloader] "+player.getName()+" ("+player.getUniqueId().toString()+") has attempted to download the map!");
			}
		} else if (channel.equals("schematica")) {
			if (!player.hasPermission("bwdl.bypass")) {
				sendSCH(player);
				if (plugin.getConfig().getBoolean("logging")) plugin.logToFile("[Schematica] "+player.getName()+" ("+player.getUniqueId().toString()+") has attempted to download the map!");
			}
		}
    }

    public void sendWDL(Player player) {
        // The reply is five bytes: a four-byte int 0 followed by a boolean false.
        byte[] packet = createPacket(false);
        player.sendPluginMessage(plugin, "WDL|CONTROL", packet);
			if (plugin.getConfig().getBoolean("broadcast")) Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("wdl-message")));
			
			  // The punish command runs 40 ticks later and checks the command flag only then, so
			  // turning the flag off within that window cancels it. Every <player> and <uuid> in
			  // the command text is replaced before the console dispatches it.
			  Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
		            @Override
		            public void run() {
		            	if (plugin.getConfig().getBoolean("command")) {
					String cmd = plugin.getConfig().getString("punish-command");
		    		cmd = cmd.replaceAll("<player>",player.getName());
		    		cmd = cmd.replaceAll("<uuid>", player.getUniqueId().toString());
		    		Bukkit.dispatchCommand(Bukkit.getConsoleSender(),cmd);
		            	}
		            }
			  }, 40L);
    }
    
      public void sendSCH(Player player) {
    	  // Unlike sendWDL, nothing is sent to the client here; only the broadcast and the delayed
    	  // command happen.
    	  if (plugin.getConfig().getBoolean("broadcast")) Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("sch-message")));

    	  Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
    		  @Override
    		  public void run() {
    			  if (plugin.getConfig().getBoolean("command")) {
    				  String cmd = plugin.getConfig().getString("punish-command");
    				  cmd = cmd.replaceAll("<player>",player.getName());
    				  cmd = cmd.replaceAll("<uuid>", player.getUniqueId().toString());
    				  Bukkit.dispatchCommand(Bukkit.getConsoleSender(),cmd);
    			  }
    		  }
    	  }, 40L);
      }
    // Control packet telling the client whether world downloading is allowed
    private byte[] createPacket(boolean allowed) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeInt(0);
        out.writeBoolean(allowed);
        return out.toByteArray();
    }
    
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
    	Player p = e.getPlayer();
    	    // The channel check runs 40 ticks after join, against whatever channels the client has
    	    // registered by then.
    	    Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
    	    	@Override
    			public void run() {
    	    		if (p.getListeningPluginChannels().contains("schematica") && !p.hasPermission("bwdl.bypass")) {
    	    			sendSCH(p);
    	    			if (plugin.getConfig().getBoolean("logging")) plugin.logToFile("[Schematica] "+p.getName()+" ("+p.getUniqueId().toString()+") has attempted to download the map!");

    	    		}
    	    	}
    	    }, 40L);
    }

}
