/*
 * Captures the selected node and its parent when it is built, so later reads see that moment even
 * if the selection changes.
 */
package com.ralvotra.orgchart.ide;

public class NodeEvent {

	private INodeComponent selNode;
	private INodeComponent parNode;
	
	/**
	 * The context must have a selected node when this is created.
	 */
	public NodeEvent(CanvassContext ctx) {
		selNode = ctx.getSelectedNodeComponent();
		parNode = selNode.getParentNodeComponent();
	}
	
	public INodeComponent getComponent() {
		return selNode;
	}
	
	public INodeComponent getParentComponent() {
		return parNode;
	}
	
	public Object getUserObject() {
		return selNode.getUserObject();
	}
	
	public Object getParentObject() {
		return parNode.getUserObject();
	}
	
	/**
	 * Returns -1 when the selected node is not in its parent's child list.
	 */
	public int getIndex() {
		return parNode.getChildren().indexOf(selNode);
	}
}
