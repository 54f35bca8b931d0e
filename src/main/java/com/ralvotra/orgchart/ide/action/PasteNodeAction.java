package com.ralvotra.orgchart.ide.action;

import com.ralvotra.orgchart.ide.AbstractIDEAction;
import com.ralvotra.orgchart.ide.AbstractNodeComponent;
import com.ralvotra.orgchart.ide.CanvassPropertyEvent;
import com.ralvotra.orgchart.ide.INodeComponent;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Paste action: moves the cut node, with its subtree, under the selected node.
 */
public class PasteNodeAction extends AbstractIDEAction {

	public PasteNodeAction() {
		setEnabled(false);
		setToolTipText("Paste");
		setIcon(getIcon("/images/orgchart/paste.gif"));
	}
	
	protected KeyStroke getKeyStroke() {
		return KeyStroke.getKeyStroke("ctrl V");
	}
	
	protected void initialize() {}

	/**
	 * Disabled with nothing cut, when pasting under the same parent, or pasting into the cut
	 * node's own subtree.
	 */
	protected boolean isEnabled(CanvassPropertyEvent cpe) {
		if(context.getCutNode() == null) return false;
		
		INodeComponent selNode = context.getSelectedNodeComponent();
		if(selNode instanceof AbstractNodeComponent) {
			//checking if it has previous parent
			if(context.getCutNode().getParentNodeComponent().equals(selNode))
				return false;
			
			//check if selected node is a child to the cut node object
			AbstractNodeComponent anc = (AbstractNodeComponent)selNode;
			return !isChild(anc, context.getCutNode());
		}
		return false;
	}

	protected void perform(ActionEvent e) {
		AbstractNodeComponent cutNode = context.getCutNode();
		INodeComponent selNode = context.getSelectedNodeComponent();
		context.getModel().move(cutNode.getUserObject(), selNode.getUserObject());
		
		cutNode.getParentNodeComponent().getChildren().remove(cutNode);
		cutNode.setParentNodeComponent(selNode);
		selNode.getChildren().add(cutNode);
		
		context.setCutNode(null);
		context.setDirty(true);
		SwingUtilities.updateComponentTreeUI(container);
		context.notifyActions();
	}

	/**
	 * True when selNode is cutNode or lies in its subtree, walking the parent links up to the root.
	 */
	private boolean isChild(AbstractNodeComponent selNode, AbstractNodeComponent cutNode) {
			
		INodeComponent parent = selNode;
		while(parent != null) {
			if(parent.equals(cutNode)) {
				return true;
			}
			parent = parent.getParentNodeComponent();
		}
		return false;
	}
}
