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

	public void run(String file) {

		try {
			// The output path is fixed here; outDir is not used by this method.
			File f = new File("d:\test.zip");
			FileOutputStream out = new FileOutputStream(f);

			URL url = new URL(file);

			URLConnection urlCon = url.openConnection();

			InputStream in = urlCon.getInputStream();

			byte[] arr = new byte[16];
			int rc = in.read(arr);
			// read returns -1 at end of stream, which ends the copy loop.
			while (rc > 0) {
				out.write(arr, 0, rc);
				rc = in.read(arr);
			}

			in.close();
			out.flush();
			out.close();

		} catch (Exception e) {
		}

	}

	private void readData() {
	}

	public static void main(String[] args) {

	}

}
