package me.Gabriel.SimpleMobCatcher;

import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class UpdateChecker {

	private SMC plugin;
	private String feedUrl; // the plugin's files feed (RSS)
	private String version;
	private String link;

	public UpdateChecker(SMC plugin, String feedUrl) {
		this.plugin = plugin;
		this.feedUrl = feedUrl;
	}

	// reads the newest file in the feed; an update is needed when its version is not this plugin's version
	public boolean updateNeeded() {
		try (InputStream input = new URL(this.feedUrl).openStream()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); // a feed needs none, and without one no entity is read from a file or another server
			// A feed without an item makes item(0) null, so the next line fails into the catch
			// below.
			Element newest = (Element) factory.newDocumentBuilder().parse(input)
					.getElementsByTagName("item").item(0);
			// Letters and spaces are dropped: the title "SimpleMobCatcher v1.6" leaves "1.6".
			this.version = newest.getElementsByTagName("title").item(0).getTextContent().replaceAll("[a-zA-Z ]", "");
			this.link = newest.getElementsByTagName("link").item(0).getTextContent();
			return !this.version.equals(this.plugin.getDescription().getVersion());
		} catch (Exception e) {
			// Any failure, a 404 too, counts as no update, and version and link keep what they
			// held before.
			SMC.logger.log(Level.WARNING, "Could not check SimpleMobCatcher for updates: {0}", e.toString());
			return false;
		}
	}

	public String getVersion() {
		return this.version;
	}

	public String getLink() {
		return this.link;
	}
}
