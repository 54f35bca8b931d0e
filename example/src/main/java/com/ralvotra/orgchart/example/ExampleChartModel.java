package com.ralvotra.orgchart.example;

import com.ralvotra.orgchart.ide.AbstractNodeComponent;
import com.ralvotra.orgchart.ide.AbstractOrgChartModel;
import com.ralvotra.orgchart.ide.ChartInputStream;
import com.ralvotra.orgchart.ide.NodeEvent;
import com.ralvotra.orgchart.ide.NodeType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The caller's chart model of the example: nodes kept in memory, saved to a .ocr file. Each change
 * is made in the same order as the actions make it in the view, so the two agree.
 */
public class ExampleChartModel extends AbstractOrgChartModel {

    /**
     * One person of the chart. The root node holds the top nodes, and its title is the chart's.
     */
    static class Node implements Serializable {
        String title;
        String name;
        String comment1;
        boolean assistant;
        final List<Node> children = new ArrayList<Node>();

        Node(String title, String name) {
            this.title = title;
            this.name = name;
        }
    }

    /**
     * The root has no name and holds the top nodes; its title is the chart title that getTitle
     * gives.
     */
    private final Node root = new Node(null, null);
    private File file;

    public ExampleChartModel() {
    }

    /**
     * A title, a top node with an assistant and two subordinates; it saves to the given file.
     */
    public static ExampleChartModel sample(File file) {
        // A null file is allowed: the first save then asks where to write.
        ExampleChartModel model = new ExampleChartModel();
        model.file = file;
        model.root.title = "Example Company";
        Node top = new Node("President", "Ann Lee");
        Node assistant = new Node("Assistant", "Bo Chan");
        assistant.assistant = true;
        top.children.add(assistant);
        top.children.add(new Node("Sales", "Cy Diaz"));
        top.children.add(new Node("Engineering", "Di Ray"));
        model.root.children.add(top);
        return model;
    }

    /**
     * Reads a chart that save wrote, as the Open action does.
     */
    public static ExampleChartModel open(File file) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = new ChartInputStream(new FileInputStream(file));
        try {
            // ChartInputStream only lets a chart model be the first object, but a model of another
            // class still fails this cast with ClassCastException.
            ExampleChartModel model = (ExampleChartModel) ois.readObject();
            // save writes the model with its file set to null, so the file it was read from is set
            // here; saving again writes back to it.
            model.file = file;
            return model;
        } finally {
            ois.close();
        }
    }

    public String getTitle() {
        return root.title;
    }

    public Object getRootObject() {
        return root;
    }

    public List getChildren(Object parent) {
        return ((Node) parent).children;
    }

    public AbstractNodeComponent createNodeComponent(NodeEvent evt, NodeType type) {
        Node node = new Node(type.getDescription(), null);
        switch (type) {
        case ASSISTANT:
        case SUBORDINATE:
            // Assistants and subordinates both go at the end of the selected node's children; only
            // this flag tells them apart.
            node.assistant = (type == NodeType.ASSISTANT);
            ((Node) evt.getUserObject()).children.add(node);
            break;
        // Inserted at the event's index, so the node there and those after it shift one place
        // right.
        case COWORKER_LEFT:
            ((Node) evt.getParentObject()).children.add(evt.getIndex(), node);
            break;
        // Index + 1 puts the new node just after the one at the event's index.
        case COWORKER_RIGHT:
            ((Node) evt.getParentObject()).children.add(evt.getIndex() + 1, node);
            break;
        case MANAGER:
            List<Node> siblings = ((Node) evt.getParentObject()).children;
            // set returns the node it replaces, which becomes the new node's only child. With
            // siblings [Assistant, Sales, Engineering] and index 1, this gives [Assistant,
            // Manager, Engineering], and Manager holds [Sales].
            node.children.add(siblings.set(evt.getIndex(), node));
            break;
        }
        return new ExampleNodeComponent(node);
    }

    public AbstractNodeComponent openNodeComponent(Object userObject) {
        return new ExampleNodeComponent((Node) userObject);
    }

    /**
     * The node's children move to the end of its parent's children, then the node goes.
     */
    public void remove(Object userObject, NodeType type) {
        Node node = (Node) userObject;
        Node parent = parentOf(root, node);
        // Children are moved before the node is dropped, so they land at the end of the list. The
        // node must lie below root: parentOf returns null otherwise, and this line throws
        // NullPointerException.
        parent.children.addAll(node.children);
        // Node doesn't override equals, so this removes the node itself and not one with the same
        // fields.
        parent.children.remove(node);
    }

    public void move(Object userObject, Object parentObject) {
        Node node = (Node) userObject;
        // The node is taken out before it is added, so a move under its own parent puts it last.
        parentOf(root, node).children.remove(node);
        ((Node) parentObject).children.add(node);
    }

    /**
     * Searches depth first and returns the node's direct parent, or null when the node is not
     * below the given one.
     */
    private Node parentOf(Node parent, Node node) {
        if (parent.children.contains(node)) return parent;
        for (Node child : parent.children) {
            Node found = parentOf(child, node);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The chart title for the root object, else the node's title, name and comment.
     */
    public void showProfile(Object userObject) {
        Node node = (Node) userObject;
        JTextField title = new JTextField(node.title, 20);
        JTextField name = new JTextField(node.name);
        JTextField comment1 = new JTextField(node.comment1);
        // The root is the chart itself, so it gets only the chart title.
        Object[] fields = (node == root) ? new Object[] {"Chart title", title}
                : new Object[] {"Title", title, "Name", name, "Comment", comment1};
        int option = JOptionPane.showConfirmDialog(null, fields, "Profile", JOptionPane.OK_CANCEL_OPTION);
        // On Cancel or when the dialog is closed, no field is copied back and the node stays as it
        // was.
        if (option != JOptionPane.OK_OPTION) return;
        node.title = title.getText();
        if (node != root) {
            node.name = name.getText();
            node.comment1 = comment1.getText();
        }
    }

    /**
     * Writes the chart to its file; a chart that has none asks for one first.
     */
    public void save() {
        if (file == null) {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
                // A cancelled choice leaves file null, so the next save asks again.
                throw new IllegalStateException("The chart was not saved");
            }
            File chosen = chooser.getSelectedFile();
            // ".ocr" is added when the chosen name lacks it, so "chart" becomes "chart.ocr".
            file = chosen.getName().endsWith(".ocr") ? chosen : new File(chosen.getPath() + ".ocr");
        }
        // The target is kept apart because file is cleared while the model is written.
        File target = file;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(target));
            try {
                // The file is not part of the chart: one opened from it asks where to save.
                file = null;
                oos.writeObject(this);
            } finally {
                // Restored even when writing fails, so later saves still go to the same file.
                file = target;
                oos.close();
            }
        } catch (IOException ex) {
            // save declares no checked exception, so the IOException is wrapped.
            throw new UncheckedIOException(ex);
        }
    }
}
