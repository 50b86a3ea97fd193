/*
 * Runs the plugin once on the stub server with a scripted console session, then checks substrings
 * of everything printed plus the plugin's log.txt. The script joins three players, makes one of
 * them op, sends channel messages and issues bwdl commands from the console and two players.
 */
package me.galvavia.wdl;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.*;

public class MainTest {

	static String out;

	@BeforeClass
	public static void run() throws Exception {
		Path plugins = Files.createTempDirectory("plugins");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		System.setIn(new ByteArrayInputStream("join Ann schematica\nop Ann\njoin Ben\njoin Cat schematica\nmsg Ann WDL|INIT\nmsg Ann schematica\nmsg Ben WDL|INIT\nmsg Ben schematica\nCONSOLE bwdl version\nBen bwdl\nBen bwdl reload\nAnn bwdl reload\n".getBytes()));
		Bukkit.main(new String[] {plugins.toString()});
		// The log path depends on plugin.yml naming the plugin BlockWorldDownloading, and the read
		// throws if nothing was ever logged.
		out = bytes.toString("UTF-8") + new String(Files.readAllBytes(plugins.resolve("BlockWorldDownloading/log.txt")));
	}

	static void seen(String... texts) {
		for (String text : texts) assertTrue(text, out.contains(text));
	}

	@Test
	public void worldDownloader() {
		seen("[Ben] WDL|CONTROL [0, 0, 0, 0, 0]\n[Ann] §cNo World", "/kick Ben No map", "[WorldDownloader] Ben (");
	}

	@Test
	public void schematicaByMessageAndOnJoin() {
		seen("[Cat] §cNo Schematica", "/kick Cat", "[Schematica] Ben (", "[Schematica] Cat (");
	}

	@Test
	public void bypass() {
		// The op player must get no WDL message and must appear in no kick or log line, where a
		// name follows a space.
		assertFalse(out.contains("[Ann] WDL") || out.contains(" Ann"));
	}

	@Test
	public void versionAndHelp() {
		seen("[CONSOLE] §8§m-§6§l BWDL §7Version §c1.0", "/bwdl\n[Ben] §8§m--");
	}

	@Test
	public void reloadOnlyWithPermission() {
		seen("/bwdl reload\n/bwdl reload\n[Ann] §aConfig reloaded");
	}

}
