/*
 * Round-trips ParseLocalDefinition in an empty folder: product selections and per-file progress
 * are saved, then read back as acron arrays and FileStatus objects in first-saved order.
 */
package com.ibm.rpu.downloader.url;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.rpu.downloader.model.FileStatus;
import com.ibm.rpu.downloader.model.ProductListObject;

import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParseLocalDefinitionTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private static Vector products(String... acrons) {
		Vector v = new Vector();
		for (String acron : acrons) {
			ProductListObject plo = new ProductListObject();
			plo.setAcron(acron);
			v.addElement(plo);
		}
		return v;
	}

	@Test
	public void productsAndFileProgressSurviveARoundTrip() {
		ParseLocalDefinition pld = new ParseLocalDefinition(temp.getRoot().getPath());
		// With no product list saved yet, the file line leaves nothing that either getter returns,
		// and both give null.
		pld.saveLatestFile("http://h/a.jar", "done");
		assertNull(pld.getProductsFromLastDownload());
		assertNull(pld.getFilesDownloadSoFar());

		pld.saveProductList(products("SPA", "SPB"));
		pld.saveLatestFile("http://h/a.jar", "1024.0");
		pld.saveLatestFile("http://h/b.jar", "done");
		// A second line for a.jar replaces the first value and keeps a.jar in first place.
		pld.saveLatestFile("http://h/a.jar", "2048.0");
		// A new selection keeps the progress recorded so far.
		pld.saveProductList(products("SPB"));

		// Only the latest selection is read back.
		assertArrayEquals(new String[] {"SPB"}, pld.getProductsFromLastDownload());
		FileStatus[] fs = pld.getFilesDownloadSoFar();
		assertEquals(2, fs.length);
		assertEquals("http://h/a.jar", fs[0].getName());
		assertEquals("2048.0", fs[0].getDownloaded());
		assertEquals("http://h/b.jar", fs[1].getName());
		assertEquals("done", fs[1].getDownloaded());
	}
}
