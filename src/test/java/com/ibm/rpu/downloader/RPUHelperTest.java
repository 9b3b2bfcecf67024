/*
 * Tests that drive the applet through its Swing components the way a user would: typing the
 * folder, clicking buttons by their text, pressing list items, and reading the status combo box,
 * the fields and the table. Each test that needs a server serves a folder over HTTP with
 * DownloadServer, on the port that the bundle's product-list URL names, so the applet's own URLs
 * reach it. Some tests serve the sample tree; others build their own with site() and
 * productList(). The steps follow the applet's order: open, type the folder and Find, pick
 * products and an option, Calculate until Start is enabled, then Start and wait for a status.
 * Swing reads and clicks go through onEdt, and every wait gives up after a minute.
 */
package com.ibm.rpu.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rpu.downloader.url.Messages;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.DownloadServer;

/**
 * Drives the applet as its start example does, against the stand-in download server on the
 * sample tree or on a tree the test makes.
 */
public class RPUHelperTest {

	/**
	 * Relative to the working folder; the tests expect it to hold the product list and the sites
	 * a/update, a/discovery and b/update of products SPA and SPB.
	 */
	static final File SAMPLE = new File("stubs/sample");

	/**
	 * File the applet keeps in the download folder; tests read its "url==done" and "prod==" lines,
	 * and one test writes it to preselect a product.
	 */
	static final String DEFINITION = "Select_this_folder_to_continue.download";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * A fresh download folder for each test, made by the temporary folder rule.
	 */
	File folder;

	/**
	 * Null when nothing is served, or when a test has stopped the server itself, so tearDown stops
	 * it at most once.
	 */
	private HttpServer server;

	private JFrame frame;

	private RPUHelper applet;

	/** Status messages shown before the last click; waitForStatus waits for a newer one. */
	private int statusesBeforeClick;

	@Before
	public void setUp() throws Exception {
		// The name differs from the "server" folder some tests make under the same rule.
		folder = temp.newFolder("out");
	}

	@After
	public void tearDown() throws Exception {
		// stop(0) closes the server without waiting for open exchanges to finish.
		if (server != null) {
			server.stop(0);
		}
		close();
	}

	void close() throws Exception {
		// Disposal runs on the event thread, like every other access to the window.
		if (frame != null) {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	/** Serves root on the port of the product-list URL that the message bundle names. */
	void serve(File root) throws Exception {
		// The new server binds the same port, so the old one must be stopped first.
		if (server != null) {
			server.stop(0);
		}
		// Using the bundle's port is what makes the applet's product-list requests reach this
		// server.
		server = DownloadServer.start(root, productListUrl().getPort());
	}

	static URL productListUrl() throws Exception {
		return new URL(Messages.getString("ParseProductList.0"));
	}

	static String serverUrl() throws Exception {
		URL list = productListUrl();
		return "http://" + list.getHost() + ":" + list.getPort() + "/";
	}

	/** Opens a new window on the applet, replacing any open one. */
	void open() throws Exception {
		// Keeps a single window open, so find() searches only the current applet.
		close();
		onEdt(() -> {
			applet = new RPUHelper();
			applet.init();
			applet.start();
			frame = new JFrame();
			frame.getContentPane().add(applet);
			frame.pack();
			frame.setVisible(true);
			return null;
		});
	}

	/** Runs c on the event thread; a minute without an answer fails, as a stuck event thread. */
	<T> T onEdt(Callable<T> c) throws Exception {
		// The task runs when the event thread reaches it; get waits at most 60 seconds, and a
		// longer wait throws TimeoutException.
		FutureTask<T> task = new FutureTask<T>(c);
		SwingUtilities.invokeLater(task);
		try {
			return task.get(60, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Unwrapping the cause lets an AssertionError thrown inside c fail the test as itself
			// rather than as an ExecutionException.
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (Exception) e.getCause();
		}
	}

	void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The minute is a total limit across polls; each poll is bounded separately by onEdt.
		long end = System.currentTimeMillis() + 60000;
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end) {
				// The current status goes into the message so a timeout shows where the applet
				// stopped.
				throw new AssertionError("timed out waiting for " + what + "; status: " + status());
			}
			Thread.sleep(50);
		}
	}

