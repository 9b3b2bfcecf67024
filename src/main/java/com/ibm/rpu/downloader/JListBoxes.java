package com.ibm.rpu.downloader;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A list whose items are the JCheckBox objects themselves, drawn as check boxes. A mouse press on
 * an item of the enabled list toggles it. The toggling listener is added here, so it runs before
 * ProductListMouseListener, which then sees the new state.
 */
final class JListBoxes extends JList {

	JListBoxes() {
		super();

		setCellRenderer(new ListCellRenderer() {
			public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
				JCheckBox jcb = (JCheckBox) value;
				jcb.setEnabled(list.isEnabled());
				jcb.setBackground(list.getBackground());
				return jcb;
			}
		});

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int index = locationToIndex(e.getPoint());
				if (!isEnabled() || index < 0
					|| !getCellBounds(index, index).contains(e.getPoint())) {
					return;
				}
				JCheckBox jcb = (JCheckBox) getModel().getElementAt(index);
				jcb.setSelected(!jcb.isSelected());
				repaint();
			}
		});
	}
}
