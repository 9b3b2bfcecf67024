/*
 * Fetches remote files and their sizes over java.net URL connections and retries in place on
 * failure. getFileLen and getFile each loop over a private single attempt, printing a message on
 * each failure and one more when an attempt succeeds after a failure.
 */
package com.ibm.rpu.downloader.url;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UrlUtil {

	/**
	 * Returns the content length the connection reports, which URLConnection gives as -1 when
	 * unknown; any exception is retried without limit or delay.
	 */
	public int getFileLen(String path) {

		boolean problemFound = false;

		while (true) {
			try {
				int len = internalGetFileLen(path);
				if (problemFound)
					System.out.println("Connection restored.");
				return len;
			} catch (Exception e) {
				problemFound = true;
				System.out.println("Timeout connecting to: " + path);
			}
		}
	}

	private int internalGetFileLen(String path) throws Exception {
		URL url = new URL(path);
		URLConnection urlCon = url.openConnection();
		int len = urlCon.getContentLength();
		// Only the header length is needed, so HTTP connections are disconnected once it has been
		// read.
		if (urlCon instanceof HttpURLConnection)
			((HttpURLConnection) urlCon).disconnect();
		return len;
	}

	/**
	 * A missing file or a refused connection is thrown at once; anything else is retried until the
	 * server answers.
	 */
	public StringBuffer getFile(String path) throws IOException {

		boolean problemFound = false;

		while (true) {
			try {
				StringBuffer sb = internalGetFile(path);
				if (problemFound)
					System.out.println("Connection restored.");
				return sb;
			} catch (FileNotFoundException ee) {
				throw ee;
			} catch (ConnectException ee) {
				throw ee;
			} catch (Exception e) {
				problemFound = true;
				System.out.println("Timeout connecting to: " + path);
			}
		}
	}

	private StringBuffer internalGetFile(String path) throws Exception {
		StringBuffer sb = new StringBuffer();
		URL url = new URL(path);
		URLConnection urlCon = url.openConnection();
		InputStream in = urlCon.getInputStream();
		try {
			// The bytes are decoded once, whole, so that no character is split between reads.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte arr[] = new byte[16];
			int rc = in.read(arr);
			// An empty body throws a plain Exception, which getFile treats as retryable, so an
			// empty response is fetched again.
			if (rc == -1) {
				throw new Exception();
			}
			while (rc > 0) {
				bytes.write(arr, 0, rc);
				rc = in.read(arr);
			}
			// toString decodes the bytes with the platform default charset.
			sb.append(bytes.toString());
		} finally {
			in.close();
		}
		return sb;
	}
}
