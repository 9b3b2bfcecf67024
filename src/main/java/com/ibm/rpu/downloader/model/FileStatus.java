package com.ibm.rpu.downloader.model;

/**
 * One "name==amount" line of the local definition: the file's URL and either "done" or the byte
 * count downloaded so far.
 */
public class FileStatus {

	private String name;

	private String downloaded;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDownloaded() {
		return downloaded;
	}

	public void setDownloaded(String downloaded) {
		this.downloaded = downloaded;
	}

}
