/*
 * Does an applet container's part for RPUHelper and no more: creates the applet, calls init() and
 * start(), and shows it in a window.
 *
 * Start: mvn -q package -DskipTests && java -cp "target/classes:target/lib/*" example/RunApplet.java
 */
import com.ibm.rpu.downloader.RPUHelper;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class RunApplet {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				RPUHelper applet = new RPUHelper();
				applet.init();
				applet.start();
				JFrame frame = new JFrame("RPU Helper");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(applet);
				frame.pack();
				frame.setVisible(true);
			}
		});
	}
}
