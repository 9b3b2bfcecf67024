/*
 * Walks the products in order on its own thread, fetching update-site files and then
 * discovery-site files, with jar files before other files. For each file, processRemoteFile calls
 * setUpDownloadJob, which opens a ranged URL connection and a RandomAccessFile.
 * download(RemoteFileObject) then copies the stream into the file, and updateDownloadStatus saves
 * the outcome. Byte counters kept across files feed the KB/s rate that displayInfo computes on the
 * Swing thread.
 */
package com.ibm.rpu.downloader.manager;

import com.ibm.rpu.downloader.RPUHelper;
import com.ibm.rpu.downloader.model.ProductListObject;
import com.ibm.rpu.downloader.model.RemoteFileObject;
import com.ibm.rpu.downloader.model.SiteObject;
import com.ibm.rpu.downloader.url.FindFilesAndSize;
import com.ibm.rpu.downloader.url.ParseLocalDefinition;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Downloads every file of the selected products into outputFolder, resuming from recorded offsets,
 * and records progress through ParseLocalDefinition. Policy files are written at the end. A user
 * stop is picked up only in displayInfo, through helper.isStopped().
 */
public class Downloader extends Thread
{
  private String outputFolder;
  private Vector vProductListObjects;
  /**
   * The product being fetched; displayInfo writes its byte count into it, and run reads its
   * update-only flag after the loop.
   */
  private ProductListObject plObject;

  private RPUHelper helper;
  /**
   * Set for each file by processRemoteFile; it is the key under which progress is saved.
   */
  private String fileName;
  /**
   * The saved offset the current file resumes from; download(RemoteFileObject) starts its byte
   * count here.
   */
  private double fileSizeSoFar;

  /**
   * Opened by setUpDownloadJob and consumed by download(RemoteFileObject).
   */
  private URLConnection urlConn = null;

  /**
   * Null when no local path could be built, in which case download(RemoteFileObject) copies
   * nothing.
   */
  private RandomAccessFile raf = null;

  private double remaining = 0;

  private double offset = 0;

  /**
   * Set on the Swing thread by displayInfo and polled by the loops on this thread.
   */
  private boolean end = false;

  /**
   * downloaded is the current product's byte total including earlier runs; currentDownload counts
   * this run's bytes for the rate; downloadedTemp counts bytes since the last UI refresh.
   */
  private double downloaded = 0;
  private double downloadedTemp = 0;
  private double currentDownload = 0;
  private long startTime = 0, endTime = 0;

  public Downloader(String outputFolder,
                    Vector vProductListObjects,
                    RPUHelper helper)
  {
	  this.vProductListObjects = vProductListObjects;
	  this.outputFolder = outputFolder;
	  this.helper = helper;
          downloaded = 0;
  }

  protected boolean hasEnded()
  {
	  return end;
  }

    public void run()
    {
        SiteObject so = null;
		startTime = System.currentTimeMillis();

        for (int i=0; i<vProductListObjects.size() && !end; i++)
		{
			downloaded = 0;
			plObject = (ProductListObject)vProductListObjects.elementAt(i);
			// The product's byte total resumes from the count computed before the download began.
			downloaded = plObject.getDownloaded();
			so = plObject.getUpdateSiteObject();
			download(so);
			// Discovery files are fetched only for products that are not update-only;
			// download(SiteObject) returns on a null site.
			if (!plObject.getUpdateOnly())
			{
				so = plObject.getDiscoverySiteObject();
				download(so);
			}
			// A product is marked complete only if no stop arrived while its files were processed.
			if (!hasEnded())
			{
				plObject.setComplete();
			}
		}
		// Both policy files are written even after a stop; plObject here is the last product the
		// loop reached, so its flag alone decides the discovery file.
		createPolicyFile(true);	//update policy file
		if (!plObject.getUpdateOnly())
		{
			createPolicyFile(false); // discovery policy
		}
		if (!end)
			displayInfo(true, "Download Completed.");
		else
			displayInfo(true, "Download stopped by user.");
    }

	private void createPolicyFile(boolean updateSite)
	{
		BufferedWriter out = null;
		try
		{
			String path = outputFolder;
			if (!path.endsWith(File.separator))
			{
				path = path.concat(File.separator);
			}
			String policyFile = null;
			if (updateSite)
				policyFile = path.concat("policy_update.xml");
			else
				policyFile = path.concat("policy_discovery.xml");
			File f = new File(policyFile);
			out = new BufferedWriter(new FileWriter(f));

			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
			out.newLine();
			out.write("<update-policy>");
			out.newLine();
			for (int i=0; i<vProductListObjects.size(); i++)
			{
				ProductListObject plo = (ProductListObject)vProductListObjects.elementAt(i);
				String id = plo.getId();
				String urlName = "";
				if (updateSite)
					urlName = plo.getUpdate();
				else
					urlName = plo.getDiscovery();
				// A product with no URL for this site gets no entry.
				if (urlName != null)
				{
					URL u = new URL(urlName);
					urlName = u.getPath();
					if (!urlName.endsWith("/"))
						urlName = urlName.concat("/");
					urlName = urlName.concat("site.xml");
			  		out.write("<url-map pattern=\""+id+"\" url=\"file:."+urlName+"\" />");
					out.newLine();
				}
			}
			out.write("</update-policy>");
			out.flush();
			out.close();
		}
		catch(Exception e)
		{
			displayInfo(false, "Error writing the policy file.");
		}
		finally
		{
			try
			{
				if (out != null)
					out.close();
			}
			catch(Exception e)
			{
			}
		}
	}

