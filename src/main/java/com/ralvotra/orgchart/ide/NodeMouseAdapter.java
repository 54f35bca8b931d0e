/*
 * Wires a node component to the mouse: a double click opens its editor, and any press gives it
 * focus.
 */
package com.ralvotra.orgchart.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class NodeMouseAdapter extends MouseAdapter {

	private AbstractNodeComponent component;
	
	/**
	 * The adapter is reachable only as a listener on the component, so callers never hold it.
	 */
	public static void install(AbstractNodeComponent component) {
		NodeMouseAdapter adapter = new NodeMouseAdapter();
		adapter.init(component);
	}
	
	private NodeMouseAdapter() {}
	
	private void init(AbstractNodeComponent component) {
		this.component = component;
		component.addMouseListener(this);
	}
	
	public void mouseClicked(MouseEvent e) {
		// Meta-down clicks, which include right-button clicks, never open the editor.
		if(e.isMetaDown()) return;
		
		if(e.getClickCount() == 2) {
			component.showEditor();
		}
	}
	
	public void mousePressed(MouseEvent e) {
		// Focus on press makes the clicked node the target of keyboard shortcuts.
		component.requestFocus();
	}
}
