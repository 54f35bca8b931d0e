/*
 * A node in the chart tree: it holds a user object, a parent link and a list of children.
 */
package com.ralvotra.orgchart.ide;

import java.awt.Rectangle;
import java.util.List;

public interface INodeComponent {

	Object getUserObject();
	List<AbstractNodeComponent> getChildren();
	INodeComponent getParentNodeComponent();
	void setParentNodeComponent(INodeComponent parentNodeComponent);
	Rectangle getBounds();
}
