/*
 * Checks when Paste is enabled after a Cut, and what is left after the panel is given a new model,
 * by driving the inherited fixture: each test shows a sample chart, selects nodes and presses
 * buttons by their labels, then reads button states, the context and the tree string.
 */
package com.ralvotra.orgchart.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvotra.orgchart.ide.AbstractNodeComponent;
import com.ralvotra.orgchart.ide.IDEPanel;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The rules that the chart's jobs rest on: when Paste is allowed, and what a replaced chart leaves.
 */
public class ChartRulesTest extends ChartFixture {

    @Test
    public void pasteIsOffUnderTheOwnParentOnItselfAndInsideItsSubtree() {
        show(ExampleChartModel.sample(null));
        AbstractNodeComponent sales = node("Sales");
        select(sales);
        // Gives Sales a child, so the cut subtree has a node below its root whose Paste state can
        // be checked.
        press("Add Subordinate");
        select(sales);
        press("Cut");
        select(node("President"));
        assertFalse(button("Paste").isEnabled());
        select(sales);
        assertFalse(button("Paste").isEnabled());
        select(node("Subordinate"));
        assertFalse(button("Paste").isEnabled());
        // Engineering is a sibling of Sales: neither its parent nor inside its subtree, so Paste
        // is allowed there.
        select(node("Engineering"));
        assertTrue(button("Paste").isEnabled());
    }

    @Test
    public void replacedChartLeavesNoOldNodeShownSelectedOrCut() {
        show(ExampleChartModel.sample(null));
        AbstractNodeComponent sales = node("Sales");
        select(sales);
        press("Cut");
        // A second panel, as a second XOrgChart on a page makes, leaves this panel its own chart.
        new IDEPanel();
        panel.setModel(ExampleChartModel.sample(null));
        // The fresh sample shows in full, with President over Assistant, Sales and Engineering.
        assertEquals("(President(Assistant,Sales,Engineering))", tree());
        assertNull(context.getSelectedNodeComponent());
        assertNull(context.getCutNode());
        // With no node selected, there is nothing to add a subordinate to.
        assertFalse(button("Add Subordinate").isEnabled());
    }

    @Test
    public void emptyChartIsRefreshedWithItsTitle() throws Exception {
        // Runs on the Swing event thread and waits for it, so layout calls and checks happen in
        // order.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                show(ExampleChartModel.sample(null));
                // Makes the panel displayable and laid out before the empty model replaces the
                // chart.
                panel.addNotify();
                panel.setSize(800, 600);
                panel.validate();
                panel.setModel(new ExampleChartModel());
                assertTrue(canvass.isValid());
                assertSame(canvass, canvass.getTitleComponent().getParent());
                assertEquals("()", tree());
            }
        });
    }
}
