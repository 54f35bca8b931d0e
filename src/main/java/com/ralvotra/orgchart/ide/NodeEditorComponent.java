/*
 * A text field with centered text; its inherited getText fulfils INodeEditorComponent.
 */
package com.ralvotra.orgchart.ide;

import javax.swing.JTextField;

public class NodeEditorComponent extends JTextField implements INodeEditorComponent {

	public NodeEditorComponent() {
		super.setHorizontalAlignment(JTextField.CENTER);
	}
}
