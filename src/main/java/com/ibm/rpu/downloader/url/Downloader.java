/*
 * Saves single URLs into the output folder given at construction by streaming each body to a local
 * file; the Vector of selected objects is only stored.
 */
package com.ibm.rpu.downloader.url;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class Downloader {

	private String outDir;

	private Vector selectedObjects;

	public Downloader(String path, Vector objects) {
		outDir = path;
		selectedObjects = objects;
	}

	/**
	 * Saves the file at the URL into outDir under the last part of its path; false when it could
	 * not be saved.
	 */
	public boolean run(String file) {

		FileOutputStream out = null;
		InputStream in = null;
		try {
			URL url = new URL(file);
			// Only the last path segment is kept: a URL path /a/b.jar is written to outDir/b.jar,
			// replacing any file already there.
			File f = new File(outDir, new File(url.getPath()).getName());
			out = new FileOutputStream(f);

			// The file is created before connecting, so a failed connection can leave an empty
			// file behind.
			URLConnection urlCon = url.openConnection();

			in = urlCon.getInputStream();

			byte[] arr = new byte[16];
			int rc = in.read(arr);
			while (rc > 0) {
				out.write(arr, 0, rc);
				rc = in.read(arr);
			}

			in.close();
			out.flush();
			out.close();
			return true;

		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}

	}

	private void readData() {
	}

	public static void main(String[] args) {

	}

}