  private void download(SiteObject so)
  {
    if (so == null)
      {
        return;
      }

	RemoteFileObject[] files = so.getJarFiles();
	if (files != null)
	{
	    for (int i=0; i<files.length && !end; i++)
		{
			processRemoteFile(files[i]);
		}
	}

	files = so.getOtherFiles();
	if (files != null)
	{
		for (int i=0; i<files.length && !end; i++)
		{
			processRemoteFile(files[i]);
		}
	}
  }

    private void processRemoteFile(RemoteFileObject rfo)
    {
		// Files already recorded as finished are skipped entirely.
		if (rfo.isDone())
	  	{
		    return;
	  	}

		double len = rfo.getContentLength();
		double offset = rfo.getDownloaded();
		// An unknown (negative) length or a saved offset past the end skips the file.
		if (len < 0 || offset > len)
			return;
		fileName = rfo.getName();
		fileSizeSoFar = offset;
		// The size is fetched again; a larger value replaces the recorded one, but a smaller value
		// never does.
		int newLen = FindFilesAndSize.getFileSize(rfo.getName());
                if (newLen > rfo.getContentLength())
                {
                    rfo.setContentLength(newLen);
                }

                setUpDownloadJob(rfo.getName(), offset, rfo.getContentLength());
		download(rfo);
		displayInfo(false, null);
    }

  public void displayInfo(final boolean done, final String msg)
  {
    try
      {
        SwingUtilities.invokeAndWait(new Runnable(){
            public void run()
            {
              //Do nothing if we just happened to stumble
              //in here without having displayed first
              if (helper == null)
                {
                  return;
                }

              // Stays 1 until a timed chunk exists. With main's numbers, 20252.8359375 KB over
              // 407716 ms is 0.04967 KB/ms, or 496.7 tenths per second, truncated to 496 and shown
              // as 49.6.
              double rate = 1;
              if ((endTime - startTime) > 0)
              {
                  double elapsed = (endTime - startTime);
                  double kilobytes = (currentDownload / 1024.0);
                  double perMillisecond = kilobytes / elapsed;
                  double tenthsPerSecond = (perMillisecond * 1000.0) * 10.0;
                  int wholeTenths = (int)tenthsPerSecond;
                  rate = wholeTenths/10.0;
              }

              // The running byte total is truncated to whole bytes before it is stored on the
              // product.
              plObject.downloaded((int)downloaded);
              helper.updateDownloadStatus(Double.toString(rate) + " KB/s", msg);

              if (done)
                {
                  helper.step4Done();
                }

              // The user's stop reaches this thread only here, so it takes effect at the next
              // displayInfo call.
              if (helper.isStopped())
              {
                  end = true;
              }
            }
          });
      }
    catch (Exception e)
      {
        System.err.println("createGUI didn't successfully complete");
      }
  }

  public void setUpDownloadJob(String urlName, double offset, double length)
  {
    try
      {
        System.out.println(urlName);
        URL url = new URL(urlName);
        urlConn = url.openConnection();

        //Set the header for the new offset
        urlConn.setRequestProperty("Range", "bytes=" + (long) offset + "-" + (long) length);

        String fileName = url.getFile();
		fileName = generateLocalName(fileName);
		this.offset = offset;
		if (fileName != null)
		{
        	// "rws" writes content and metadata synchronously, and opening does not truncate, so
        	// bytes before the offset are kept.
        	raf = new RandomAccessFile(fileName, "rws");
		}
		else
		{
			raf= null;
		}

      }
    catch (Exception e)
      {
	    displayInfo(false, "Error connecting to web.");
      }
  }

