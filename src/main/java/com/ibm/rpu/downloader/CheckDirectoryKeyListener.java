/*
 * Each key release in the directory field makes the owning applet re-check whether the typed path
 * exists and update step 1.
 */
package com.ibm.rpu.downloader;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CheckDirectoryKeyListener extends KeyAdapter {

	final RPUHelper owner;
	
	CheckDirectoryKeyListener(RPUHelper helper) {
		super();
		
		this.owner = helper;
	}
    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent e) {
    	this.owner.checkDirectoryIcon();
    }
}
