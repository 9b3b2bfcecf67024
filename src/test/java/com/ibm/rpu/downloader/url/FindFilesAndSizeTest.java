/*
 * Checks that parseHtml returns true for an index page that has a heading but no link.
 */
package com.ibm.rpu.downloader.url;

import static org.junit.Assert.assertTrue;

import com.ibm.rpu.downloader.model.SiteObject;

import java.util.Vector;

import org.junit.Test;

public class FindFilesAndSizeTest {

	@Test
	public void aListingWithNoLinkIsWalkedWithoutFailing() {
		FindFilesAndSize ffs = new FindFilesAndSize(new Vector(), null);
		assertTrue(ffs.parseHtml(new SiteObject(), "http://localhost:8765/p/update",
			"<HTML><BODY><H1>Index of /p/update</H1></BODY></HTML>"));
	}
}