    private String generateLocalName(String fileName)
    {
		String path = outputFolder;
		if (!path.endsWith(File.separator))
		{
			path = path.concat(File.separator);
		}
		// A name that resolves outside outputFolder, for example through "..", yields null, so no
		// file is opened.
		if (!isInsideFolder(path, path.concat(fileName)))
		{
			return null;
		}
		//create any dirs in path
		String tmpPath = path.concat(fileName.substring(0, fileName.lastIndexOf("/")));
		try
		{
			File f = new File(tmpPath);
			if (!f.exists())
				f.mkdirs();
			f = new File(path.concat(fileName));
			// An existing directory at the target path yields null instead of a file.
			if (f.isDirectory())
			{
				return null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace(System.out);
		}
		return path.concat(fileName);
	}

    private boolean isInsideFolder(String folder, String target)
    {
		try
		{
			// Canonical paths resolve ".." and links before the prefix test, and the appended
			// separator keeps "/out" from matching "/outer".
			String basePath = new File(folder).getCanonicalPath();
			if (!basePath.endsWith(File.separator))
			{
				basePath = basePath.concat(File.separator);
			}
			String targetPath = new File(target).getCanonicalPath();
			return targetPath.startsWith(basePath);
		}
		catch(Exception e)
		{
			e.printStackTrace(System.out);
			return false;
		}
	}

  private void download(RemoteFileObject rfo)
  {
    InputStream in = null;
    // Starts at the resumed offset, so the saved value is the file's total bytes, not only this
    // session's.
    double fileDownloaded = fileSizeSoFar;
	int rc = 0;
    try
      {
        if (raf != null)
          {
            boolean itBroke = false;
            int connectCount = 0;
            // ConnectException is retried once a second until a stop, which abandons this file
            // like any other exception.
            while (true)
            {
                try
                {
                    connectCount++;
                    urlConn.connect();
                    break;
                }
                catch(ConnectException connectException)
                {
                    itBroke = true;
                    displayInfo(false, "Failed to connect - trying again: " + connectCount);
                    if (hasEnded())
                        throw connectException;
                    Thread.sleep(1000);
                }
            }

            if (itBroke)
            {
                displayInfo(false, "Connection resumed.");
            }
            in = urlConn.getInputStream();
            // Only a resumed file is positioned; a new file is written from its start.
            if (offset > 0)
              {
                raf.seek((long)offset);
              }

            byte[] arr = new byte[1024];
            rc = in.read(arr);
            while (rc > 0)
              {
				// A stop is checked before a read is counted, so the counts match the bytes
				// written; that read and the rest of the stream are not written.
				if (hasEnded())
					break;

				fileDownloaded = fileDownloaded + rc;
				downloaded = downloaded + rc;
				currentDownload = currentDownload + rc;
				downloadedTemp = downloadedTemp + rc;

                raf.write(arr, 0, rc);
                rc = in.read(arr);

				// The UI is refreshed after more than 256,000 bytes have arrived since the last
				// refresh.
				if (downloadedTemp > (1024*250))
				{
					downloadedTemp = 0;
					endTime = System.currentTimeMillis();
					displayInfo(false, null);
				}
              }

		if (rc <= 0) // the stream has ended; after a stop, rc is the read left unwritten
		{
			// -1 tells updateDownloadStatus to save "done".
			fileDownloaded = -1;
			rfo.setDone(true);
		}
		else
		{
    	// A partial count stays on the file object, so a later pass resumes from it.
    	rfo.setDownloaded(fileDownloaded);
		}
            raf.close();
            in.close();
			displayInfo(false, null);
          }
      }
    catch(Exception e)
      {
	    e.printStackTrace(System.out);
      }
    finally
      {
          // Progress is saved in finally, so bytes written before an exception are still recorded
          // under fileName.
          updateDownloadStatus(fileDownloaded);
          try
          {
              if (in != null)
              {
                  in.close();
              }
          }
          catch(Exception e)
          {
          }

          try
          {
              if (raf != null)
              {
                  raf.close();
              }
          }
          catch(Exception e)
          {
          }
      }
  }

  private void updateDownloadStatus(double size)
  {
    ParseLocalDefinition pld = new ParseLocalDefinition(outputFolder);

	String value = "done";
	// A size of 0 or more is saved as the byte count calculateRemaining reads back to resume; -1 is
	// saved as "done".
	if (size >= 0)
		value = Double.toString(size);

	pld.saveLatestFile(fileName, value);
  }

  /**
   * Prints the current date and time, then runs the rate arithmetic from displayInfo on fixed
   * numbers, which prints a rate of 49.6.
   */
  public static void main(String args[])
  {
      Calendar rightNow = Calendar.getInstance();

      //Simple Display
      System.out.println ( DateFormat.getDateTimeInstance(
         DateFormat.SHORT, DateFormat.SHORT).format(rightNow.getTime()) );

      double elapsed = 407716;
      double kilobytes = 20252.8359375;
      double perMillisecond = kilobytes / elapsed;
      double tenthsPerSecond = (perMillisecond * 1000.0) * 10.0;
      int wholeTenths = (int)tenthsPerSecond;
      double rate = wholeTenths/10.0;
      System.out.println(Double.toString(elapsed) + " : " +
                         Double.toString(kilobytes) + " : " +
                         Double.toString(perMillisecond) + " : " +
                         Double.toString(tenthsPerSecond) + " : " +
                         Double.toString(rate));
  }
}
