/*
 * Gathers one site's root URL, jar files, other files and folder names as they are found. The file
 * getters build a fresh array from their Vector on each call, while getFolders freezes the folders
 * into an array on its first call, so folders added later are not returned.
 */
package com.ibm.rpu.downloader.model;

import java.util.Vector;

public class SiteObject {

	private String rootURL;

	/**
	 * Each Vector stays null until its first add, and the matching getter then returns null, not
	 * an empty array.
	 */
	private Vector vJarFiles;

	private Vector vOtherFiles;

	private Vector vFolders;

	private RemoteFileObject[] jarFiles;

	private RemoteFileObject[] otherFiles;

	private String[] folders;

	public void addFolder(String folder) {
		if (vFolders == null)
			vFolders = new Vector();
		vFolders.addElement(folder);
	}

	public void addOtherFile(RemoteFileObject rfo) {
		if (vOtherFiles == null)
			vOtherFiles = new Vector();
		vOtherFiles.addElement(rfo);
	}

	/**
	 * Drops the other files added after the first count of them.
	 */
	public void keepOtherFiles(int count) {
		// Vector.setSize pads with nulls when count exceeds the current size.
		if (vOtherFiles != null)
			vOtherFiles.setSize(count);
	}

	public void addJarFile(RemoteFileObject rfo) {
		if (vJarFiles == null)
			vJarFiles = new Vector();
		vJarFiles.addElement(rfo);
	}

	public RemoteFileObject[] getJarFiles() {
		if (vJarFiles == null)
			return null;

		return (RemoteFileObject[]) vJarFiles
				.toArray(new RemoteFileObject[vJarFiles.size()]);
	}

	public RemoteFileObject[] getOtherFiles() {
		if (vOtherFiles == null)
			return null;

		return (RemoteFileObject[]) vOtherFiles
				.toArray(new RemoteFileObject[vOtherFiles.size()]);
	}

	public String getRootURL() {
		if (rootURL.length() < 1)
			return null;

		return rootURL;
	}

	public void setRootURL(String rootURL) {
		this.rootURL = rootURL;
	}

	// Snapshot of the folders is taken on first call and reused afterwards.
	public String[] getFolders() {
		if (folders == null)
			folders = (String[]) vFolders
					.toArray(new String[vFolders.size()]);
		return folders;
	}

}
