/*
 * Tests the auto-update check and metrics reporting through the ServerTest helpers. The update
 * tests pass an AutoUpdate setting to start and read the printed log. The metrics tests serve HTTP
 * on a local port, write a PluginMetrics config naming that port, start, run a tick command, and
 * read request bodies from a queue. stopHttp stops that server after each test.
 */
package com.telbevik.gmail.MyZ;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class UpdateMetricsTest extends ServerTest {
	private final BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
	private HttpServer http;

	private void metrics(boolean optOut) throws Exception {
		// Port 0 takes any free port; the config below reads it back.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", x -> {
			// The \\A delimiter makes next() return the whole body; the reply is 200 with no body.
			reports.add(new Scanner(x.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			x.sendResponseHeaders(200, -1);
			x.close();
		});
		http.start();
		root = Files.createTempDirectory("myz").toFile();
		File f = new File(root, "plugins/PluginMetrics/config.yml");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), ("opt-out: " + optOut + "\naddress: http://127.0.0.1:" + http.getAddress().getPort() + "/\n").getBytes());
		start(null);
		run("tick 12000");
	}

	@After
	public void stopHttp() {
		if (http != null)
			http.stop(0);
	}

	@Test
	public void updateCheckLogsANewerVersion() throws Exception {
		File v = File.createTempFile("version", ".txt");
		Files.write(v.toPath(), "2.0\n".getBytes());
		start("AutoUpdate: {ENABLED: true, URL: '" + v.toURI() + "'}");
		// Polls up to 50 times at 100 ms each, since the message may come after start returns.
		for (int i = 0; i < 50 && !printed().contains("A new version"); i++)
			Thread.sleep(100);
		has(printed(), "[INFO] [MyZ] A new version of MyZ is available: 2.0 (this is 1.0).");
	}

	@Test
	public void badUpdateAddressWarnsAndEnables() throws Exception {
		start("AutoUpdate: {ENABLED: true, URL: 'no address'}");
		has(printed(), "[WARNING] [MyZ] Auto update thread failed to start.");
		has(run("cmd console mz"), "/mz spawn [number]");
	}

	@Test
	public void metricsReportsToTheAddress() throws Exception {
		metrics(false);
		has(reports.poll(5, TimeUnit.SECONDS), "plugin=MyZ&version=1.0");
	}

	@Test
	public void optedOutMetricsSendNothing() throws Exception {
		metrics(true);
		// A null after one second means nothing was posted.
		assertNull(reports.poll(1, TimeUnit.SECONDS));
	}
}