	<T extends Component> T find(Class<T> type, String text) {
		// Searches from the content pane and fails the test when nothing matches.
		T c = find(frame.getContentPane(), type, text);
		if (c == null) {
			throw new AssertionError("no " + type.getSimpleName() + " " + text);
		}
		return c;
	}

	/**
	 * Depth first, checking each component before its children, so the first match in component
	 * order wins; a null text matches any component of the type.
	 */
	private static <T extends Component> T find(Container parent, Class<T> type, String text) {
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(textOf(c)))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Only buttons and labels have text here, so a non-null text can match nothing else.
	 */
	private static String textOf(Component c) {
		if (c instanceof AbstractButton) {
			return ((AbstractButton) c).getText();
		}
		return c instanceof JLabel ? ((JLabel) c).getText() : null;
	}

	AbstractButton button(String text) {
		return find(AbstractButton.class, text);
	}

	/** The text field beside a label, as the panels lay them out. */
	JTextField fieldAfter(String label) {
		JLabel l = find(JLabel.class, label);
		Container parent = l.getParent();
		// The loop stops before the last component, so a label with nothing after it ends in the
		// AssertionError; a following component that is not a JTextField fails the cast.
		for (int i = 0; i < parent.getComponentCount() - 1; i++) {
			if (parent.getComponent(i) == l) {
				return (JTextField) parent.getComponent(i + 1);
			}
		}
		throw new AssertionError("nothing after " + label);
	}

	String fieldText(String label) throws Exception {
		return onEdt(() -> fieldAfter(label).getText());
	}

	boolean enabled(String text) throws Exception {
		return onEdt(() -> button(text).isEnabled());
	}

	void click(String... texts) throws Exception {
		onEdt(() -> {
			// The count is taken before the clicks so that waitForStatus accepts only a message
			// added afterwards.
			statusesBeforeClick = find(JComboBox.class, null).getItemCount();
			for (String text : texts) {
				// doClick fires the button's listeners at once, so the clicks run in the given
				// order within this one event-thread task.
				button(text).doClick();
			}
			return null;
		});
	}

	/** Types the folder, ending with a key release as the user's typing does. */
	void typeFolder(String path) throws Exception {
		onEdt(() -> {
			JTextField field = fieldAfter("Step 1: Save to");
			field.setText(path);
			// setText fires no key events, so the release is built here and handed straight to
			// each listener, which handles it synchronously.
			KeyEvent release = new KeyEvent(field, KeyEvent.KEY_RELEASED,
				System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener listener : field.getKeyListeners()) {
				listener.keyReleased(release);
			}
			return null;
		});
	}

	String status() throws Exception {
		return onEdt(() -> {
			JComboBox box = find(JComboBox.class, null);
			// The test reads item 0 as the newest message, as waitForStatus does.
			return box.getItemCount() == 0 ? "" : (String) box.getItemAt(0);
		});
	}

	void waitForStatus(String msg) throws Exception {
		waitFor(msg, () -> {
			JComboBox box = find(JComboBox.class, null);
			// Both tests are needed: with 3 messages before the click, the condition waits for a
			// fourth whose text, at index 0, ends in ") " and the message.
			return box.getItemCount() > statusesBeforeClick
				&& ((String) box.getItemAt(0)).endsWith(") " + msg);
		});
	}

	JCheckBox[] products() throws Exception {
		return onEdt(() -> {
			JList list = find(JList.class, null);
			// The model's items are the JCheckBox objects themselves, so their state can be read
			// directly.
			JCheckBox[] boxes = new JCheckBox[list.getModel().getSize()];
			for (int i = 0; i < boxes.length; i++) {
				boxes[i] = (JCheckBox) list.getModel().getElementAt(i);
			}
			return boxes;
		});
	}

