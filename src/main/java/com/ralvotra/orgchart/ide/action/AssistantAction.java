/*
 * Adds an assistant under the selected node. The model decides whether to create the node; the
 * action then links it both in Swing and in the chart tree.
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

public class AssistantAction extends AbstractIDENodeAction {

	public AssistantAction() {
		setEnabled(false);
		setToolTipText("Add Assistant");
		setIcon(new ImageIcon(getClass().getResource("/images/orgchart/assistant.gif")));
	}
	
	protected void initialize() {}
	
	/**
	 * Enabled only for AbstractNodeComponent selections, so the canvass root cannot take an
	 * assistant.
	 */
	protected boolean isEnabled(CanvassPropertyEvent cpe) {
		INodeComponent nc = context.getSelectedNodeComponent();
		if(!(nc instanceof AbstractNodeComponent)) return false;		
		return true;
	}

	protected void perform(ActionEvent e) {
		NodeEvent ne = new NodeEvent(context);
		// The model may return null to cancel, leaving the chart unchanged.
		AbstractNodeComponent anc = context.getModel().createNodeComponent(ne, NodeType.ASSISTANT);
		if(anc == null) return;

		INodeComponent selNode = ne.getComponent();		
		anc.setParentNodeComponent(selNode);
		// The flag marks the node as an assistant, which blocks ManagerAction on it and makes
		// RemoveNodeAction remove it as ASSISTANT.
		anc.setAssistant(true);
		
		// Both the Swing container and the tree's child list must get the node, or it is either
		// invisible or left out of the tree.
		container.add(anc);
		selNode.getChildren().add(anc);
		
		// Refreshes the UI of the whole container so the new node appears.
		SwingUtilities.updateComponentTreeUI(container);
	}
}
