/*
 * Runs Downloader against a server on the sample's a/update site and checks that a fetched file
 * matches the served bytes and that a missing one is reported by a false result.
 */
package com.ibm.rpu.downloader.url;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.DownloadServer;

public class DownloaderTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void runSavesTheFileInTheOutputFolderOrSaysItCouldNot() throws Exception {
		File site = new File("stubs/sample/a/update");
		// Port 0 lets the system pick a free port; the URL below reads back the one chosen.
		HttpServer server = DownloadServer.start(site, 0);
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/";
			Downloader downloader = new Downloader(temp.getRoot().getPath(), new Vector());

			// The file is saved under its own name in the output folder.
			assertTrue(downloader.run(url + "site.xml"));
			assertArrayEquals(Files.readAllBytes(new File(site, "site.xml").toPath()),
				Files.readAllBytes(new File(temp.getRoot(), "site.xml").toPath()));
			// The server answers 404 for this name, and run returns false.
			assertFalse(downloader.run(url + "missing.jar"));
		} finally {
			server.stop(0);
		}
	}
}
