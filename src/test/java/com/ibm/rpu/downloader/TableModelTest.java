/*
 * Builds TableModel on hand-made products and checks its rows: the acron, the size in megabytes
 * and the percent complete. The expected strings show the formatting of the size and the percent,
 * and the figures count whichever file lists each site has.
 */
package com.ibm.rpu.downloader;

import static org.junit.Assert.assertEquals;

import com.ibm.rpu.downloader.model.ProductListObject;
import com.ibm.rpu.downloader.model.RemoteFileObject;
import com.ibm.rpu.downloader.model.SiteObject;

import java.util.Vector;

import org.junit.Test;

public class TableModelTest {

	@Test
	public void sizeIsInTenthsOfMegabytesAndCompleteInTruncatedPercent() {
		ProductListObject plo = new ProductListObject();
		plo.setAcron("SPA");
		SiteObject so = new SiteObject();
		RemoteFileObject jar = new RemoteFileObject();
		// 3000000 / 1048576 is about 2.86, which the table shows as "2.9".
		jar.setContentLength(3000000);
		so.addJarFile(jar);
		plo.setUpdateSiteObject(so);
		// With no site objects this product has no size, so its size cell is " ".
		ProductListObject unscanned = new ProductListObject();
		Vector selected = new Vector();
		selected.addElement(plo);
		selected.addElement(unscanned);
		TableModel tm = new TableModel(selected);

		assertEquals(2, tm.getRowCount());
		assertEquals("SPA", tm.getValueAt(0, 0));
		assertEquals("2.9", tm.getValueAt(0, 1));
		assertEquals("0.0 %", tm.getValueAt(0, 2));
		plo.downloaded(1000000);
		// 1000000 of 3000000 is 33.333…, shown with two decimals; a full download shows "100 %"
		// with none.
		assertEquals("33.33 %", tm.getValueAt(0, 2));
		plo.downloaded(3000000);
		assertEquals("100 %", tm.getValueAt(0, 2));
		assertEquals(" ", tm.getValueAt(1, 1));
	}

	@Test
	public void theSizeCountsEveryFileListThatIsThere() {
		Vector selected = new Vector();
		// An update site with no jar, then one with no other file; 1 byte of 3 downloaded.
		selected.addElement(product(site(0, 1), site(2, 0)));
		selected.addElement(product(site(1, 0), site(0, 2)));
		TableModel tm = new TableModel(selected);

		assertEquals("33.33 %", tm.getValueAt(0, 2));
		assertEquals("33.33 %", tm.getValueAt(1, 2));
	}

	private static ProductListObject product(SiteObject update, SiteObject discovery) {
		ProductListObject plo = new ProductListObject();
		plo.setUpdateSiteObject(update);
		plo.setDiscoverySiteObject(discovery);
		// One byte downloaded for every product built here.
		plo.downloaded(1);
		return plo;
	}

	/** A site with a jar and another file of the lengths given; 0 leaves that list out. */
	private static SiteObject site(int jar, int other) {
		SiteObject so = new SiteObject();
		if (jar > 0) {
			so.addJarFile(file(jar));
		}
		if (other > 0) {
			so.addOtherFile(file(other));
		}
		return so;
	}

	private static RemoteFileObject file(int length) {
		RemoteFileObject rfo = new RemoteFileObject();
		rfo.setContentLength(length);
		return rfo;
	}
}
