package com.ralvotra.orgchart.ide.action;

import com.ralvotra.orgchart.ide.AbstractIDEAction;
import com.ralvotra.orgchart.ide.CanvassPropertyEvent;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Undo is always enabled but performing it changes nothing.
 */
public class UndoAction extends AbstractIDEAction {

	public UndoAction() {
		setEnabled(false);
		setToolTipText("Undo");
		setText("Undo");
	}
	
	protected void initialize() {}
	
	protected KeyStroke getKeyStroke() {
		return KeyStroke.getKeyStroke("ctrl Z");
	}

	protected boolean isEnabled(CanvassPropertyEvent cpe) {
		return true;
	}

	protected void perform(ActionEvent e) {}
}