	/** A mouse press on the list's item, dispatched to all of the list's listeners. */
	void pressItem(int index) throws Exception {
		onEdt(() -> {
			JList list = find(JList.class, null);
			// The point is 5 pixels in from the cell's left edge, at mid height, so it falls
			// inside the cell bounds that the list's own press listener checks.
			Rectangle r = list.getCellBounds(index, index);
			// dispatchEvent delivers the press to the list's mouse listeners on the event thread
			// before this task ends.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, r.x + 5,
				r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	String cell(int row, int col) throws Exception {
		// Columns as the tests use them: 0 the acron, 1 the size, 2 the percent complete.
		return onEdt(() -> (String) find(JTable.class, null).getValueAt(row, col));
	}

	int rows() throws Exception {
		return onEdt(() -> find(JTable.class, null).getRowCount());
	}

	void findProducts() throws Exception {
		typeFolder(folder.getPath());
		click("Find");
		waitForStatus("Product list retrieved.");
	}

	/** Find, Select all, the download option, then Calculate until Start is enabled. */
	void calculateAll(String option) throws Exception {
		findProducts();
		click("Select all", option, "Calculate...");
		// Start becomes enabled only once the calculation has finished, so waiting for it waits
		// for the calculation.
		waitFor("Start", () -> button("Start").isEnabled());
	}

	void startAndWaitForCompletion() throws Exception {
		click("Start");
		waitForStatus("Download Completed.");
	}

	static void assertSameFile(File expected, File actual) throws Exception {
		assertTrue(actual + " is missing", actual.isFile());
		assertArrayEquals(actual.getPath(), Files.readAllBytes(expected.toPath()),
			Files.readAllBytes(actual.toPath()));
	}

	String read(String name) throws Exception {
		// Reads a file the applet wrote in the download folder.
		return new String(Files.readAllBytes(new File(folder, name).toPath()), "UTF-8");
	}

	/**
	 * Writes a site under root: site.xml naming one feature jar per size given, the jars with
	 * random bytes, and a plugin that only the folder scan finds.
	 */
	static void site(File root, String path, int... jarSizes) throws Exception {
		File dir = new File(root, path);
		StringBuilder xml = new StringBuilder("<site>");
		// Seeded by the path's hash, so the same path gets the same bytes on every run.
		Random random = new Random(path.hashCode());
		for (int i = 0; i < jarSizes.length; i++) {
			// For two sizes the jars are features/f0_1.0.0.jar and features/f1_1.0.0.jar.
			String jar = "features/f" + i + "_1.0.0.jar";
			xml.append("<feature url=\"").append(jar).append("\"/>");
			write(new File(dir, jar), random, jarSizes[i]);
		}
		// The plugin is left out of site.xml; only a scan of the folder listing can find it.
		write(new File(dir, "plugins/p_1.0.0.jar"), random, 50);
		Files.write(new File(dir, "site.xml").toPath(),
			xml.append("</site>").toString().getBytes("UTF-8"));
	}

	/**
	 * Creates the parent folders first, since site() writes into folders that do not exist yet.
	 */
	private static void write(File f, Random random, int size) throws Exception {
		byte[] data = new byte[size];
		random.nextBytes(data);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
	}

	/** Writes the product list; each product is {acron, update folder, discovery folder or ""}. */
	static void productList(File root, String[]... products) throws Exception {
		String server = serverUrl();
		StringBuilder sb = new StringBuilder();
		for (String[] p : products) {
			sb.append("::acron=").append(p[0]).append(";name=Product ").append(p[0])
				.append(";id=com.example.").append(p[0]).append(";update=").append(server)
				.append(p[1]).append(";discovery=")
				.append(p[2].length() == 0 ? "" : server + p[2]).append(";\n");
		}
		// Written at the product-list URL's path under root, so the server returns it at that URL;
		// the list ends with a "::" line.
		Files.write(new File(root, productListUrl().getPath()).toPath(),
			sb.append("::\n").toString().getBytes("UTF-8"));
	}

	/** Every file of the sites served from root is in the download folder, recorded done. */
	void assertEverySiteFileDownloaded(File root, String... sites) throws Exception {
		String definition = read(DEFINITION);
		for (String site : sites) {
			// Walks every file and folder under the site, but only regular files are checked.
			for (Object p : Files.walk(new File(root, site).toPath()).toArray()) {
				File f = ((Path) p).toFile();
				// The path relative to root is both the file's place in the download folder and
				// the URL path that the definition records.
				String path = root.toPath().relativize(f.toPath()).toString();
				if (f.isFile()) {
					assertSameFile(f, new File(folder, path));
					assertTrue(path, definition.contains(serverUrl() + path + "==done"));
				}
			}
		}
	}

	/**
	 * 251 reads of 1024 bytes and a short one: the first progress report comes after 251 reads,
	 * so a stop there leaves the short last read unwritten.
	 */
	static final int BIG_JAR = 251 * 1024 + 100;

	/**
	 * Serves product BIG, with no discovery site and an update site holding a small jar then a
	 * large one, and SML; calculates; then presses Start and Pause/Stop at once, twice. The stop
	 * lands at the first progress report: after the small jar, then inside the large one.
	 */
	File pauseInsideTheBigJar(String option) throws Exception {
		// Each site has its jars, the unlisted plugin and site.xml; BIG has no discovery site.
		File root = temp.newFolder("server");
		site(root, "big/update", 100, BIG_JAR);
		site(root, "sml/update", 100);
		site(root, "sml/discovery", 100);
		productList(root, new String[] {"BIG", "big/update", ""},
			new String[] {"SML", "sml/update", "sml/discovery"});
		serve(root);
		open();
		calculateAll(option);
		for (int i = 0; i < 2; i++) {
			// Start and Pause/Stop run in the same event-thread task, so the stop is requested
			// before the download reaches its first progress report.
			click("Start", "Pause/Stop");
			waitForStatus("Download stopped by user.");
		}
		// After two rounds the small jar is complete and the large one is cut off between its
		// first and last byte.
		assertTrue(read(DEFINITION).contains("big/update/features/f0_1.0.0.jar==done"));
		long partial = new File(folder, "big/update/features/f1_1.0.0.jar").length();
		assertTrue("stopped at " + partial, partial > 0 && partial < BIG_JAR);
		return root;
	}

	@Test
	public void startAgainAfterPauseFinishesEveryFile() throws Exception {
		// Start in the same window must pick up the partly written large jar and finish both
		// update sites.
		File root = pauseInsideTheBigJar("Updates only");
		startAndWaitForCompletion();
		assertEverySiteFileDownloaded(root, "big/update", "sml/update");
	}

	@Test
	public void aLaterRunOnTheSameFolderResumes() throws Exception {
		// A new window on the same folder has to rebuild everything from the definition file.
		File root = pauseInsideTheBigJar("Updates & New Functionality");
		open();
		findProducts();
		// Both products come back selected because the definition lists them as the last download.
		assertTrue(products()[0].isSelected() && products()[1].isSelected());
		click("Updates & New Functionality", "Calculate...");
		waitFor("Start", () -> button("Start").isEnabled());
		// Ten files in all; the small jar is done.
		assertEquals("9", fieldText("Total Files:"));
		// The first row already counts the bytes downloaded so far, so it is not at zero.
		assertFalse(cell(0, 2).equals("0.0 %"));

		startAndWaitForCompletion();
		assertEverySiteFileDownloaded(root, "big/update", "sml/update", "sml/discovery");
	}

	@Test
	public void pauseStopsTheRetriesWhileTheServerIsDown() throws Exception {
		serve(SAMPLE);
		open();
		calculateAll("Updates only");
		// Stopped after the calculation, so Start's connections to the server fail.
		server.stop(0);
		// Cleared so tearDown does not stop the server again.
		server = null;
		click("Start");
		waitFor("a failed connection",
			() -> ((String) find(JComboBox.class, null).getItemAt(0)).contains("Failed to connect"));
		click("Pause/Stop");
		waitForStatus("Download stopped by user.");
		// Start must be usable again once the pause has ended the retries.
		assertTrue(enabled("Start"));
	}

	@Test
	public void aFileMissingAtDownloadIsFetchedByALaterRun() throws Exception {
		File root = temp.newFolder("server");
		site(root, "p/update", 100);
		productList(root, new String[] {"P", "p/update", ""});
		serve(root);
		open();
		calculateAll("Updates only");
		File plugin = new File(root, "p/update/plugins/p_1.0.0.jar");
		File away = new File(root, "away");
		// The plugin is moved away before Start, so that one file is missing while the first run
		// downloads.
		assertTrue(plugin.renameTo(away));
		// The run still ends with the completion status, even though one file could not be
		// fetched.
		startAndWaitForCompletion();

		// The file is put back, and a new window on the same folder must fetch it.
		assertTrue(away.renameTo(plugin));
		open();
		calculateAll("Updates only");
		startAndWaitForCompletion();
		assertEverySiteFileDownloaded(root, "p/update");
	}

	@Test
	public void calculateAgainAfterAFailedScanKeepsOneEntryPerProduct() throws Exception {
		File root = temp.newFolder("server");
		site(root, "ok/update", 100);
		// GONE's update site has no site.xml.
		productList(root, new String[] {"OK", "ok/update", ""},
			new String[] {"GONE", "gone/update", ""});
		serve(root);
		open();
		findProducts();
		click("Select all", "Calculate...");
		// The missing site.xml ends the calculation with an error status, yet Calculate stays
		// enabled.
		waitForStatus("Error downloading file from IBM server.");
		assertTrue(enabled("Calculate..."));

		click("Calculate...");
		waitForStatus("Error downloading file from IBM server.");
		assertEquals(2, rows());
		String definition = read(DEFINITION);
		// Counts the "prod==" lines: "prod==OK\nprod==GONE\n" splits into 3 parts, which is 2
		// entries.
		assertEquals(definition, 2, definition.split("prod==").length - 1);
	}

	@Test
	public void aRetriedFolderScanCountsEachFileOnce() throws Exception {
		File root = temp.newFolder("server");
		site(root, "p/update", 100);
		// The root listing's last link is to a folder that is served only after the first scan.
		File later = new File(root, "later");
		// Arrays.sort puts zz after features, plugins and site.xml in the listing. While its
		// target is missing, zz is neither a folder nor a file to the server, which answers 404.
		Files.createSymbolicLink(new File(root, "p/update/zz").toPath(), later.toPath());
		productList(root, new String[] {"P", "p/update", ""});
		serve(root);
		open();
		findProducts();
		click("Select all", "Calculate...");
		waitForStatus("Connection dropped.");
		// The target now exists, so the retried scan finds zz as an empty folder.
		assertTrue(later.mkdir());
		// An interrupt ends the minute's wait before the retry.
		waitFor("Start", () -> {
			// The interrupt is sent again on every poll until Start is enabled, so a wait entered
			// after one poll is cut short by the next.
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t instanceof UILongTask) {
					t.interrupt();
				}
			}
			return button("Start").isEnabled();
		});
		// The jar, the plugin and site.xml.
		assertEquals("3", fieldText("Total Files:"));
	}

	@Test
	public void step1EnablesFindOnlyForAnExistingFolder() throws Exception {
		open();
		// A folder that does not exist leaves both Find and the Step 2 label disabled.
		typeFolder(new File(folder, "missing").getPath());
		assertFalse(enabled("Find"));
		assertFalse(onEdt(() -> find(JLabel.class, "Step 2: Select products").isEnabled()));

		typeFolder(folder.getPath());
		assertTrue(enabled("Find"));
		assertTrue(onEdt(() -> find(JLabel.class, "Step 2: Select products").isEnabled()));
	}

	@Test
	public void findListsProductsAndPreselectsThoseOfTheLastDownload() throws Exception {
		serve(SAMPLE);
		// The definition names product B in lower case; the test expects it to be preselected all
		// the same.
		Files.write(new File(folder, DEFINITION).toPath(), "prod==spb\n::-\n".getBytes("UTF-8"));
		open();
		findProducts();

		JCheckBox[] boxes = products();
		assertEquals(2, boxes.length);
		assertEquals("Sample Product A", boxes[0].getText());
		assertEquals("Sample Product B", boxes[1].getText());
		assertFalse(boxes[0].isSelected());
		assertTrue(boxes[1].isSelected());
		assertTrue(enabled("Calculate..."));
	}

	@Test
	public void findReportsAServerThatIsDown() throws Exception {
		// Nothing is served, so the product-list request fails and product selection stays
		// disabled.
		open();
		typeFolder(folder.getPath());
		click("Find");
		waitForStatus("Error contacting Acme server.");
		assertFalse(enabled("Select all"));
	}

	@Test
	public void pressingAnItemPicksItAndSelectAllAndClearAllPickEvery() throws Exception {
		serve(SAMPLE);
		open();
		findProducts();
		// With nothing picked, Calculate stays disabled.
		assertFalse(enabled("Calculate..."));

		// The press alone toggles the box, and Calculate follows the new state.
		pressItem(1);
		assertFalse(products()[0].isSelected());
		assertTrue(products()[1].isSelected());
		assertTrue(enabled("Calculate..."));
		pressItem(1);
		assertFalse(products()[1].isSelected());
		assertFalse(enabled("Calculate..."));

		click("Select all");
		assertTrue(products()[0].isSelected() && products()[1].isSelected());
		assertTrue(enabled("Calculate..."));
		click("Clear all");
		assertFalse(products()[0].isSelected() || products()[1].isSelected());
		assertFalse(enabled("Calculate..."));
	}

	@Test
	public void timeRemainingIsTheSizeOverTheRate() throws Exception {
		open();
		onEdt(() -> {
			// Example: 300 MB is 300 × 1024 = 307200 KB.
			applet.updateCalcStatus("300", "1", false);
			applet.updateDownloadStatus("64.0 KB/s", null);
			return null;
		});
		// 300 MB is 307200 KB; at 64 KB/s that is 4800 s.
		assertEquals("1:20:00", fieldText("Time Remaining:"));

		// A rate with no number, as Start shows, leaves the time as it was.
		onEdt(() -> {
			// The blank rate changes no field, while the message is still added as the newest
			// status.
			applet.updateDownloadStatus(" ", "Download started.");
			return null;
		});
		assertEquals("1:20:00", fieldText("Time Remaining:"));
		assertTrue(status().endsWith(") Download started."));
	}

	@Test
	public void calculateUpdatesOnlyCountsTheUpdateSites() throws Exception {
		serve(SAMPLE);
		open();
		calculateAll("Updates only");

		// Per update site: the feature jar, the plugin found by the folder scan, and site.xml.
		assertEquals("0.0", fieldText("Download Size:"));
		// Two update sites at three files each gives 6.
		assertEquals("6", fieldText("Total Files:"));
		assertEquals(2, rows());
		assertEquals("SPA", cell(0, 0));
		assertEquals("SPB", cell(1, 0));
		assertEquals("0.0", cell(0, 1));
		assertEquals("0.0 %", cell(1, 2));
	}

	@Test
	public void downloadFetchesEveryFileAndWritesTheUpdatePolicy() throws Exception {
		serve(SAMPLE);
		open();
		calculateAll("Updates only");
		startAndWaitForCompletion();

		assertEverySiteFileDownloaded(SAMPLE, "a/update", "b/update");
		// Each product's id maps to its site.xml, relative to the download folder.
		String policy = read("policy_update.xml");
		assertTrue(policy, policy.contains(
			"<url-map pattern=\"com.example.a\" url=\"file:./a/update/site.xml\" />"));
		assertTrue(policy, policy.contains(
			"<url-map pattern=\"com.example.b\" url=\"file:./b/update/site.xml\" />"));
		// With "Updates only", no discovery site is fetched and no discovery policy is written.
		assertFalse(new File(folder, "a/discovery").exists());
		assertFalse(new File(folder, "policy_discovery.xml").exists());
		assertEquals("100 %", cell(0, 2));
		assertEquals("100 %", cell(1, 2));
		// Start is disabled again once everything is done.
		assertFalse(enabled("Start"));
	}

	@Test
	public void newFunctionalityAlsoFetchesTheDiscoverySite() throws Exception {
		serve(SAMPLE);
		open();
		calculateAll("Updates & New Functionality");
		// The 6 update files plus 3 from a/discovery; product B has no discovery site.
		assertEquals("9", fieldText("Total Files:"));
		startAndWaitForCompletion();

		assertEverySiteFileDownloaded(SAMPLE, "a/update", "a/discovery", "b/update");
		String policy = read("policy_discovery.xml");
		assertTrue(policy, policy.contains(
			"<url-map pattern=\"com.example.a\" url=\"file:./a/discovery/site.xml\" />"));
		// B has no discovery site, so the discovery policy has no entry for it.
		assertFalse(policy, policy.contains("com.example.b"));
	}
}
