package com.ralvotra.orgchart.ide;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The two toolbars side by side: the file and edit actions, then the node actions.
 */
public class IDEToolbarPanel extends JPanel {

	public IDEToolbarPanel(Canvass canvass) {
		// Left-aligned with no gaps, the toolbars sit edge to edge. The order of the adds is the
		// order of the tooltips that the start test expects.
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(new IDEToolbar(canvass, AbstractIDEAction.class));
		add(new IDEToolbar(canvass, AbstractIDENodeAction.class));
	}
}
