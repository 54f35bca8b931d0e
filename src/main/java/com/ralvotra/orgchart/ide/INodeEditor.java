/*
 * Supplies the Swing component used to edit a node in place.
 */
package com.ralvotra.orgchart.ide;

import javax.swing.JComponent;

public interface INodeEditor {
	JComponent getEditor(AbstractNodeComponent node);
}
