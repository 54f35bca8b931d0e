/*
 * Exposes the text entered in a node editor.
 */
package com.ralvotra.orgchart.ide;

public interface INodeEditorComponent {
	String getText();
}
