package com.ralvotra.orgchart.ide;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The page under the canvass: it holds the canvass at its preferred size with a margin, so the
 * scroll pane around it scrolls as the chart grows.
 */
public class PageView extends JPanel {

	public PageView(Canvass canvass) {
		// FlowLayout gives the canvass its preferred size, with a 20-pixel margin on every side.
		super(new FlowLayout(FlowLayout.CENTER, 20, 20));
		add(canvass);
	}
}
