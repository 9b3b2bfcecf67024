/*
 * Re-evaluates step 2 on each mouse press over the product list. It scans the applet's shared
 * checkbox vector and stops at the first selected box. It then sets the step 2 icon to done or
 * empty and passes the result to step2Done. While the vector is still null, before Find has filled
 * it, a press does nothing.
 */
package com.ibm.rpu.downloader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

final class ProductListMouseListener extends MouseAdapter {

	final RPUHelper owner;
	
	ProductListMouseListener(RPUHelper helper) {
		super();
		
		this.owner = helper;
	}
    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
    	boolean oneSelected = false;
    	if (this.owner.vProductList == null) {
    		return;
    	}
    	for (int i=0; i < this.owner.vProductList.size(); i++) {
    		JCheckBox jcb = (JCheckBox) this.owner.vProductList.elementAt(i);
    		if (jcb.isSelected()) {
    			oneSelected = true;
    			break;
    		}
    	}
    	
    	if (oneSelected) {
    		this.owner.jLabel2.setIcon(new ImageIcon(getClass().getResource(
			"/done_checkbox.gif")));
    	} else {
    		this.owner.jLabel2.setIcon(new ImageIcon(getClass().getResource(
		"/empty_checkbox.gif")));
    	}
    	
    	this.owner.step2Done(oneSelected);
    }

}
