/*
 * Opens the model's profile view for the selected node, then redraws that node so any edits show,
 * and marks the chart changed.
 */
package com.ralvotra.orgchart.ide.action;

import com.ralvotra.orgchart.ide.AbstractIDENodeAction;
import com.ralvotra.orgchart.ide.AbstractNodeComponent;
import com.ralvotra.orgchart.ide.Canvass;
import com.ralvotra.orgchart.ide.CanvassPropertyEvent;
import com.ralvotra.orgchart.ide.INodeComponent;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

public class ProfileAction extends AbstractIDENodeAction {

	public ProfileAction() {
		setEnabled(false);
		setToolTipText("View Profile");
		setMnemonic('f');
		setIcon(getIcon("/images/orgchart/profile.gif"));
	}
	
	protected KeyStroke getKeyStroke() {
		return KeyStroke.getKeyStroke("ctrl F");
	}
	
	protected void initialize() {}
	
	/**
	 * Any selection works, including the canvass root.
	 */
	protected boolean isEnabled(CanvassPropertyEvent cpe) {
		INodeComponent selNode = context.getSelectedNodeComponent();		
		return (selNode != null);
	}

	protected void perform(ActionEvent e) {
		INodeComponent selNode = context.getSelectedNodeComponent();
		context.getModel().showProfile(selNode.getUserObject());
		// The chart counts as changed after every profile view, edited or not.
		context.setDirty(true);
		context.notifyActions();
		
		// Redraws the chart node or the canvass root, whichever type was selected.
		if(selNode instanceof AbstractNodeComponent) {
			((AbstractNodeComponent)selNode).updateRenderer();
		}
		else if(selNode instanceof Canvass) {
			((Canvass)selNode).updateRenderer();
		}
	}
}
