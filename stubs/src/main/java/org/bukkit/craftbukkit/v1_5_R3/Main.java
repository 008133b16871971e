// Stand-in for CraftBukkit's Main: the server with the plug-in jar args[0], actions from stdin.
package org.bukkit.craftbukkit.v1_5_R3;

import java.io.*;

public class Main {
	public static void main(String[] args) throws IOException {
		CraftServer server = new CraftServer(new File("."), System.out);
		server.enableBuiltins();
		server.enable(server.loadPlugin(new File(args[0])));
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			System.out.println("> " + line);
			console.exec(line);
		}
		System.out.println("> stop");
		console.exec("stop");
		System.exit(0);
	}
}
