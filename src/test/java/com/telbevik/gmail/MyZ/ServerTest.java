package com.telbevik.gmail.MyZ;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.bukkit.craftbukkit.v1_5_R3.Console;
import org.bukkit.craftbukkit.v1_5_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.After;

/** Starts the stand-in server with the plug-in from target/classes, as the server loads it. */
public abstract class ServerTest {
	protected CraftServer server;
	protected main plugin;
	protected File root;
	private Console console;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/** Runs on the new server before the plug-in loads. */
	protected Consumer<CraftServer> beforeEnable = s -> {};

	/** Starts with the bundled config.yml, overridden by the given YAML text. */
	protected void start(String yaml) throws Exception {
		if (root == null) {
			root = Files.createTempDirectory("myz").toFile();
			if (yaml != null) {
				new File(root, "plugins/MyZ").mkdirs();
				Files.write(new File(root, "plugins/MyZ/config.yml").toPath(), yaml.getBytes("UTF-8"));
			}
		}
		server = new CraftServer(root, new PrintStream(out, true, "UTF-8"));
		server.enableBuiltins();
		beforeEnable.accept(server);
		plugin = (main) server.loadPlugin(new File("target/classes"));
		server.enable(plugin);
		console = new Console(server);
	}

	/** Runs console actions and returns what they printed. */
	protected String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			console.exec(line);
		return out.toString("UTF-8");
	}

	/** What the server printed since the last action, the enable included. */
	protected String printed() throws Exception {
		return out.toString("UTF-8");
	}

	protected Player player(String name) {
		return server.getPlayerExact(name);
	}

	protected static void has(String text, String part) {
		assertTrue("expected '" + part + "' in:\n" + text, text.contains(part));
	}

	protected static void hasNot(String text, String part) {
		assertTrue("unexpected '" + part + "' in:\n" + text, !text.contains(part));
	}

	@After
	public void stop() {
		if (server != null)
			server.stop();
	}
}
