/*
 * Kinds of node the model can be asked to create, each with a display label.
 */
package com.ralvotra.orgchart.ide;

public enum NodeType {

	SUBORDINATE("Subordinate"),
	COWORKER_LEFT("Co-worker Left"),
	COWORKER_RIGHT("Co-worker Right"),
	ASSISTANT("Assistant"),
	MANAGER("Manager");
	
	/**
	 * Human-readable label, such as "Co-worker Left".
	 */
	private String description;
	
	private NodeType(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}
}
