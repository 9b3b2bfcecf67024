/*
 * Works out on a background thread how much the selected products still need. It parses each
 * product's sites, then lists their files and sizes, and then matches those files against the
 * record of files already fetched into the output folder. Finished files are marked done and
 * partial ones get their saved byte count, so a later download can skip or resume them. If either
 * network step fails, the task stops with a lost-connection message. Otherwise the total size and
 * the count of files still to fetch are sent to the UI.
 */
package com.ibm.rpu.downloader;

import com.ibm.rpu.downloader.model.FileStatus;
import com.ibm.rpu.downloader.model.ProductListObject;
import com.ibm.rpu.downloader.model.RemoteFileObject;
import com.ibm.rpu.downloader.model.SiteObject;
import com.ibm.rpu.downloader.url.FindFilesAndSize;
import com.ibm.rpu.downloader.url.ParseLocalDefinition;
import com.ibm.rpu.downloader.url.ParseSiteXml;

import java.util.Vector;

import javax.swing.SwingUtilities;

public class UILongTask extends Thread
{
  private RPUHelper helper;
  private Vector selectedObjects;
  /**
   * Becomes true only after both network steps succeed; displayInfo passes it to updateCalcStatus,
   * so the earlier messages carry false.
   */
  private boolean done = false;

  private String outputFolder;

  public UILongTask(RPUHelper helper, Vector selectedObjects, String outputFolder)
  {
    this.helper = helper;
    this.selectedObjects = selectedObjects;
    this.outputFolder = outputFolder;
  }

  public void run()
  {
    try
    {
		done = false;
    	displayInfo("Please wait...", "0", null);
    	boolean everythingOK = false;

    	ParseSiteXml psx = new ParseSiteXml(selectedObjects);
		everythingOK = psx.run();
		if (!everythingOK)
		{
			displayInfo("Download stopped due to lost connection.", "0", null);
			return;
		}

        FindFilesAndSize ffs = new FindFilesAndSize(selectedObjects, this);
		everythingOK = ffs.run();
		if (!everythingOK)
		{
			displayInfo("Download stopped due to lost connection.", "0", null);
			return;
		}
  		done = true;

		ParseLocalDefinition pld = new ParseLocalDefinition(outputFolder);
		Vector fs = pld.getFilesDownloadSoFarVector();

		double size = ffs.getRawSize();
		// getFiles returns text; a non-numeric value throws here and ends in the catch below,
		// which shows the server error.
		int files = Integer.parseInt(ffs.getFiles());

		if (fs!=null && fs.size() > 0)
		{
			// Stops early once every recorded entry has been matched, because calculateRemaining
			// removes each match from fs.
			for (int j=0; j<selectedObjects.size() && fs.size() > 0; j++)
			{
				ProductListObject plo = (ProductListObject)selectedObjects.elementAt(j);
				double totalDownloaded = 0;
				RemoteFileObject[] rFiles = null;
				// Discovery site files are counted only for products that are not update-only and
				// have a discovery site. The update site is always counted.
				if (!plo.getUpdateOnly() && plo.getDiscoverySiteObject() != null)
				{
					SiteObject so = plo.getDiscoverySiteObject();
					rFiles = so.getJarFiles();
					totalDownloaded += calculateRemaining(rFiles, fs);
					rFiles = so.getOtherFiles();
					totalDownloaded += calculateRemaining(rFiles, fs);
				}
				// The update site is read without a null check, unlike the discovery site.
				SiteObject so = plo.getUpdateSiteObject();
				rFiles = so.getJarFiles();
				totalDownloaded += calculateRemaining(rFiles, fs);
				rFiles = so.getOtherFiles();
				totalDownloaded += calculateRemaining(rFiles, fs);
				plo.downloaded(totalDownloaded);
			}
		}
	// Same megabyte rounding as the table, and the file count shown is the total less the files
	// calculateRemaining found done.
	double db = size / 1024;
	db = db / 1024;
	db = (db * 10) + .5;
	int value = (int) db;
	db = value / 10.0;

	displayInfo(Double.toString(db), Integer.toString(files-fileCount), null);
    }
    catch(Exception e)
    {
	e.printStackTrace(System.out);

	displayInfo(" ", " ", "Error downloading file from IBM server.");
    }
  }

  /**
   * Raised by calculateRemaining once for each file recorded as done, and subtracted from the file
   * total in run.
   */
  private int fileCount = 0;

    /**
     * For each remote file, finds the first recorded status whose name matches ignoring case.
     * "done" adds the full content length and marks the file done; any other value is parsed as
     * bytes already saved. Each matched entry is removed from the caller's Vector, so it is used
     * once. A value that is neither "done" nor a number is printed and adds nothing, but is still
     * removed.
     */
    private double calculateRemaining(RemoteFileObject[] files, Vector fs)
    {
		double totalDownloaded = 0;
		if (files == null)
			return totalDownloaded;
		for (int i=0; i<files.length && fs.size() > 0; i++)
		{
			for (int k=0; k<fs.size(); k++)
			{
				FileStatus fileStatus = (FileStatus)fs.elementAt(k);
				if (files[i].getName().equalsIgnoreCase(fileStatus.getName()))
				{
					if (fileStatus.getDownloaded().equalsIgnoreCase("done"))
					{
						totalDownloaded += files[i].getContentLength();
						fileCount++;
						files[i].setDone(true);
					}
					else
					{
						try
						{
							double amount = Double.parseDouble(fileStatus.getDownloaded());
							totalDownloaded += amount;
							files[i].setDownloaded(amount);
						}
						catch(Exception e)
						{
							e.printStackTrace(System.out);
						}
					}
					fs.removeElementAt(k);
					break;
				}
			}
		}
		return totalDownloaded;
    }

  /**
   * Blocks until the Swing thread has run the update; a null status leaves the download status
   * line unchanged.
   */
  public void displayInfo(final String size, final String files, final String status)
  {
    try
      {
        SwingUtilities.invokeAndWait(new Runnable(){
            public void run()
            {
              helper.updateCalcStatus(size, files, done);
              if (status != null)
              {
                helper.updateDownloadStatus(" ", status);
              }
            }
          });
      }
    catch (Exception e)
      {
        System.err.println("createGUI didn't successfully complete");
      }
  }

}
