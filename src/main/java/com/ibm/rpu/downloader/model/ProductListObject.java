/*
 * Tracks one product's download: its list fields, its update and discovery SiteObjects, and a
 * progress count measured against a total summed from those sites' file lengths. getTotalSize
 * computes that total on demand and keeps it once it is positive, so the site objects and their
 * file lists must be filled before the first call that yields a positive total. getRemaining and
 * setComplete both depend on that total.
 */
package com.ibm.rpu.downloader.model;

public class ProductListObject {

	private String id;

	private String name;

	private String acron;

	private String update;


	private String discovery;


	private SiteObject updateSiteObject;

	private SiteObject discoverySiteObject;

	/**
	 * -1 marks the total as not yet computed; any value of 0 or less makes getTotalSize compute it
	 * again.
	 */
	private double totalSize = -1;

	private boolean updatesOnly;

	private double downloaded = 0;

	private boolean complete = false;

	public ProductListObject() {
		updatesOnly = false;
		complete = false;
	}

	public void addDownloaded(double amount) {
		downloaded = downloaded + amount;

	}

	/**
	 * Overwrites the count with an absolute amount, but only until setComplete, so a late report
	 * cannot change a finished product.
	 */
	public void downloaded(double amount) {
		if (!complete)
			downloaded = amount;
	}

	public double getRemaining() {
		// Example: a total of 1000 and 250 downloaded give 750; nothing stops the result going
		// below zero.
		return this.getTotalSize() - downloaded;
	}

	public double getDownloaded() {
		return downloaded;
	}

	// Computed lazily from the update and discovery sites and cached once positive.
	public double getTotalSize() {
		if (totalSize > 0)
			return totalSize;

		// With no update site this returns 0 without storing it, so totalSize keeps -1.
		if (updateSiteObject == null)
			return 0;

		totalSize = 0;
		RemoteFileObject[] rfo = updateSiteObject.getJarFiles();
		// A null file list adds nothing, and the lists after it are still counted.
		if (rfo != null)
			totalSize = totalSize + getSize(rfo);
		rfo = updateSiteObject.getOtherFiles();
		if (rfo != null)
			totalSize = totalSize + getSize(rfo);

		if (discoverySiteObject == null)
			return totalSize;

		rfo = discoverySiteObject.getJarFiles();
		if (rfo != null)
			totalSize = totalSize + getSize(rfo);

		rfo = discoverySiteObject.getOtherFiles();
		if (rfo != null)
			totalSize = totalSize + getSize(rfo);

		return totalSize;

	}

	/**
	 * Lengths of 0 or less add nothing; lengths 100, -1 and 50 sum to 150.
	 */
	private double getSize(RemoteFileObject[] rfos) {

		double size = 0;
		for (int i = 0; i < rfos.length; i++) {
			double length = rfos[i].getContentLength();
			if (length > 0)
				size = size + length;
		}
		return size;
	}

	public String getAcron() {
		return acron;
	}

	public void setAcron(String acron) {
		this.acron = acron;
	}

	public String getDiscovery() {
		// An empty string comes back as null, as in getUpdate, so callers test only for null.
		if (discovery.length() < 1)
			return null;

		return discovery;
	}

	public void setDiscovery(String discovery) {
		this.discovery = discovery;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUpdate() {
		if (update.length() < 1)
			return null;

		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public SiteObject getDiscoverySiteObject() {
		return discoverySiteObject;
	}

	public void setDiscoverySiteObject(SiteObject discoverySiteObject) {
		this.discoverySiteObject = discoverySiteObject;
	}

	public SiteObject getUpdateSiteObject() {
		return updateSiteObject;
	}

	public void setUpdateSiteObject(SiteObject updateSiteObject) {
		this.updateSiteObject = updateSiteObject;
	}

	public void setComplete() {
		complete = true;
		// Copies the cached field rather than calling getTotalSize, so downloaded becomes -1 if
		// the total was never computed.
		downloaded = totalSize;
	}

	public void setUpdateOnly(boolean state) {
		updatesOnly = state;
	}

	public boolean getUpdateOnly() {
		return updatesOnly;
	}

}
