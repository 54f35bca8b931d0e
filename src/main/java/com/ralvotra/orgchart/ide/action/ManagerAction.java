/*
 * Inserts a new manager between the selected node and its parent: the new node takes the selected
 * node's place in the parent's child list, and the selected node becomes its only child.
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

public class ManagerAction extends AbstractIDENodeAction {

	public ManagerAction() {		
		setToolTipText("Add Manager");
		setIcon(new ImageIcon(getClass().getResource("/images/orgchart/manager.gif")));		
	}
	
	/**
	 * Starts disabled here, once the context is set, rather than in the constructor.
	 */
	protected void initialize() {
		setEnabled(false);
	}

	/**
	 * Enabled for chart nodes that are not assistants.
	 */
	protected boolean isEnabled(CanvassPropertyEvent cpe) {
		INodeComponent nc = context.getSelectedNodeComponent();
		if(nc instanceof AbstractNodeComponent) {
			AbstractNodeComponent anc = (AbstractNodeComponent)nc;
			return !anc.isAssistant();
		}
		return false;
	}

	protected void perform(ActionEvent e) {
		NodeEvent ne = new NodeEvent(context);
		// The model may return null to cancel, leaving the chart unchanged.
		AbstractNodeComponent anc = context.getModel().createNodeComponent(ne, NodeType.MANAGER);
		if(anc == null) return;
		
		INodeComponent selNode = ne.getComponent();
		INodeComponent parentNode = ne.getParentComponent();	
		
		// The new node goes under the selected node's old parent.
		anc.setParentNodeComponent(parentNode);
		
		container.add(anc);
		
		//position of the selected node, taken before it is removed
		int index = ne.getIndex();
		// From [a, b, c] with b selected, removing b gives [a, c], and inserting at 1 gives [a, m,
		// c].
		parentNode.getChildren().remove(selNode);
		try {
			parentNode.getChildren().add(index, anc);			
		}
		catch(Exception ex) {
			// If the indexed insert throws, the manager is appended at the end of the siblings
			// instead.
			parentNode.getChildren().add(anc);
		}
		// Both the parent link and the child list must be updated, or the tree and the links
		// disagree.
		selNode.setParentNodeComponent(anc);		
		anc.getChildren().add((AbstractNodeComponent)selNode);
		SwingUtilities.updateComponentTreeUI(container);
	}
}
