package com.ibm.rpu.downloader.model;

/**
 * One file on the download server: its full URL, its length (-1 when unknown), the bytes of it
 * already on disk and whether it is fully downloaded.
 */
public class RemoteFileObject {

	private String name;

	private int contentLength = -1;

	private double downloaded = 0;

	private boolean done = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getContentLength() {
		return contentLength;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public double getDownloaded() {
		return downloaded;
	}

	public void setDownloaded(double downloaded) {
		this.downloaded = downloaded;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

}
