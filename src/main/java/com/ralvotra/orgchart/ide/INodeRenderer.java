/*
 * Supplies the Swing component that draws a node.
 */
package com.ralvotra.orgchart.ide;

import javax.swing.JComponent;

public interface INodeRenderer {

	JComponent getRenderer(AbstractNodeComponent node);
}
