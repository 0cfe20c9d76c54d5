package me.Gabriel.SimpleMobCatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import stubs.ConsoleServer;

/**
 * Starts the plug-in as the stand-in server loads it, from the plugin.yml in target/classes, with its data folder in
 * a temporary folder. The plug-in's files feed is served on this machine, through the JVM's proxy settings.
 */
abstract class ServerTest {
	static final String LINK = "http://dev.bukkit.org/server-mods/simple-mob-catcher/files/simple-mob-catcher-v";
	private static final Logger MINECRAFT = Logger.getLogger("Minecraft");
	/** The version that the feed names as the newest, or null for a feed that answers 404. */
	static volatile String feedVersion;

	static {
		try {
			HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			// This context answers every path, so whatever URL the proxied request names gets the
			// feed.
			feed.createContext("/", exchange -> {
				// Read once, so status and body agree even if a test changes the field meanwhile.
				String version = feedVersion;
				// The older 1.0 item comes second, so only the first item gives the newest
				// version.
				byte[] body = ("<rss><channel><title>SimpleMobCatcher</title><link>" + LINK + "</link><item><title>SimpleMobCatcher v"
						+ version + "</title><link>" + LINK + version + "</link></item><item><title>SimpleMobCatcher v1.0</title>"
						+ "<link>" + LINK + "1.0</link></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			feed.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@TempDir
	File folder;
	final List<String> log = new ArrayList<>();
	private final ByteArrayOutputStream screen = new ByteArrayOutputStream();
	private final Handler logHandler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			// formatMessage fills in {0} parameters and adds no level or time, so entries are the
			// bare text.
			log.add(new SimpleFormatter().formatMessage(record));
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};
	private ConsoleServer server;

	@BeforeEach
	void listen() {
		// 1.5 is the plug-in's own version, so by default the feed reports no update.
		feedVersion = "1.5";
		MINECRAFT.addHandler(logHandler);
	}

	@AfterEach
	void stopListening() {
		MINECRAFT.removeHandler(logHandler);
	}

	File configFile() {
		return new File(folder, "SimpleMobCatcher/config.yml");
	}

	/** Starts the server with the plug-in; config, unless null, is written to config.yml first. */
	void start(boolean vault, boolean economy, String config) throws Exception {
		if (config != null) {
			// The temporary folder starts empty, so SimpleMobCatcher/ must be made first.
			configFile().getParentFile().mkdirs();
			Files.writeString(configFile().toPath(), config);
		}
		// Each call makes a new server on the same folder, so a later start sees the config an
		// earlier one left.
		server = new ConsoleServer(new File("target/classes"), folder, vault, economy, new PrintStream(screen, true));
	}

	/** Carries out console lines, and answers what they printed. */
	String run(String... lines) {
		// Cleared first, so the answer holds only what these lines printed.
		screen.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return screen.toString();
	}
}
