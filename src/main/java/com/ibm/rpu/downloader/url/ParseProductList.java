/*
 * Downloads the product list from the address stored under a message-bundle key and parses it into
 * ProductListObject entries kept in a static Vector, which each call replaces.
 */
package com.ibm.rpu.downloader.url;

import com.ibm.rpu.downloader.model.ProductListObject;

import java.util.Vector;

public class ParseProductList {

	private static Vector productObjects = null;

	public static Vector getProductObjects() throws Exception {

		productObjects = null;

		UrlUtil util = new UrlUtil();
		StringBuffer sb = util.getFile(Messages.getString("ParseProductList.0"));

		parse(sb);

		return productObjects;
	}

	// Entries are separated by "::" and hold "key=value;" pairs for
	// acron, name, id, update and discovery, in that order.
	private static void parse(StringBuffer sb) {
		productObjects = new Vector();

		int delIndex = 0;
		int nextIndex = 0;
		int endIndex = 0;

		while (true) {

			// The search resumes after the last discovery value, so each pass reads the next
			// entry.
			delIndex = sb.indexOf("::", endIndex);
			// No separator after the last entry ends the list.
			if (delIndex == -1)
				return;

			ProductListObject plo = new ProductListObject();

			// Each key is searched for after the previous value, so keys must come in this order;
			// a missing key ends parsing, dropping the partly built entry but keeping earlier
			// ones.
			nextIndex = sb.indexOf("acron=", delIndex);
			if (nextIndex == -1)
				return;

			endIndex = sb.indexOf(";", nextIndex);
			if (nextIndex == -1)
				return;

			// The offset skips the key text: for acron=X; the 6 characters of acron= are skipped,
			// leaving X.
			plo.setAcron(sb.substring(nextIndex + 6, endIndex));

			nextIndex = sb.indexOf("name=", endIndex);
			if (nextIndex == -1)
				return;

			endIndex = sb.indexOf(";", nextIndex);
			if (nextIndex == -1)
				return;

			plo.setName(sb.substring(nextIndex + 5, endIndex));

			nextIndex = sb.indexOf("id=", endIndex);

			if (nextIndex == -1)
				return;

			endIndex = sb.indexOf(";", nextIndex);

			if (nextIndex == -1)
				return;

			plo.setId(sb.substring(nextIndex + 3, endIndex));

			nextIndex = sb.indexOf("update=", endIndex);

			if (nextIndex == -1)
				return;

			endIndex = sb.indexOf(";", nextIndex);

			if (nextIndex == -1)
				return;

			plo.setUpdate(sb.substring(nextIndex + 7, endIndex));

			nextIndex = sb.indexOf("discovery=", endIndex);

			if (nextIndex == -1)
				return;

			endIndex = sb.indexOf(";", nextIndex);

			if (nextIndex == -1)
				return;

			plo.setDiscovery(sb.substring(nextIndex + 10, endIndex));

			productObjects.addElement(plo);

		}

	}
}
