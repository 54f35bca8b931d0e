/*
 * Builds a fixed rollover toolbar whose buttons are found at runtime: each ServiceLoader provider
 * of the given action class is created, bound to the canvass's context and added in the order the
 * loader yields them.
 */
package com.ralvotra.orgchart.ide;

import com.ralvotra.orgchart.ide.border.ToolbarBorder;

import java.util.Iterator;
import java.util.ServiceLoader;

import javax.swing.JToolBar;

public class IDEToolbar extends JToolBar {

	private Canvass canvass;
	private Class actionClass;
	
	public IDEToolbar(Canvass canvass, Class actionClass) {
		this.canvass = canvass;
		this.actionClass = actionClass;
		init();
	}

	private void init() {
		setFloatable(false);
		setRollover(true);
		setBorder(new ToolbarBorder(false));
		
		// A null action class gives an empty toolbar.
		if(actionClass != null)
			loadButtons();
	}
	
	private void loadButtons() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Iterator itr = ServiceLoader.load(actionClass, loader).iterator();	
		while(itr.hasNext()) {
			// Each provider must be an AbstractIDEAction, or this cast fails.
			AbstractIDEAction button = (AbstractIDEAction)itr.next();
			button.setContext(canvass.getContext());
			// Unfocusable, so a click leaves keyboard focus on the selected node.
			button.setFocusable(false);
			add(button);
		}
	}
}
