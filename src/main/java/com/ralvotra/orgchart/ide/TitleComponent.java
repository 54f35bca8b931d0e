/*
 * A bold 14-point centered label that always shows the model's current title.
 */
package com.ralvotra.orgchart.ide;

import java.awt.Font;

import javax.swing.JLabel;

public class TitleComponent extends JLabel {

	private String DEFAULT_TITLE = "<ORG-CHART-TITLE>";
	private Canvass canvass;
	
	TitleComponent(Canvass canvass) {
		this.canvass = canvass;
		Font f = getFont();
		setFont(new Font(f.getFamily(), Font.BOLD, 14));			
		setHorizontalAlignment(JLabel.CENTER);
	}
	
	/**
	 * Reads the title live on each call instead of storing it; a null or blank title, or any
	 * exception while reading the model, shows the placeholder.
	 */
	public String getText() {
		String title = null;
		try {
			title = canvass.getModel().getTitle();
			if(title == null || title.trim().length() == 0) { 
				title = DEFAULT_TITLE; 
			}
		}
		catch(Exception ex) {
			title = DEFAULT_TITLE; 
		}
		return title;
	}
}
