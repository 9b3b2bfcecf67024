/*
 * Keeps resume state in one text file in the download folder. saveProductList rewrites the header
 * and product lines while carrying over the existing progress lines, saveLatestFile updates or
 * appends one file's progress line, and the getters read products and progress back. A missing or
 * unreadable file, or one with no entries, yields null rather than an empty result, and every
 * write replaces the whole file.
 */
package com.ibm.rpu.downloader.url;

import com.ibm.rpu.downloader.model.FileStatus;
import com.ibm.rpu.downloader.model.ProductListObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

// The info file lists "prod==" lines, then a "::-" marker, then "name==amount"
// lines for the files downloaded so far.
public class ParseLocalDefinition {
	/**
	 * Read only by the constructor, so changing it later does not move the file.
	 */
	public String DOWNLOAD_INFO_FILE = "Select_this_folder_to_continue.download";

	private String fileName;

	public ParseLocalDefinition(String path) {
		// The platform separator is added when missing, so a folder path with or without a
		// trailing separator names the same file.
		if (!path.endsWith(File.separator))
			path = path.concat(File.separator);

		fileName = path.concat(DOWNLOAD_INFO_FILE);
	}

	public String[] getProductsFromLastDownload() {
		Vector v = new Vector();
		try {
			File f = new File(fileName);

			if (!f.exists())
				return null;

			BufferedReader in = new BufferedReader(new FileReader(f));

			String line = in.readLine();
			while (line != null) {
				if (line.startsWith("prod==")) {
					v.addElement(line.substring(6));
				}

				// Stopping at the marker keeps progress lines out of the product list.
				if (line.startsWith("::-"))
					break;

				line = in.readLine();
			}

			in.close();
		} catch (Exception e) {
			return null;
		}
		if (v.size() == 0)
			return null;

		return (String[]) v.toArray(new String[v.size()]);
	}

	public Vector getFilesDownloadSoFarVector() {
		Vector v = new Vector();
		try {
			File f = new File(fileName);

			if (!f.exists())
				return null;

			BufferedReader in = new BufferedReader(new FileReader(f));

			String line = in.readLine();
			boolean start = false;
			while (line != null) {
				if (line.startsWith("::-")) {
					start = true;					
				}
				else if (start) {
					// The split is at the first ==; a line after the marker without == makes
					// substring throw, and the catch then returns null for the whole file.
					String name = line.substring(0, line.indexOf("=="));

					String amount =
						line.substring(line.indexOf("==") + 2, line.length());

					FileStatus fs = new FileStatus();
					fs.setName(name);
					fs.setDownloaded(amount);
					v.addElement(fs);
				}
				line = in.readLine();
			}
			in.close();
		} catch (Exception e) {
			return null;
		}

		if (v.size() == 0)
			return null;

		return v;
	}

	public FileStatus[] getFilesDownloadSoFar() {

		Vector v = getFilesDownloadSoFarVector();
		if (v == null)
			return null;
		return (FileStatus[]) v.toArray(new FileStatus[v.size()]);
	}

	public void saveProductList(Vector selectedObjects) {
		BufferedWriter out = null;

		try {
			File f = new File(fileName);

			FileStatus[] fs = null;

			// Progress must be read before FileWriter truncates the file below, or it would be
			// lost.
			if (f.exists()) {
				fs = getFilesDownloadSoFar();
			}

			out = new BufferedWriter(new FileWriter(f));

			out.write("::DO Not Modify this file");
			out.newLine();
			out.write("::Used by the RPU download applet for resume support");
			out.newLine();

			for (int i = 0; i < selectedObjects.size(); i++) {
				ProductListObject plo =
					(ProductListObject) selectedObjects.elementAt(i);
				out.write("prod==" + plo.getAcron());
				out.newLine();
			}

			out.write("::-");
			out.newLine();

			if (fs != null) {
				for (int i = 0; i < fs.length; i++) {
					out.write(fs[i].getName() + "==" + fs[i].getDownloaded());
					out.newLine();
				}
			}

		} catch (Exception e) {
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public void saveLatestFile(String name, String amount) {

		Vector v = new Vector();
		try {
			File f = new File(fileName);

			// Nothing is written when the file is missing, so saveProductList has to have created
			// it first.
			if (!f.exists()) {
				return;
			}

			BufferedReader in = new BufferedReader(new FileReader(f));

			String line = in.readLine();
			boolean found = false;
			while (line != null) {
				if (line.startsWith(name + "==")) {
					line = name + "==" + amount;
					found = true;
				}

				v.addElement(line);

				line = in.readLine();
			}
			in.close();
			
			// A new entry goes at the end, which lies after the marker because saveProductList
			// writes the marker before any progress line.
			if (!found)
				v.addElement(name + "==" + amount);
		} catch (Exception e) {
		}

		// If reading failed partway, v holds only the lines read so far, and the file is rewritten
		// with just those.
		BufferedWriter out = null;
		try {
			File f = new File(fileName);

			out = new BufferedWriter(new FileWriter(f));
			for (int i = 0; i < v.size(); i++) {
				out.write((String) v.elementAt(i));
				out.newLine();
				
			}

		} catch (Exception e) {
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (Exception e) {
				}
			}
		}

	}
}
