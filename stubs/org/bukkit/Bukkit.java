// Stand-in for Bukkit and its server, on one thread; main() is the console.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class Bukkit extends ScheduledThreadPoolExecutor {
	private static final Bukkit server = new Bukkit();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, PluginMessageListener> incoming = new HashMap<>();
	private Listener listener;
	private JavaPlugin plugin;

	private Bukkit() { super(1); }
	/**
	 * All three getters return the same server, whereas Bukkit has a separate plugin manager,
	 * messenger and scheduler.
	 */
	public static Bukkit getPluginManager() { return server; }
	public static Bukkit getMessenger() { return server; }
	public static Bukkit getScheduler() { return server; }
	public static CommandSender getConsoleSender() { return () -> "CONSOLE"; }
	/**
	 * Only the last listener is kept and the plugin is ignored; Bukkit keeps every one.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { this.listener = listener; }
	public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) { incoming.put(channel, listener); }
	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {}
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { schedule(task, delay * 50, TimeUnit.MILLISECONDS); }

	public static void broadcastMessage(String message) {
		for (Player player : server.players.values()) player.sendMessage(message);
		System.out.println(message);
	}

	public static void dispatchCommand(CommandSender sender, String line) {
		System.out.println("/" + line);
		String[] words = line.split(" ");
		Command command = server.plugin.getCommand(words[0]);
		// The executor's result is ignored, so returning false never shows the usage message as it
		// would in Bukkit.
		if (command != null) command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception {
		server.plugin = JavaPlugin.load(args.length > 0 ? args[0] : "plugins");
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String[] words = in.nextLine().split(" ");
			server.submit(() -> server.type(words)).get();
		}
		while (!server.submit(server.getQueue()::isEmpty).get()) Thread.sleep(50);
		server.shutdown();
	}

	private Object type(String[] words) throws Exception {
		Player player = players.get(words[words[0].matches("join|op|msg") ? 1 : 0]);
		if (words[0].equals("join")) {
			players.put(words[1], player = new Player(words[1], Arrays.asList(words).subList(2, words.length)));
			for (Method method : listener.getClass().getMethods()) if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, new PlayerJoinEvent(player));
		} else if (words[0].equals("op")) {
			player.op = true;
		} else if (words[0].equals("msg")) {
			if (incoming.containsKey(words[2])) incoming.get(words[2]).onPluginMessageReceived(words[2], player, new byte[0]);
		} else {
			dispatchCommand(player == null ? getConsoleSender() : player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
		}
		return null;
	}
}
