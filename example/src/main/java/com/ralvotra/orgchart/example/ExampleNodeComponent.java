package com.ralvotra.orgchart.example;

import com.ralvotra.orgchart.ide.DefaultNodeComponent;

/**
 * Shows and edits the example's node behind getUserObject(). The node is read there each time:
 * these hooks run from the super constructor, before any field of this class is set.
 */
public class ExampleNodeComponent extends DefaultNodeComponent {

    public ExampleNodeComponent(ExampleChartModel.Node node) {
        super(node);
        // Set after super from the node's flag, so the component and the model agree on which
        // nodes are assistants.
        setAssistant(node.assistant);
    }

    private ExampleChartModel.Node node() {
        return (ExampleChartModel.Node) getUserObject();
    }

    public String getTitle() {
        return node().title;
    }

    public void setTitle(String title) {
        node().title = title;
    }

    public String getName() {
        return node().name;
    }

    public void setName(String name) {
        node().name = name;
    }

    public String getComment1() {
        return node().comment1;
    }

    public void setComment1(String comment1) {
        node().comment1 = comment1;
    }
}
