/*
 * Deletes the selected chart node and moves its children up to its parent, so the rest of the
 * subtree stays. The model is told first; the Swing container and tree links are updated after,
 * and the selection moves to the parent.
 */
package com.ralvotra.orgchart.ide.action;

import com.ralvotra.orgchart.ide.AbstractIDEAction;
import com.ralvotra.orgchart.ide.AbstractNodeComponent;
import com.ralvotra.orgchart.ide.CanvassPropertyEvent;
import com.ralvotra.orgchart.ide.INodeComponent;
import com.ralvotra.orgchart.ide.NodeType;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class RemoveNodeAction extends AbstractIDEAction {

	public RemoveNodeAction() {
		setEnabled(false);
		setToolTipText("Remove");
		setIcon(getIcon("/images/orgchart/delete.gif"));
	}
	
	/**
	 * The Delete key with no modifiers triggers on press.
	 */
	protected KeyStroke getKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
	}
	
	protected void initialize() {}

	/**
	 * Only chart nodes can be removed, never the canvass root.
	 */
	protected boolean isEnabled(CanvassPropertyEvent cpe) {
		INodeComponent inc = context.getSelectedNodeComponent();
		if(inc == null) return false;
		
		if(inc instanceof AbstractNodeComponent) return true;
		
		return false;
	}

	protected void perform(ActionEvent e) {
		// The cast relies on isEnabled having allowed only AbstractNodeComponent selections.
		AbstractNodeComponent selNode = (AbstractNodeComponent)context.getSelectedNodeComponent();
		
		//remove the node from the model
		context.getModel().remove(selNode.getUserObject(), 
				(selNode.isAssistant())? NodeType.ASSISTANT : NodeType.SUBORDINATE);
		
		// Read after the model call, so the tree links still hold the old parent.
		INodeComponent parent = selNode.getParentNodeComponent();
		
		//transfer children of the node to the 
		//parent of the selected node
		List<AbstractNodeComponent> list = selNode.getChildren();
		// Children go to the end of the parent's list: parent [a, x, b], with x holding [c, d],
		// becomes [a, x, b, c, d], then [a, b, c, d] once x is removed.
		for(AbstractNodeComponent child : list) {
			child.setParentNodeComponent(parent);
			parent.getChildren().add(child);
		}		
		// Selection moves to the parent so it never points at the removed node.
		context.setSelectedNodeComponent(parent);
		
		container.remove(selNode);
		// The node leaves both the container and the child list, so it is neither drawn nor kept
		// in the tree.
		parent.getChildren().remove(selNode);
		SwingUtilities.updateComponentTreeUI(container);
		context.notifyActions();
	}
}
