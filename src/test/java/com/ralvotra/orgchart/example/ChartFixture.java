/*
 * Gives the chart tests a shared harness. show puts a model into a fresh IDEPanel and keeps its
 * canvass and context, which every other helper then reads. Buttons are found by tooltip anywhere
 * in the panel and clicked, keystrokes run the action bound on a component, and select sets the
 * selection and refreshes the actions. The tree methods render the view's node components and the
 * model's nodes as the same nested title text, so a test compares both against one expected
 * string.
 */
package com.ralvotra.orgchart.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralvotra.orgchart.ide.AbstractIDEAction;
import com.ralvotra.orgchart.ide.AbstractNodeComponent;
import com.ralvotra.orgchart.ide.Canvass;
import com.ralvotra.orgchart.ide.CanvassContext;
import com.ralvotra.orgchart.ide.IDEPanel;
import com.ralvotra.orgchart.ide.INodeComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * An IDEPanel with the example's chart model, worked as a person works it: the selection is set
 * through the canvass context, as a click does where focus can't be had headless.
 */
abstract class ChartFixture {

    IDEPanel panel;
    Canvass canvass;
    CanvassContext context;

    ExampleChartModel.Node root() {
        return (ExampleChartModel.Node) canvass.getModel().getRootObject();
    }

    void show(ExampleChartModel model) {
        // The canvass is read through IDEPanel's static getter right after the panel takes the
        // model; a second call to show replaces all three fields.
        panel = new IDEPanel();
        panel.setModel(model);
        canvass = IDEPanel.getCanvass();
        context = canvass.getContext();
    }

    /**
     * Walks the container depth first, so the buttons come back in the order the toolbars hold
     * them.
     */
    static List<AbstractIDEAction> buttons(Container container) {
        List<AbstractIDEAction> list = new ArrayList<AbstractIDEAction>();
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractIDEAction) list.add((AbstractIDEAction) c);
            else if (c instanceof Container) list.addAll(buttons((Container) c));
        }
        return list;
    }

    AbstractIDEAction button(String toolTip) {
        for (AbstractIDEAction button : buttons(panel)) {
            if (toolTip.equals(button.getToolTipText())) return button;
        }
        throw new AssertionError("no button " + toolTip);
    }

    /**
     * doClick(0) fires the button's action without holding it pressed for any time.
     */
    void press(String toolTip) {
        button(toolTip).doClick(0);
    }

    /**
     * Runs the action bound to the keystroke on the component directly; a keystroke with no
     * binding gives null here and throws a NullPointerException.
     */
    static void key(JComponent component, String keyStroke) {
        component.getActionForKeyStroke(KeyStroke.getKeyStroke(keyStroke))
                .actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, keyStroke));
    }

    /**
     * notifyActions follows, so each action's enabled state matches the new selection, as after a
     * click.
     */
    void select(INodeComponent node) {
        context.setSelectedNodeComponent(node);
        context.notifyActions();
    }

    /**
     * Returns the first node component whose model title equals the argument; a node whose title
     * is null never matches.
     */
    AbstractNodeComponent node(String title) {
        for (Component c : canvass.getComponents()) {
            if (c instanceof AbstractNodeComponent
                    && title.equals(((ExampleChartModel.Node) ((AbstractNodeComponent) c).getUserObject()).title)) {
                return (AbstractNodeComponent) c;
            }
        }
        throw new AssertionError("no node " + title);
    }

    /**
     * The view's tree as titles, such as (President(Assistant,Sales)), checked against the model's
     * and against the node components that the canvass holds.
     */
    String tree() {
        String view = tree(canvass);
        assertEquals(tree(root()), view);
        int shown = 0;
        for (Component c : canvass.getComponents()) {
            if (c instanceof AbstractNodeComponent) shown++;
        }
        // Removing every character but '(' and ',', and each empty '()', leaves one mark per node,
        // since a list of n children has one '(' and n-1 commas. For
        // (President(Assistant,Sales,Engineering)) that is 2 + 2 = 4; an empty chart's () counts
        // 0.
        assertEquals(view.replaceAll("[^(,]|\\(\\)", "").length(), shown);
        return view;
    }

    /**
     * Besides the titles, each child must name this view as its parent, sit directly on the
     * canvass and agree with its model node on being an assistant.
     */
    String tree(INodeComponent view) {
        StringBuilder text = new StringBuilder("(");
        for (AbstractNodeComponent child : view.getChildren()) {
            assertSame(view, child.getParentNodeComponent());
            assertSame(canvass, child.getParent());
            ExampleChartModel.Node node = (ExampleChartModel.Node) child.getUserObject();
            assertEquals(node.assistant, child.isAssistant());
            // length() > 1 means a title already follows the opening '(', so a comma goes before
            // this one.
            text.append(text.length() > 1 ? "," : "").append(node.title);
            if (!child.getChildren().isEmpty()) text.append(tree(child));
        }
        return text.append(")").toString();
    }

    static String tree(ExampleChartModel.Node parent) {
        StringBuilder text = new StringBuilder("(");
        for (ExampleChartModel.Node node : parent.children) {
            text.append(text.length() > 1 ? "," : "").append(node.title);
            if (!node.children.isEmpty()) text.append(tree(node));
        }
        return text.append(")").toString();
    }

    /**
     * Without a window nothing lays out the canvass. The second pass sizes it again from its
     * preferred size as it stands after the first doLayout.
     */
    void layout() {
        for (int i = 0; i < 2; i++) {
            canvass.setSize(canvass.getPreferredSize());
            canvass.doLayout();
        }
    }
}
