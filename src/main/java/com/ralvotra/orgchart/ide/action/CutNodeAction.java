/*
 * Marks the selected node as the one to move; nothing in the tree changes until PasteNodeAction
 * reattaches it.
 */
package com.ralvotra.orgchart.ide.action;

import com.ralvotra.orgchart.ide.AbstractIDEAction;
import com.ralvotra.orgchart.ide.AbstractNodeComponent;
import com.ralvotra.orgchart.ide.CanvassPropertyEvent;
import com.ralvotra.orgchart.ide.INodeComponent;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Cut action; enabled for node components. The node stays where it is until it is pasted.
 */
public class CutNodeAction extends AbstractIDEAction {

	public CutNodeAction() {
		setEnabled(false);
		setToolTipText("Cut");
		setIcon(getIcon("/images/orgchart/cut.gif"));
	}
	
	/**
	 * Ctrl+X triggers the action as well as the button.
	 */
	protected KeyStroke getKeyStroke() {
		return KeyStroke.getKeyStroke("ctrl X");
	}
	
	protected void initialize() {}

	/**
	 * Only chart nodes can be cut, not the canvass root.
	 */
	protected boolean isEnabled(CanvassPropertyEvent cpe) {
		INodeComponent selNode = context.getSelectedNodeComponent();
		if(selNode instanceof AbstractNodeComponent) {
			return true;
		}
		return false;
	}

	protected void perform(ActionEvent e) {
		// The cast relies on isEnabled having allowed only AbstractNodeComponent selections.
		context.setCutNode((AbstractNodeComponent)context.getSelectedNodeComponent());
		// Notifying lets the other actions, such as paste, recompute whether they are enabled now
		// that a cut node exists.
		context.notifyActions();
	}

}
