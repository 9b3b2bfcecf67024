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
		jar.setContentLength(3000001);
		so.addJarFile(jar);
		plo.setUpdateSiteObject(so);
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
		assertEquals("33.33 %", tm.getValueAt(0, 2));
		plo.downloaded(3000000);
		assertEquals("100 %", tm.getValueAt(0, 2));
		assertEquals(" ", tm.getValueAt(1, 1));
	}
}
