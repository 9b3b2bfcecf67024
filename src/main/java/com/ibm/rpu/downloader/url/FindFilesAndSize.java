/*
 * Surveys each selected product's update site, and its discovery site unless the product is
 * update-only, counting files and bytes before a download. For each site, jar names become folder
 * names and jar lengths are added. Every folder and the site root are then fetched as HTML
 * listings, and parseHtml records each non-jar file into the site's other-file list, descending
 * into nested listings. The running totals are shared across all sites and shown through the
 * UILongTask after each folder, and a failed listing is parsed again with the totals rolled back.
 */
package com.ibm.rpu.downloader.url;

import com.ibm.rpu.downloader.UILongTask;
import com.ibm.rpu.downloader.model.ProductListObject;
import com.ibm.rpu.downloader.model.RemoteFileObject;
import com.ibm.rpu.downloader.model.SiteObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class FindFilesAndSize {

	private Vector objects;

	private int completeNumberOfFiles = 0;

	private double completeSize = 0;

	private UILongTask task;

	public FindFilesAndSize(Vector objects, UILongTask task) {
		this.objects = objects;
		this.task = task;
	}

	/**
	 * Stops at the first site that fails; the discovery site is looked up for every product but
	 * scanned only when the product is not update-only.
	 */
	public boolean run() throws Exception {

		ProductListObject plo;
		SiteObject so;
		for (int i = 0; i < objects.size(); i++) {
			plo = (ProductListObject) objects.elementAt(i);
			so = plo.getUpdateSiteObject();
			if (!processSiteObject(so))
				return false;

			so = plo.getDiscoverySiteObject();

			if (plo.getUpdateOnly())
				continue;

			if (!processSiteObject(so))
				return false;

		}

		return true;
	}

	private boolean processSiteObject(SiteObject so) throws Exception {
		try {
			// A null site, an empty root or no jars means there is nothing to scan, and each of
			// these counts as success.
			if (so == null)
				return true;
			if (so.getRootURL() == null)
				return true;

			RemoteFileObject[] jarFiles = so.getJarFiles();
			if (jarFiles == null)
				return true;

			for (int i = 0; i < jarFiles.length; i++) {
				String jarFile = jarFiles[i].getName();				
				
				// The folder is the jar name without ".jar". A name lacking ".jar" makes substring
				// throw, which the outer catch prints before returning false.
				so.addFolder(jarFile.substring(0, jarFile.lastIndexOf(".jar")));
			}

			// Each jar counts as one file.
			addFile(jarFiles.length);
			String path = so.getRootURL();

			if (!path.endsWith("/"))
				path = path.concat("/");

			for (int i = 0; i < jarFiles.length; i++) {
				addSize(jarFiles[i].getContentLength());
			}

			boolean checkOrig = true;
			// Each jar folder is scanned, then the site root itself.
			for (int i = 0; i < so.getFolders().length + 1; i++) {
				task.displayInfo(getSize(), getFiles(), null);

				String folder = null;
				if (i == so.getFolders().length)
					folder = so.getRootURL();
				else
					folder = so.getFolders()[i];

				UrlUtil uu = new UrlUtil();
				try {
					// The listing is fetched once; a retry parses the same text again, repeating
					// only the per-file requests that parseHtml makes.
					StringBuffer sb = uu.getFile(folder);
					int counter = 0;
					// A retry starts again from what was counted before this page.
					double sizeBefore = completeSize;
					int filesBefore = completeNumberOfFiles;
					int othersBefore = so.getOtherFiles() == null ? 0 : so.getOtherFiles().length;
					boolean check =
						parseHtml(so, folder, sb.toString());
					if (!check) {
						task.displayInfo(" ", " ", "Connection dropped.");
						checkOrig = false;
					}

					// Retry once a minute, giving up after 25 attempts.
					while (!check) {
						try {
							Thread.sleep(60000);
						} catch (Exception e) {
						}
						task.displayInfo(
							" ",
							" ",
							"Retry connection: " + counter + " of " + 25);
						completeSize = sizeBefore;
						completeNumberOfFiles = filesBefore;
						so.keepOtherFiles(othersBefore);
						check =
							parseHtml(so, folder, sb.toString());

						// The counter shows 0 before the first retry and the loop breaks once it
						// passes 25, so up to 26 retries run.
						counter++;
						if (counter > 25)
							break;
					}

					// A first-try success shows nothing, a recovery after retries is announced,
					// and a page still failing after the retries fails the whole site.
					if ((check) & (!checkOrig)) {
						task.displayInfo(" ", " ", "Connection restored.");

					} else {
						if (!check)
							return false;
					}

				} catch (Exception e) {
					// A jar's folder may be missing, and nothing in it would be counted; without the
					// root listing the site's other files would be left out.
					if (folder.equals(so.getRootURL()))
						return false;
				}

			}

			return true;
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return false;
	}

	// Total size in megabytes, rounded to one decimal place.
	public String getSize() {

		double db = completeSize / 1024;
		db = db / 1024;
		// Adding .5 before truncation rounds half up: 1.46 MB becomes 14.6 + .5 = 15.1, truncated
		// to 15, shown as 1.5.
		db = (db * 10) + .5;
		int value = (int) db;
		db = value / 10.0;
		return String.valueOf(db);

	}

	public double getRawSize() {
		return completeSize;
	}

	public String getFiles() {
		return String.valueOf(completeNumberOfFiles);
	}

	// Walks the HREF links of a directory listing, recording files not covered
	// by a jar and descending into linked HTML listings.
	public boolean parseHtml(SiteObject so, String path, String data) {

		// Kept only for the message printed when parsing fails.
		int lastFileLen = 0;
		try {
			String href = "HREF=\"";

			int start = data.indexOf(href);
			// A page with no link has nothing to walk.
			if (start == -1)
				return true;
			start = start + href.length();
			int end = data.indexOf("\"", start);

			if (!path.endsWith("/"))
				path = path.concat("/");

			while (true) {

				String link = data.substring(start, end);

				// Links ending in / are skipped, such as a parent-directory link; nested listings
				// are entered only through links whose getFileSize result is negative.
				if (link.endsWith("/")) {
				} else {
					String fullFile = path.concat(link);
					// getFileSize returns -1 only for an HTML listing; anything else, including
					// what it returns after a failed request, is treated as a file.
					int fileLen = getFileSize(fullFile);
					lastFileLen = fileLen;
					if (fileLen >= 0) {

						// Not null here, since processSiteObject returns before parsing when a
						// site has no jars.
						RemoteFileObject[] rfos = so.getJarFiles();

						boolean addNewFile = true;
						for (int i = 0; i < rfos.length; i++) {
							RemoteFileObject jar = rfos[i];
							// The prefix runs through the jar name's last underscore, so
							// a/b_1.0.jar gives a/b_ and covers every file under that name; a name
							// without an underscore gives an empty prefix, which matches every
							// file.
							String jarPrefix = jar.getName().substring(0, jar.getName().lastIndexOf("_")+1);
							if (fullFile.startsWith(jarPrefix)) {
								addNewFile = false;
								break;
							}
						}
						
						if (addNewFile) {
							RemoteFileObject rfo = new RemoteFileObject();
							rfo.setName(fullFile);
							rfo.setContentLength(fileLen);
							so.addOtherFile(rfo);
							
							this.addSize(fileLen);
							this.addFile(1);
						}

					} else {

						RemoteFileObject[] rfos = so.getJarFiles();

						boolean addNewFile = true;
						for (int i = 0; i < rfos.length; i++) {
							RemoteFileObject jar = rfos[i];
							String jarPrefix = jar.getName().substring(0, jar.getName().lastIndexOf("_")+1);
							if (fullFile.startsWith(jarPrefix)) {
								addNewFile = false;
								break;
							}
						}
						
						if (addNewFile){
						
						UrlUtil uu = new UrlUtil();
						StringBuffer sb = uu.getFile(fullFile);
											
						// The nested result is ignored, so a failing sub-listing does not fail
						// this page.
						parseHtml(so, fullFile, sb.toString());
						
					}
					}

				}

				// With no further HREF, indexOf gives -1 and start becomes 5, which is below end
				// and ends the walk.
				start = data.indexOf(href, end);
				start = start + href.length();
				if (start < end)
					return true;
				end = data.indexOf("\"", start);
			}

		} catch (Exception e) {
			e.printStackTrace(System.out);
			System.out.println(path + " : " + lastFileLen);
			return false;
		}
	}

	// Returns -1 for an HTML page that is not itself an .htm/.html file,
	// i.e. a directory listing.
	public static int getFileSize(String file) {
		int fileSize = 0;
		URLConnection urlCon = null;
		try {
			URL url = new URL(file);
			urlCon = url.openConnection();

			fileSize = urlCon.getContentLength();

			String type = urlCon.getContentType();
			// A null content type throws here, and the catch returns the length already read.
			if (type.equalsIgnoreCase("text/html")) {
				// Only the ending is checked, without the dot.
				if (file.endsWith("html") || file.endsWith("htm")) {
					return urlCon.getContentLength();
				} else {
					return -1;
				}

			} else {
				return urlCon.getContentLength();
			}

		} catch (Exception e) {
			System.out.println(e + " : " + file);
			return fileSize;
		} finally {
			if (urlCon instanceof HttpURLConnection)
				((HttpURLConnection) urlCon).disconnect();
		}

	}

	/**
	 * Negative increments, such as -1 for an unknown length, are printed and ignored.
	 */
	private void addSize(double increment) {
		if (increment < 0) {
			System.out.println("Error addSize: " + increment);
			return;
		}

		completeSize = completeSize + increment;
	}

	private void addFile(int increment) {
		if (increment < 0) {
			System.out.println("Error addFile: " + increment);
			return;
		}
		completeNumberOfFiles = completeNumberOfFiles + increment;
	}

	public static void main(String[] args) {

		String t = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\"><HTML><HEAD><TITLE>Index of /ibmdl/pub/software/websphere/iseries/wdsca600/update/features/com.ibm.radi.update_6.0.1</TITLE></HEAD><BODY><H1>Index of /ibmdl/pub/software/websphere/iseries/wdsca600/update/features/com.ibm.radi.update_6.0.1</H1><UL><LI><A HREF=\"/ibmdl/pub/software/websphere/iseries/wdsca600/update/features/\"> Parent Directory</A><LI><A HREF=\"update.xml\"> update.xml</A></UL></BODY></HTML>";

	}

}
