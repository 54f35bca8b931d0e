/*
 * Adds a co-worker to the right of the selected node: a sibling under the same parent, placed just
 * after it in the child order.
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

public class CoworkerRightAction extends AbstractIDENodeAction {

	public CoworkerRightAction() {
		setEnabled(false);
		setToolTipText("Add Right Co-worker");
		setIcon(new ImageIcon(getClass().getResource("/images/orgchart/co-worker-right.gif")));
	}
	
	protected void initialize() {}

	/**
	 * Needs a node selected, not the canvass root, since the new node goes under the selection's
	 * parent.
	 */
	protected boolean isEnabled(CanvassPropertyEvent cpe) {
		INodeComponent selNode = context.getSelectedNodeComponent();
		return (selNode instanceof AbstractNodeComponent);		
	}
	
	protected void perform(ActionEvent e) {
		NodeEvent ne = new NodeEvent(context);
		AbstractNodeComponent anc = context.getModel().createNodeComponent(ne, NodeType.COWORKER_RIGHT);
		if(anc == null) return;
		
		// The new node shares the selected node's parent.
		INodeComponent parNode = ne.getParentComponent();		
		anc.setParentNodeComponent(parNode);
		
		container.add(anc);
		
		try {
			// With the selected node at index 2, the new node goes to 3, right after it.
			parNode.getChildren().add(ne.getIndex()+1, anc);	
		}
		catch(Exception ex) {
			// If the indexed insert throws, the node is appended at the end of the siblings
			// instead.
			parNode.getChildren().add(anc);
		}
		SwingUtilities.updateComponentTreeUI(container);	
	}
}
