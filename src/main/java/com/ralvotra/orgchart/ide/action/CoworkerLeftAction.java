/*
 * Adds a co-worker to the left of the selected node: a sibling under the same parent, placed just
 * before it in the child order.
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

public class CoworkerLeftAction extends AbstractIDENodeAction {

	public CoworkerLeftAction() {
		setEnabled(false);
		setToolTipText("Add Left Co-worker");
		setIcon(new ImageIcon(getClass().getResource("/images/orgchart/co-worker-left.gif")));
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
		AbstractNodeComponent anc = context.getModel().createNodeComponent(ne, NodeType.COWORKER_LEFT);
		if(anc == null) return;
			
		// The new node shares the selected node's parent.
		INodeComponent parNode = ne.getParentComponent();		
		anc.setParentNodeComponent(parNode);
		
		container.add(anc);
		// Inserting at the selected index pushes the selected node right; with it at index 2, the
		// new node takes 2 and the selected moves to 3.
		parNode.getChildren().add(ne.getIndex(), anc);
		
		SwingUtilities.updateComponentTreeUI(container);
	}
}
