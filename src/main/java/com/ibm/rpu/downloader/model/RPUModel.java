/*
 * Plain holder for download progress numbers (total size, current amount and percent complete),
 * each read and written only through its getter and setter. Every counter starts at -1 to mark it
 * as unset, and nothing here derives one value from another.
 */
package com.ibm.rpu.downloader.model;

public class RPUModel {
	private java.lang.String fProduct = null;

	private java.lang.String fUpdateUrl = null;

	private java.lang.String fDiscoveryUrl = null;

	private java.lang.String[] fUpdateNames = null;

	private int totalDownloadSize = -1;

	private int currentDownloadAmount = -1;

	private int numberOfFilesToDownload = -1;

	private int numberOfFilesDownloaded = -1;

	private int percentComplete = -1;

	public int getCurrentDownloadAmount() {
		return currentDownloadAmount;
	}

	public void setCurrentDownloadAmount(int currentDownloadAmount) {
		this.currentDownloadAmount = currentDownloadAmount;
	}

	public int getPercentComplete() {
		return percentComplete;
	}

	public void setPercentComplete(int percentComplete) {
		this.percentComplete = percentComplete;
	}

	public int getTotalDownloadSize() {
		return totalDownloadSize;
	}

	public void setTotalDownloadSize(int totalDownloadSize) {
		this.totalDownloadSize = totalDownloadSize;
	}

}
