/*
 * Runs a four-step download wizard in an applet: choose a save directory, fetch and pick products,
 * calculate the download size, then start or pause the download. Each stepNDone method enables the
 * next step's controls and greys out finished ones, while the column 0 icons switch between the
 * empty and done checkbox images. Product data comes from ParseProductList into
 * vProductListObjects and is shown as one checkbox per product in vProductList. On Calculate it is
 * narrowed into selectedObjects, which the table, the downloader and the time estimate all read.
 * Components are created lazily by their get methods, so each getter always returns one shared
 * instance and the step methods may call them freely.
 */
package com.ibm.rpu.downloader;

import com.ibm.rpu.downloader.manager.Downloader;
import com.ibm.rpu.downloader.model.ProductListObject;
import com.ibm.rpu.downloader.url.ParseLocalDefinition;
import com.ibm.rpu.downloader.url.ParseProductList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class RPUHelper extends JApplet {

	/**
	 * One JCheckBox per entry of vProductListObjects, in the same order, built by the Find action.
	 * It is package-private because ProductListMouseListener reads it, and it stays null until a
	 * Find fetch succeeds.
	 */
	Vector vProductList = null;

	/**
	 * Products returned by ParseProductList on the latest successful Find; Calculate matches
	 * checked boxes back to these by name.
	 */
	private Vector vProductListObjects = null;
	/**
	 * Products chosen at the last Calculate. This one vector object is handed to every TableModel,
	 * to UILongTask and to each Downloader, and it is what updateTimeRemaining and step4Done scan.
	 */
	private Vector selectedObjects = new Vector ();
	/**
	 * Set when the table is first built; updateDownloadStatus reinstalls it on every call, while
	 * step3Done and step4Done install fresh models instead.
	 */
	private TableModel tableModel = null;

	private JPanel jPanel = null;

	private JLabel jLabel = null;

	private JTextField jTextField = null;

	private JButton jButton = null;
	private JLabel jLabel1 = null;
	/**
	 * Step 2 checkbox icon; package-private so ProductListMouseListener can switch it.
	 */
	JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JButton jButton1 = null;
	private JLabel jLabel4 = null;
	private JPanel jPanel1 = null;
	private JLabel jLabel5 = null;
	private JTextField jTextField1 = null;
	private JLabel jLabel6 = null;
	private JTextField jTextField2 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	private JButton jButton2 = null;
	private JPanel jPanel2 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel11 = null;
	private JLabel jLabel12 = null;
	private JLabel jLabel13 = null;
	private JPanel jPanel3 = null;
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	private JPanel jPanel4 = null;
	private JLabel jLabel14 = null;
	private JTable jTable = null;
	private JScrollPane jScrollPane = null;
	private JLabel jLabel15 = null;
	private JLabel jLabel16 = null;
	private JLabel jLabel17 = null;
	private JButton jButton5 = null;
	private JList jList = null;
	private JButton jButton6 = null;

	/**
	 * This method initializes this 
	 * 
	 * @return void
	 */
	public void init() {

		// Any failure to load the system look and feel is swallowed, and Swing keeps its default.
		try {
			UIManager
				.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception ignore) {
		}

		// getJPanel builds the whole component tree on its first call, so after this line the step
		// labels and other fields created there are non-null.
		this.setContentPane(getJPanel());
		this.setSize(476, 531);

	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Built once. The grid uses column 0 for step icons, column 1 for step captions, column 2
		// for each step's main control and column 3 for side buttons. Rows 1, 8 and 12 hold
		// full-width rule images between the steps.
		if (jPanel == null) {

			// jLabel21 is declared further down the class, but it must exist here before step1Done
			// or the Calculate action toggles it.
			jLabel21 = new JLabel();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints210 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			jLabel17 = new JLabel();
			jLabel16 = new JLabel();
			jLabel15 = new JLabel();
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			jLabel14 = new JLabel();
			jLabel13 = new JLabel();
			jLabel12 = new JLabel();
			jLabel11 = new JLabel();
			jLabel10 = new JLabel();
			jLabel9 = new JLabel();
			jLabel4 = new JLabel();
			jLabel3 = new JLabel();
			jLabel2 = new JLabel();
			jLabel1 = new JLabel();
			jLabel = new JLabel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();

			jPanel = new JPanel();

			jPanel.setLayout(new GridBagLayout());

			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;

			jLabel.setText("Step 1: Save to");

			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			// Within row 0 only the path field takes extra width, so resizing stretches it and
			// leaves the caption and Browse button at their preferred sizes.
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(5, 5, 0, 5);
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;

			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			jLabel1.setText("");
			jLabel1.setIcon(new ImageIcon(getClass().getResource(
				"/empty_checkbox.gif")));

			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(5, 5, 0, 0);
			jLabel2.setText("");
			jLabel2.setIcon(new ImageIcon(getClass().getResource(
				"/empty_checkbox.gif")));

			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.ipadx = 0;
			gridBagConstraints6.insets = new Insets(5, 5, 0, 0);
			jLabel3.setText("Step 2: Select products");
			jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
			// The captions for steps 2 to 4 start disabled; step1Done, step2Done and step3Done
			// enable them in turn.
			jLabel3.setEnabled(false);
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 5;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.insets = new Insets(5, 5, 0, 5);
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;

			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 9;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(5, 5, 0, 0);
			jLabel4.setText("Step 3: Scan updates");
			jLabel4.setEnabled(false);
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 10;
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.gridheight = 2;
			// A left inset of 25 indents the size and file-count panel under the step 3 caption;
			// the panel spans columns 1-2 and rows 10-11.
			gridBagConstraints13.insets = new Insets(5, 25, 0, 10);
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.fill = GridBagConstraints.BOTH;

			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 9;
			gridBagConstraints15.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints15.anchor = GridBagConstraints.WEST;

			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.gridy = 3;
			gridBagConstraints17.fill = GridBagConstraints.BOTH;
			gridBagConstraints17.insets = new Insets(5, 5, 0, 0);
			// The product list spans rows 3 to 6, so the Find, Select all and Clear all buttons,
			// placed in column 3 at rows 3, 5 and 6, line up beside it.
			gridBagConstraints17.gridheight = 4;

			gridBagConstraints18.gridx = 1;
			gridBagConstraints18.gridy = 4;
			// Single-space spacer labels in column 1, rows 4 to 6, give those rows height beside
			// the list.
			jLabel9.setText(" ");

			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 5;
			jLabel10.setText(" ");

			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 6;
			gridBagConstraints20.insets = new Insets(0, 0, 5, 0);
			jLabel11.setText(" ");

			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 9;
			gridBagConstraints21.insets = new Insets(5, 5, 0, 0);
			jLabel12.setText("");
			jLabel12.setIcon(new ImageIcon(getClass().getResource(
				"/empty_checkbox.gif")));

			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.gridy = 13;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(5, 5, 0, 0);
			jLabel13.setText("Step 4: Download");
			jLabel13.setEnabled(false);
			gridBagConstraints23.gridx = 2;
			gridBagConstraints23.gridy = 13;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints26.gridx = 1;
			gridBagConstraints26.gridy = 15;
			gridBagConstraints26.fill = GridBagConstraints.BOTH;
			gridBagConstraints26.gridwidth = 3;
			gridBagConstraints26.gridheight = 4;
			gridBagConstraints26.anchor = GridBagConstraints.SOUTHEAST;
			gridBagConstraints26.weightx = 1.0D;

			// The download table is the only child with a weighty, so all extra vertical space
			// goes to rows 15-18 when the applet grows.
			gridBagConstraints26.weighty = 1.0D;
			gridBagConstraints26.insets = new Insets(5, 5, 10, 10);
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.gridy = 13;
			gridBagConstraints33.insets = new Insets(5, 5, 0, 0);
			jLabel14.setText("");
			jLabel14.setIcon(new ImageIcon(getClass().getResource(
				"/empty_checkbox.gif")));
			jPanel.setBackground(Color.white);

			jPanel.setBorder(BorderFactory.createLineBorder(new Color(
				47,
				78,
				111), 2));
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 1;
			gridBagConstraints24.gridwidth = 4;
			gridBagConstraints24.fill = GridBagConstraints.BOTH;
			gridBagConstraints24.insets = new Insets(5, 10, 0, 10);
			jLabel15.setText("");
			jLabel15.setIcon(new ImageIcon(getClass().getResource("/rule.gif")));
			// The rule image labels get a 4-pixel preferred height so each separator row stays
			// thin.
			jLabel15.setPreferredSize(new Dimension(550, 4));
			gridBagConstraints34.gridx = 0;
			gridBagConstraints34.gridy = 8;
			gridBagConstraints34.gridwidth = 4;
			gridBagConstraints34.insets = new Insets(5, 10, 0, 10);
			gridBagConstraints34.fill = GridBagConstraints.BOTH;
			jLabel16.setText("");
			jLabel16.setPreferredSize(new Dimension(550, 4));
			jLabel16.setIcon(new ImageIcon(getClass().getResource("/rule.gif")));
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 12;
			gridBagConstraints41.insets = new Insets(10, 5, 0, 10);
			gridBagConstraints41.gridwidth = 4;
			gridBagConstraints41.fill = GridBagConstraints.BOTH;
			jLabel17.setText("");
			jLabel17.setIcon(new ImageIcon(getClass().getResource("/rule.gif")));
			gridBagConstraints25.gridx = 3;
			gridBagConstraints25.gridy = 6;
			gridBagConstraints25.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.insets = new Insets(5, 5, 0, 5);
			gridBagConstraints210.gridx = 3;
			gridBagConstraints210.gridy = 3;
			gridBagConstraints210.insets = new Insets(5, 5, 0, 5);
			gridBagConstraints210.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints210.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 14;
			gridBagConstraints11.gridwidth = 3;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.insets = new Insets(5, 5, 0, 10);
			gridBagConstraints35.gridx = 1;
			gridBagConstraints35.gridy = 19;
			gridBagConstraints35.fill = GridBagConstraints.BOTH;
			gridBagConstraints35.insets = new Insets(5, 5, 10, 10);
			gridBagConstraints35.gridwidth = 3;
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 7;
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.insets = new Insets(10, 5, 0, 0);
			jLabel21.setText("Download options:");
			jLabel21.setEnabled(false);
			gridBagConstraints211.gridx = 2;
			gridBagConstraints211.gridy = 7;
			gridBagConstraints211.fill = GridBagConstraints.BOTH;
			gridBagConstraints211.insets = new Insets(5, 5, 0, 0);
			// Add order does not affect placement here, because every component carries explicit
			// gridx and gridy values.
			jPanel.add(jLabel, gridBagConstraints1);
			jPanel.add(getJTextField(), gridBagConstraints2);
			jPanel.add(getJButton(), gridBagConstraints3);
			jPanel.add(jLabel1, gridBagConstraints4);
			jPanel.add(jLabel2, gridBagConstraints5);
			jPanel.add(jLabel3, gridBagConstraints6);
			jPanel.add(getJButton1(), gridBagConstraints8);
			jPanel.add(jLabel4, gridBagConstraints9);
			jPanel.add(getJPanel1(), gridBagConstraints13);
			jPanel.add(getJButton2(), gridBagConstraints15);
			jPanel.add(getJPanel2(), gridBagConstraints17);
			jPanel.add(jLabel9, gridBagConstraints18);
			jPanel.add(jLabel10, gridBagConstraints19);
			jPanel.add(jLabel11, gridBagConstraints20);
			jPanel.add(jLabel12, gridBagConstraints21);
			jPanel.add(jLabel13, gridBagConstraints22);
			jPanel.add(getJPanel3(), gridBagConstraints23);
			jPanel.add(getJPanel4(), gridBagConstraints26);
			jPanel.add(jLabel14, gridBagConstraints33);
			jPanel.add(jLabel15, gridBagConstraints24);
			jPanel.add(jLabel16, gridBagConstraints34);
			jPanel.add(jLabel17, gridBagConstraints41);
			jPanel.add(getJButton5(), gridBagConstraints25);
			jPanel.add(getJButton6(), gridBagConstraints210);
			jPanel.add(getJPanel5(), gridBagConstraints11);
			jPanel.add(getJPanel6(), gridBagConstraints35);
			jPanel.add(jLabel21, gridBagConstraints12);
			jPanel.add(getJPanel7(), gridBagConstraints211);

		}
		return jPanel;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			// The listener calls checkDirectoryIcon on every key release, so the step 1 icon
			// tracks the typed path without the user pressing Enter.
			jTextField.addKeyListener(new CheckDirectoryKeyListener(this));
		}
		return jTextField;
	}

	/**
	 * Marks step 1 done when the text names an existing path. File.exists is true for plain files
	 * as well as directories, so a file path also passes. Example: typing the path of an existing
	 * folder switches jLabel1 to done and calls step1Done(true); deleting a character so that no
	 * such path exists reverts both.
	 */
	protected void checkDirectoryIcon() {
		String dir = jTextField.getText();
		try {
			File f = new File(dir);
			if (f.exists()) {
				jLabel1.setIcon(new ImageIcon(getClass().getResource(
					"/done_checkbox.gif")));
				step1Done(true);
			} else {
				jLabel1.setIcon(new ImageIcon(getClass().getResource(
					"/empty_checkbox.gif")));
				step1Done(false);
			}
		} catch (Exception e) {
			// Errors are only printed to standard output; the icon and step state keep their
			// previous values.
			System.out.println(e.getMessage());
		}

	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("Browse...");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser chooser = new JFileChooser();
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					// The dialog is modal, so the lines below run only after the user closes it.
					int returnVal = chooser.showOpenDialog(jButton.getParent());

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						jTextField.setText(
							chooser.getSelectedFile().getAbsolutePath());
					}
					// Runs even when the dialog was cancelled, re-checking whatever path is
					// already in the field.
					checkDirectoryIcon();
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setText("Select all");
			jButton1.setEnabled(false);
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Sets each checkbox's own selected flag and then repaints the list so the
					// change shows. Step 2 is marked done without waiting for a mouse press on the
					// list.
					for (int i = 0; i < vProductList.size(); i++) {
						JCheckBox jcb =
							(JCheckBox) vProductList.elementAt(i);
						jcb.setSelected(true);
					}
					jLabel2.setIcon(new ImageIcon(getClass().getResource(
						"/done_checkbox.gif")));
					getJList().repaint();
					step2Done(true);
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {

			jLabel8 = new JLabel();
			jLabel7 = new JLabel();
			jLabel6 = new JLabel();
			jLabel5 = new JLabel();
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());

			jLabel5.setText("Download Size:");
			jLabel5.setEnabled(false);
			jLabel6.setText("Total Files:");
			jLabel6.setEnabled(false);
			jLabel7.setText("MB");
			jLabel7.setEnabled(false);
			jLabel8.setText(" ");
			jLabel8.setEnabled(false);
			
			jPanel1.setBorder(
		    			BorderFactory.createEtchedBorder(
		    				EtchedBorder.LOWERED));
				jPanel1.setBackground(Color.white);
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridy = 0;
			gridBagConstraints27.ipadx = 0;
			gridBagConstraints27.ipady = 0;
			gridBagConstraints27.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.gridx = 1;
			gridBagConstraints28.gridy = 0;
			gridBagConstraints28.weightx = 1.0D;
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
			// An ipadx of 125 widens both value fields so the size and file count have room even
			// while empty.
			gridBagConstraints28.ipadx = 125;
			gridBagConstraints28.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints29.gridx = 2;
			gridBagConstraints29.gridy = 0;
			gridBagConstraints29.ipadx = 0;
			gridBagConstraints29.ipady = 0;
			gridBagConstraints29.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.gridy = 1;
			gridBagConstraints30.ipadx = 0;
			gridBagConstraints30.ipady = 0;
			gridBagConstraints30.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 1;
			gridBagConstraints31.weightx = 1.0D;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.ipadx = 125;
			gridBagConstraints31.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints32.gridx = 2;
			gridBagConstraints32.gridy = 1;
			gridBagConstraints32.ipadx = 0;
			gridBagConstraints32.ipady = 0;
			gridBagConstraints32.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			jPanel1.add(jLabel5, gridBagConstraints27);
			jPanel1.add(getJTextField1(), gridBagConstraints28);
			jPanel1.add(jLabel7, gridBagConstraints29);
			jPanel1.add(jLabel6, gridBagConstraints30);
			jPanel1.add(getJTextField2(), gridBagConstraints31);
			jPanel1.add(jLabel8, gridBagConstraints32);

		}
		return jPanel1;
	}

	/**
	 * This method initializes jTextField1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			// Read-only output for the download size. updateTimeRemaining parses this text as a
			// number; if it does not parse, no new time estimate is written.
			jTextField1.setEditable(false);
			jTextField1.setEnabled(false);
			jTextField1.setBackground(Color.white);
		}
		return jTextField1;
	}

	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setEditable(false);
			jTextField2.setEnabled(false);
			jTextField2.setBackground(Color.white);
		}
		return jTextField2;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setText("Calculate...");
			jButton2.setEnabled(false);
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Locks every step 1 and step 2 control first, so the selection cannot change
					// while the size is calculated; step3Done later re-enables only step 3 and
					// step 4 controls.
					jLabel.setEnabled(false);
					jLabel3.setEnabled(false);
					jLabel21.setEnabled(false);
					getJRadioButton().setEnabled(false);
					getJRadioButton1().setEnabled(false);
					jButton2.setEnabled(false);
					getJTextField().setEditable(false);
					getJButton().setEnabled(false);
					getJList().setEnabled(false);
					getJButton6().setEnabled(false);
					getJButton1().setEnabled(false);
					getJButton5().setEnabled(false);

					// Built anew on each Calculate, in the same vector that tableModel shows.
					selectedObjects.removeAllElements();
					// For each checked box, scans every product object and keeps those whose name
					// equals the box text, ignoring case. Example: with box A checked, box B
					// unchecked and objects named a and b, only object a is added. Two objects
					// sharing a name would both be added.
					for (int i = 0; i < vProductList.size(); i++) {
						JCheckBox jcb =
							(JCheckBox) vProductList.elementAt(i);
						if (jcb.isSelected()) {
							for (int j = 0;
								j < vProductListObjects.size();
								j++) {
								ProductListObject plo =
									(ProductListObject) vProductListObjects.elementAt(j);
								// The update-only flag is written on each object visited, matched
								// or not, and only when at least one box is checked.
								if (getJRadioButton1().isSelected()) {
									plo.setUpdateOnly(true);
								} else {
									plo.setUpdateOnly(false);
								}
								if (plo
									.getName()
									.equalsIgnoreCase(
										jcb.getText())) {

									selectedObjects.addElement(plo);
								}
							}
						}

					}
					// Saves the chosen products into the local definition for the target directory
					// before the task starts. Find later asks ParseLocalDefinition for the
					// products of the last download to precheck boxes.
					ParseLocalDefinition pld =
						new ParseLocalDefinition(
							getJTextField().getText());
					pld.saveProductList(selectedObjects);
					// UILongTask receives this applet, the same selectedObjects vector and the
					// directory path; it is started last, after all the control changes above.
					UILongTask task =
						new UILongTask(
							getThisObject(),
							selectedObjects,
							getJTextField().getText());
					task.start();

				}
			});
		}
		return jButton2;
	}

	/**
	 * Shows the calculated size and file count and marks step 3 done or not. A total of "-1" is
	 * displayed as 0, and any other text is shown unchanged. Example: ("350.5", "-1", true) shows
	 * 350.5 and 0, sets the done icon and enables step 4 through step3Done.
	 */
	public void updateCalcStatus(String dsize, String totalFiles,
		boolean state) {

		getJTextField1().setText(dsize);
		getJTextField1().repaint();
		if (totalFiles.equalsIgnoreCase("-1")) {
			getJTextField2().setText("0");
		} else {
			getJTextField2().setText(totalFiles);
		}
		

		getJTextField2().repaint();

		if (state) {
			jLabel12.setIcon(new ImageIcon(getClass().getResource(
				"/done_checkbox.gif")));
			step3Done(true);
		} else {
			jLabel12.setIcon(new ImageIcon(getClass().getResource(
				"/empty_checkbox.gif")));
			step3Done(false);
		}
	}

	/**
	 * Swaps step 3 and step 4. With state true, the Calculate button and size captions are
	 * disabled and the Start button, table and rate captions are enabled; false reverses this.
	 * Pause/Stop is disabled either way, since only download(true) enables it. The new TableModel
	 * is installed only when state is true.
	 */
	protected void step3Done(boolean state) {

		getJButton2().setEnabled(!state);
		jLabel4.setEnabled(!state);
		jLabel5.setEnabled(!state);
		jLabel6.setEnabled(!state);
		jLabel7.setEnabled(!state);

		jLabel13.setEnabled(state);
		jLabel18.setEnabled(state);

		jLabel20.setEnabled(state);
		getJButton3().setEnabled(state);
		getJButton4().setEnabled(false);

		getJTable().setEnabled(state);

		TableModel tm = new TableModel(selectedObjects);

		if (state) {
			getJTable().setModel(tm);
		}

	}

	/**
	 * Shows the rate text, refreshes the time estimate and reinstalls tableModel before repainting
	 * the table. A non-null msg is prefixed with a short date-time stamp in parentheses, inserted
	 * at index 0 of the status combo box and selected. The newest message is therefore shown, and
	 * older ones remain in the drop-down.
	 */
	public void updateDownloadStatus(String rate, String msg) {
		getJTextField3().setText(rate);
		getJTextField3().repaint();
		// Must follow the rate update, because updateTimeRemaining reads the rate back from
		// jTextField3.
		updateTimeRemaining();
		getJTable().setModel(tableModel);
		getJTable().repaint();

		if (msg != null) {
			
                        Calendar rightNow = Calendar.getInstance();
                        String tmpTime = DateFormat.getDateTimeInstance(
                                DateFormat.SHORT,
                                DateFormat.SHORT).format(rightNow.getTime());
			
			getJComboBox().insertItemAt(
				new StringBuffer("(").append(tmpTime).append(") ").append(
					msg).toString(),
				0);
			getJComboBox().setSelectedIndex(0);

		}

	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(new BorderLayout());

			jPanel2.setBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel2.add(getJScrollPane1(), BorderLayout.CENTER);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			GridLayout gridLayout24 = new GridLayout();
			jPanel3 = new JPanel();
			jPanel3.setLayout(gridLayout24);
			// Start and Pause/Stop sit side by side in one row with a 5-pixel gap.
			gridLayout24.setRows(1);
			gridLayout24.setHgap(5);
			jPanel3.setBackground(Color.white);
			jPanel3.setForeground(Color.white);
			jPanel3.add(getJButton3(), null);
			jPanel3.add(getJButton4(), null);

		}
		return jPanel3;
	}

	/**
	 * Replaced by a new instance on every download(true).
	 */
	private Downloader downloader = null;
	/**
	 * Stop request flag returned by isStopped; download(true) clears it and download(false) sets
	 * it.
	 */
	private boolean stopDownload = false;

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setText("Start");
			jButton3.setIcon(
				new ImageIcon(
					getClass().getResource("/run.gif")));
			jButton3.setBackground(Color.white);
			jButton3.setPreferredSize(new Dimension(26, 26));
			jButton3.setEnabled(false);
			jButton3.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {

					// Posts the start message before download(true) builds the Downloader.
					updateDownloadStatus(" ", "Download started.");

					download(true);
				}

			});

		}

		return jButton3;
	}

	/**
	 * With true, starts a new Downloader for the current directory and selectedObjects, and swaps
	 * Start for Pause/Stop. With false, only the stop flag is set: the Downloader and both buttons
	 * are left as they are, so whatever reads isStopped decides when the run ends.
	 */
	public void download(boolean state) {
		if (state) {
			this.stopDownload = false;
			getJButton3().setEnabled(false);
			getJButton4().setEnabled(true);
			downloader = new Downloader(getJTextField().getText(), selectedObjects, this);
			downloader.start();
		} else {
			this.stopDownload = true;

		}
	}
	
	public boolean isStopped() {
		return this.stopDownload;
	}

	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setText("Pause/Stop");
			jButton4.setIcon(
				new ImageIcon(
					getClass().getResource("/terminate.gif")));
			jButton4.setBackground(Color.white);
			jButton4.setForeground(Color.black);
			jButton4.setEnabled(false);
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					download(false);
				}

			});

		}
		return jButton4;
	}

	/**
	 * Ends a download run: both buttons are disabled and the rate and time fields are cleared.
	 * Step 4 is complete only if every selected object reports getRemaining() of 0 or less, and an
	 * empty selection counts as complete. Otherwise Start is re-enabled for another run and the
	 * icon stays empty. Example: remaining values 0 and 12 leave step 4 incomplete.
	 */
	public void step4Done() {
		getJButton3().setEnabled(false);
		getJButton4().setEnabled(false);
		getJTextField3().setText(" ");
		getJTextField4().setText(" ");

		boolean complete = true;

		for (int i = 0; i < selectedObjects.size(); i++) {
			ProductListObject plo =
				(ProductListObject) selectedObjects.elementAt(i);

			if (plo.getRemaining() > 0) {
				complete = false;
			}

		}
		if (complete) {
			jLabel14.setIcon(new ImageIcon(getClass().getResource(
				"/done_checkbox.gif")));
		} else {
			getJButton3().setEnabled(true);
			jLabel14.setIcon(new ImageIcon(getClass().getResource(
				"/empty_checkbox.gif")));
		}
		// A fresh model over the same vector is installed so the table shows the final per-product
		// values.
		TableModel tm = new TableModel(selectedObjects);
		getJTable().setModel(tm);
		getJPanel().repaint();
	}

	/**
	 * This method initializes jPanel4	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			jPanel4 = new JPanel();
			jPanel4.setLayout(new BorderLayout());
			jPanel4.add(getJScrollPane(), BorderLayout.CENTER);

		}
		return jPanel4;
	}

	/**
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
			jTable.setAutoCreateColumnsFromModel(true);
			// The table stays disabled until step3Done enables it.
			jTable.setEnabled(false);
			// Built over selectedObjects and kept in a field so updateDownloadStatus can reinstall
			// it.
			tableModel = new TableModel(selectedObjects);
			jTable.setModel(tableModel);

		}
		return jTable;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTable());
			jScrollPane.setBackground(Color.white);
			jScrollPane.setBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		}
		return jScrollPane;
	}

	/**
	 * Enables or disables the step 2 caption, the options caption, both radio buttons, the product
	 * list and Find. Select all and Clear all are only ever disabled here; Find enables them once
	 * a non-empty product list arrives.
	 */
	protected void step1Done(boolean state) {
		jLabel3.setEnabled(state);
		jLabel21.setEnabled(state);
		getJRadioButton().setEnabled(state);
		getJRadioButton1().setEnabled(state);

		getJList().setEnabled(state);
		getJButton6().setEnabled(state);
		if (!state) {
			getJButton1().setEnabled(state);
			getJButton5().setEnabled(state);
		}

	}

	/**
	 * This method initializes jButton5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton5() {
		if (jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setText("Clear all");
			jButton5.setEnabled(false);
			jButton5.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Unchecks every box, resets the step 2 icon and disables step 3 through
					// step2Done(false).
					for (int i = 0; i < vProductList.size(); i++) {
						JCheckBox jcb =
							(JCheckBox) vProductList.elementAt(i);
						jcb.setSelected(false);
					}
					jLabel2.setIcon(new ImageIcon(getClass().getResource(
						"/empty_checkbox.gif")));
					getJList().repaint();
					step2Done(false);
				}
			});
		}
		return jButton5;
	}

	/**
	 * This method initializes jList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJList() {
		if (jList == null) {
			// JListBoxes shows the checkbox vector; the mouse listener re-evaluates step 2 after
			// each press on it.
			jList = new JListBoxes();
			jList.setEnabled(false);
			jList.addMouseListener(new ProductListMouseListener(this));

		}
		return jList;
	}

	/**
	 * With true, enables the step 3 caption, the Calculate button and the size and file-count
	 * captions; with false, greys them out again.
	 */
	protected void step2Done(boolean state) {
		jLabel4.setEnabled(state);
		getJButton2().setEnabled(state);
		jLabel5.setEnabled(state);
		jLabel6.setEnabled(state);
		jLabel7.setEnabled(state);
		jLabel8.setEnabled(state);

	}

	/**
	 * This method initializes jButton6	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton6() {
		if (jButton6 == null) {
			jButton6 = new JButton();
			jButton6.setText("Find");
			jButton6.setEnabled(false);
			jButton6.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Each updateDownloadStatus call also posts a line to the status combo box,
					// giving progress messages for the fetch.
					updateDownloadStatus(
						" ",
						"Contacting Acme server for product list.");

					try {
						// On any exception an error line goes to the status box and the action
						// returns, leaving vProductListObjects, vProductList and the list view as
						// they were.
						vProductListObjects =
							ParseProductList.getProductObjects();
					} catch (Exception exc) {
						updateDownloadStatus(" ", "Error contacting Acme server.");
						return;
					}
					updateDownloadStatus(" ", "Product list retrieved.");

					boolean oneSelected = false;
					ParseLocalDefinition pld =
						new ParseLocalDefinition(
							getJTextField().getText());
					// Products recorded for this directory by the last download; when this is
					// null, no box is prechecked.
					String[] existingProd = pld.getProductsFromLastDownload();

					vProductList = new Vector();
					for (int i = 0;
						i < vProductListObjects.size();
						i++) {

						ProductListObject plo =
							(ProductListObject) vProductListObjects.elementAt(i);

						JCheckBox jcb = new JCheckBox(plo.getName());

						// A box is prechecked when its product's acronym matches any recorded
						// entry, ignoring case; the box shows the name, but matching uses the
						// acronym.
						if (existingProd != null) {
							for (int j = 0; j < existingProd.length; j++) {
								if (plo
									.getAcron()
									.equalsIgnoreCase(existingProd[j])) {
									oneSelected = true;
									jcb.setSelected(true);
								}
							}
						}
						vProductList.addElement(jcb);
					}

					// Step 2 is marked done only when something was prechecked; otherwise it keeps
					// its previous state.
					if (oneSelected) {
						jLabel2.setIcon(
							new ImageIcon(
								getClass().getResource("/done_checkbox.gif")));
						step2Done(oneSelected);

					}
					// With an empty result, the list view and the Select all and Clear all buttons
					// keep their previous state.
					if (vProductList.size() > 0) {
						getJButton1().setEnabled(true);
						getJButton5().setEnabled(true);

						getJList().setListData(vProductList);
					}
				}
			});
		}
		return jButton6;
	}

	/**
	 * Lets the anonymous listener classes pass the applet itself, since this inside them names the
	 * listener.
	 */
	protected RPUHelper getThisObject() {
		return this;
	}

	/**
	 * This method initializes jPanel5	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			jLabel20 = new JLabel();
			GridLayout gridLayout1 = new GridLayout();
			jLabel18 = new JLabel();
			jPanel5 = new JPanel();
			jPanel5.setLayout(gridLayout1);
			jPanel5.setBackground(Color.white);
			jLabel18.setText("Download Rate:");
			jLabel18.setEnabled(false);
			// One row of four equal cells: rate caption, rate field, time caption and time field.
			gridLayout1.setRows(1);
			gridLayout1.setHgap(5);
			gridLayout1.setColumns(4);
			jLabel20.setText("Time Remaining:");
			jLabel20.setEnabled(false);
			jPanel5.add(jLabel18, null);
			jPanel5.add(getJTextField3(), null);
			jPanel5.add(jLabel20, null);
			jPanel5.add(getJTextField4(), null);

		}
		return jPanel5;
	}

	/**
	 * This method initializes jTextField3	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			// Rate field written by updateDownloadStatus; updateTimeRemaining takes the number
			// before its first space.
			jTextField3 = new JTextField();
			jTextField3.setEditable(false);
			jTextField3.setBackground(Color.white);
			jTextField3.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return jTextField3;
	}

	/**
	 * This method initializes jPanel6	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel6() {
		if (jPanel6 == null) {
			jLabel19 = new JLabel();
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			jPanel6 = new JPanel();
			jPanel6.setLayout(new GridBagLayout());
			jPanel6.setBackground(Color.white);
			jLabel19.setText("Status:");
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 0;
			gridBagConstraints51.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints61.gridx = 1;
			gridBagConstraints61.gridy = 0;
			gridBagConstraints61.weightx = 1.0D;
			gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints61.insets = new Insets(5, 5, 5, 0);
			jPanel6.add(jLabel19, gridBagConstraints51);
			jPanel6.add(getJComboBox(), gridBagConstraints61);
		}
		return jPanel6;
	}

	/**
	 * This method initializes jComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			// Status history; updateDownloadStatus inserts each new message at index 0.
			jComboBox = new JComboBox();
			jComboBox.setBackground(Color.white);
		}
		return jComboBox;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJList());

		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jTextField4	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			// Time-remaining field, written only by updateTimeRemaining and blanked by step4Done.
			jTextField4 = new JTextField();
			jTextField4.setEditable(false);
			jTextField4.setEnabled(true);
			jTextField4.setBackground(Color.white);
			jTextField4.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return jTextField4;
	}
	
	/**
	 * Estimates the time left from the size field, the rate field and what each selected object
	 * has downloaded, and writes it as h:mm:ss.
	 */
	private void updateTimeRemaining() {
		
		try {
		
		String rate = getJTextField3().getText();
		String amount = getJTextField1().getText();
		
				
		// The rate text must start with a number followed by a space. Text without a space makes
		// substring throw, and the catch below then skips the update.
		rate = rate.substring(0, rate.indexOf(" ")).trim();
		
		double value = Double.parseDouble(amount);
		
		// The total size is multiplied by 1024, and each object's downloaded count is divided by
		// 1024 before it is subtracted; only positive counts are subtracted.
		value = value * 1024;
		
		for (int i = 0 ; i < this.selectedObjects.size() ; i++ ) {
			ProductListObject plo = (ProductListObject) this.selectedObjects.elementAt(i);
			double alreadyDownloaded = plo.getDownloaded();
			alreadyDownloaded = alreadyDownloaded / 1024;
			if (alreadyDownloaded > 0) {
			value = value - alreadyDownloaded;
			}
		}
		
		// Clamped so that downloads exceeding the calculated size show 0:00:00 instead of a
		// negative time.
		if (value < 0) {
			value = 0;
		}
		
		// Dividing by the leading rate number gives seconds. Example: 3725 seconds gives hrs 1,
		// min (3725-3600)/60 = 2 and sec 3725-3600-120 = 5, shown as 1:02:05.
		value = value / Double.parseDouble(rate);
	
		int hrs = (int) value / 3600;
		
		int min = (int) (value - (3600 * hrs)) / 60;
		int sec = (int) (value - (3600 * hrs) - (60 * min));
		
		String hh = Integer.toString(hrs);
		String mm = Integer.toString(min);
		// Minutes and seconds are zero-padded to two digits; hours are not padded.
		if (mm.length() < 2) {
			mm = new StringBuffer("0").append(mm).toString();
		}
		
		String ss = Integer.toString(sec);
		if (ss.length() < 2) {
			ss = new StringBuffer("0").append(ss).toString();
		}
		
		getJTextField4().setText(new StringBuffer(hh).append(":").append(mm).append(":").append(ss).toString());
		
		getJTextField4().repaint();
		} catch (Exception e) {
			return;
		}
		
	}

	/**
	 * Caption for the download options, created in getJPanel and enabled together with step 1.
	 */
	private JLabel jLabel21 = null;

	/**
	 * This method initializes jPanel7	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel7() {
		if (jPanel7 == null) {
			GridLayout gridLayout3 = new GridLayout();
			jPanel7 = new JPanel();
			jPanel7.setLayout(gridLayout3);
			gridLayout3.setRows(2);
			gridLayout3.setColumns(1);
			jPanel7.setBackground(Color.white);
			// Updates only is added first, so it sits above the other option.
			jPanel7.add(getJRadioButton1(), null);
			jPanel7.add(getJRadioButton(), null);
		}
		return jPanel7;
	}

	private JRadioButton jRadioButton = null;

	/**
	 * This method initializes jRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton() {
		if (jRadioButton == null) {
			jRadioButton = new JRadioButton();
			jRadioButton.setBackground(Color.white);
			jRadioButton.setText("Updates & New Functionality");
			jRadioButton.setEnabled(false);
			jRadioButton.setToolTipText(
				"Warning: Will greatly increase download size.");
			getButtonGroup().add(jRadioButton);
		}
		return jRadioButton;
	}

	private JRadioButton jRadioButton1 = null;

	/**
	 * This method initializes jRadioButton1	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton1() {
		if (jRadioButton1 == null) {
			jRadioButton1 = new JRadioButton();
			jRadioButton1.setBackground(Color.white);
			jRadioButton1.setText("Updates only");
			jRadioButton1.setEnabled(false);
			// Updates only starts selected. Both buttons share one ButtonGroup, so selecting one
			// clears the other, and Calculate reads only jRadioButton1 to set the update-only
			// flag.
			jRadioButton1.setSelected(true);
			jRadioButton1.setToolTipText(
				"Recommended for slow or limited connection time.");
			getButtonGroup().add(jRadioButton1);
		}
		return jRadioButton1;
	}

	private ButtonGroup buttonGroup = null;

	/**
	 * This method initializes buttonGroup	
	 * 	
	 * @return javax.swing.ButtonGroup	
	 */
	private ButtonGroup getButtonGroup() {
		// Shared by both radio buttons; whichever getter runs first creates it.
		if (buttonGroup == null) {
			buttonGroup = new ButtonGroup();
		}
		return buttonGroup;
	}

	private JPanel jPanel5 = null;
	private JLabel jLabel18 = null;
	private JTextField jTextField3 = null;
	private JPanel jPanel6 = null;
	private JLabel jLabel19 = null;
	private JComboBox jComboBox = null;
	/**
	 * Scroll pane holding the product list in the step 2 area.
	 */
	private JScrollPane jScrollPane1 = null;
	private JLabel jLabel20 = null;
	private JTextField jTextField4 = null;
	private JPanel jPanel7 = null;

}
