/*
 * Adds a subordinate under the selected node, or the first top node under the canvass root, after
 * the model creates it.
 */
package com.ralvotra.orgchart.ide.action;

import com.ralvotra.orgchart.ide.AbstractIDENodeAction;
import com.ralvotra.orgchart.ide.AbstractNodeComponent;
import com.ralvotra.orgchart.ide.CanvassPropertyEvent;
import com.ralvotra.orgchart.ide.INodeComponent;
import com.ralvotra.orgchart.ide.NodeEvent;
import com.ralvotra.orgchart.ide.NodeType;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class SubordinateAction extends AbstractIDENodeAction {

	public SubordinateAction() {
		setEnabled(false);
		setToolTipText("Add Subordinate");
		setIcon(new ImageIcon(getClass().getResource("/images/orgchart/subordinate.gif")));
	}
	
	protected void initialize() {
		isEnabled(null);
	}

	/**
	 * A chart node can always take a subordinate; any other selection, such as the root, can only
	 * while it has no children, so the chart gets one top node.
	 */
	protected boolean isEnabled(CanvassPropertyEvent cpe) {
		INodeComponent nc = context.getSelectedNodeComponent();
		if(nc == null) return false;
		
		if(nc instanceof AbstractNodeComponent) return true;
		return (nc.getChildren().isEmpty());
	}
	
	protected void perform(ActionEvent e) {
		NodeEvent ne = new NodeEvent(context);
		
		// The model may return null to cancel, leaving the chart unchanged.
		AbstractNodeComponent anc = context.getModel().createNodeComponent(ne, NodeType.SUBORDINATE);
		if(anc == null) return;
			
		INodeComponent selNode = ne.getComponent();
		anc.setParentNodeComponent(selNode);
		
		// Both the Swing container and the tree's child list must get the node, or it is either
		// invisible or left out of the tree.
		container.add(anc);
		selNode.getChildren().add(anc);
		
		// Notifying first lets the action disable itself on the root once it has a child, before
		// the UI refreshes.
		context.notifyActions();
		SwingUtilities.updateComponentTreeUI(container);
	}
}
