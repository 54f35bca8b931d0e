/*
 * Runs each chart job end to end, as a person would, through IDEPanel or a bound XOrgChart over
 * the example model, and checks the result with ChartFixture's tree text and node components. Each
 * test that calls show starts from a fresh panel, and files go to a temporary folder that JUnit
 * empties after each test. Dialogs that can't open headless are replaced by ProfiledModel, and
 * focus by calling focus listeners or select. Several tests rely on the selection staying on the
 * node pressed on, so repeated presses add several children under it.
 */
package com.ralvotra.orgchart.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvotra.client.PageContext;
import com.ralvotra.orgchart.ide.AbstractIDEAction;
import com.ralvotra.orgchart.ide.AbstractNodeComponent;
import com.ralvotra.orgchart.ide.AbstractOrgChartModel;
import com.ralvotra.orgchart.ide.ChartInputStream;
import com.ralvotra.orgchart.ide.DNDMouseAdapter;
import com.ralvotra.orgchart.ide.IDEPanel;
import com.ralvotra.orgchart.ide.XOrgChart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test for each job of the chart, through IDEPanel or XOrgChart and the example's model.
 */
public class ChartJobsTest extends ChartFixture {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startShowsBothToolbarsAndThePagesChart() throws Exception {
        // Firing the chart property after the chart is bound to the context is what makes it read
        // the sample model from ExamplePage.getChart.
        PageContext ctx = new PageContext(new ExamplePage(ExampleChartModel.sample(null)));
        XOrgChart chart = ExamplePage.createChart(ctx);
        ctx.firePropertyChange("chart");
        List<String> tips = new ArrayList<String>();
        for (AbstractIDEAction button : buttons(chart)) tips.add(button.getToolTipText());
        // The file and edit actions come first, then the node actions, as the two toolbars are
        // laid side by side.
        assertEquals("[New, Open, Save, Cut, Paste, Remove, Undo, Add Subordinate, Add Left Co-worker,"
                + " Add Right Co-worker, Add Assistant, Add Manager, View Profile]", tips.toString());
        // The canvass comes from IDEPanel's static getter, so tree() can check it without show.
        canvass = IDEPanel.getCanvass();
        assertEquals("Example Company", canvass.getTitleComponent().getText());
        assertEquals("(President(Assistant,Sales,Engineering))", tree());
        // button() searches panel, so it is taken from the chart's first component; Save is off
        // because nothing has changed since the chart was shown.
        panel = (IDEPanel) chart.getComponent(0);
        assertFalse(button("Save").isEnabled());
    }

    @Test
    public void pageWithoutChartIsReportedAndUnbindLeavesThePage() throws Exception {
        // A page whose chart property is null.
        PageContext ctx = new PageContext(new ExamplePage(null));
        XOrgChart chart = ExamplePage.createChart(ctx);
        PrintStream err = System.err;
        ByteArrayOutputStream bound = new ByteArrayOutputStream();
        ByteArrayOutputStream unbound = new ByteArrayOutputStream();
        // System.err is swapped to catch what the chart reports, and restored in finally so an
        // exception in between can't leave later tests writing into the buffer.
        try {
            System.setErr(new PrintStream(bound, true));
            ctx.firePropertyChange("chart");
            chart.unbind(ctx);
            System.setErr(new PrintStream(unbound, true));
            ctx.firePropertyChange("chart");
        } finally {
            System.setErr(err);
        }
        assertTrue(bound.toString(), bound.toString().contains("AbstractOrgChartModel is required"));
        // After unbind the chart no longer reacts to the page, so the second change prints
        // nothing.
        assertEquals("", unbound.toString());
    }

    @Test
    public void beanInfoGivesDependsAndDescribedName() throws Exception {
        PropertyDescriptor depends = null;
        PropertyDescriptor name = null;
        for (PropertyDescriptor pd : Introspector.getBeanInfo(XOrgChart.class).getPropertyDescriptors()) {
            if (pd.getName().equals("depends")) depends = pd;
            if (pd.getName().equals("name")) name = pd;
        }
        assertEquals(String[].class, depends.getPropertyType());
        assertTrue(depends.getWriteMethod() != null);
        assertEquals("A method whose value returns an AbstractOrgChartModel object", name.getShortDescription());
    }

    @Test
    public void selectingNodeOrCanvassTurnsActionsOnAndOff() {
        show(ExampleChartModel.sample(null));
        AbstractNodeComponent sales = node("Sales");
        layout();
        // Focus can't be had headless, so each focus listener of Sales is called with a
        // FOCUS_GAINED event, which selects it.
        for (FocusListener l : sales.getFocusListeners()) l.focusGained(new FocusEvent(sales, FocusEvent.FOCUS_GAINED));
        // layout() gave Sales a size; the corner pixel painted Color.BLUE is what the test takes
        // as the selected look.
        BufferedImage image = new BufferedImage(sales.getWidth(), sales.getHeight(), BufferedImage.TYPE_INT_RGB);
        sales.paint(image.getGraphics());
        assertEquals(Color.BLUE.getRGB(), image.getRGB(0, 0));
        assertSame(sales, context.getSelectedNodeComponent());
        assertTrue(button("Remove").isEnabled());
        assertTrue(button("Add Manager").isEnabled());

        // With the canvass selected, View Profile works on the chart title; Add Subordinate is off
        // here, unlike in an empty chart, and Remove has no node.
        select(canvass);
        assertTrue(button("View Profile").isEnabled());
        assertFalse(button("Add Subordinate").isEnabled());
        assertFalse(button("Remove").isEnabled());
    }

    @Test
    public void subordinateStartsAnEmptyChartAndGoesUnderTheSelectedNode() {
        // An empty model has no top node, so the canvass is the only thing to select; the new
        // node's title is the NodeType description Subordinate that createNodeComponent gives it.
        show(new ExampleChartModel());
        select(canvass);
        assertTrue(button("Add Subordinate").isEnabled());
        press("Add Subordinate");
        select(node("Subordinate"));
        press("Add Subordinate");
        assertEquals("(Subordinate(Subordinate))", tree());
    }

    @Test
    public void coworkersGoJustBeforeAndAfterTheSelectedNode() {
        show(ExampleChartModel.sample(null));
        select(node("Sales"));
        // Sales starts at index 1 of [Assistant, Sales, Engineering]. The left co-worker goes in
        // at that index, pushing Sales to 2, and the right one at Sales's index + 1 = 3, since the
        // selection stays on Sales.
        press("Add Left Co-worker");
        press("Add Right Co-worker");
        assertEquals("(President(Assistant,Co-worker Left,Sales,Co-worker Right,Engineering))", tree());
    }

    @Test
    public void assistantSitsAtTheSideOfTheSelectedNode() {
        show(ExampleChartModel.sample(null));
        AbstractNodeComponent sales = node("Sales");
        select(sales);
        press("Add Assistant");
        assertEquals("(President(Assistant,Sales(Assistant),Engineering))", tree());
        // After layout the assistant's left edge lies right of Sales's center and its top below
        // Sales's bottom.
        layout();
        Rectangle assistant = sales.getChildren().get(0).getBounds();
        assertTrue(assistant.x > sales.getX() + sales.getWidth() / 2);
        assertTrue(assistant.y > sales.getY() + sales.getHeight());
    }

    @Test
    public void managerTakesTheSelectedNodesPlaceButNotAnAssistants() {
        show(ExampleChartModel.sample(null));
        select(node("Sales"));
        // createNodeComponent puts the Manager in Sales's slot and makes Sales its only child.
        press("Add Manager");
        assertEquals("(President(Assistant,Manager(Sales),Engineering))", tree());
        select(node("Assistant"));
        // An assistant can't be given a manager.
        assertFalse(button("Add Manager").isEnabled());
    }

    @Test
    public void removeMovesTheSubordinatesUpToTheParent() {
        show(ExampleChartModel.sample(null));
        AbstractNodeComponent sales = node("Sales");
        select(sales);
        press("Add Subordinate");
        select(sales);
        // DELETE on the canvass removes the selected node: remove appends Sales's children to
        // President's, giving [Assistant, Sales, Engineering, Subordinate], then drops Sales. The
        // selection moves to the parent.
        key(canvass, "DELETE");
        assertEquals("(President(Assistant,Engineering,Subordinate))", tree());
        assertSame(node("President"), context.getSelectedNodeComponent());
    }

    @Test
    public void editInPlaceCommitsRefusesBlankTitleAndCancels() {
        show(ExampleChartModel.sample(null));
        AbstractNodeComponent sales = node("Sales");
        select(sales);
        // Cleared so that the dirty flag after the commit is set by the edit alone.
        context.setDirty(false);
        key(sales, "F2");
        // While the editor is open, node actions such as Remove are off.
        assertTrue(sales.isEditorVisible());
        assertFalse(button("Remove").isEnabled());
        // In edit mode the node's first component is the editor, with the title field at 0 and the
        // name field at 1; after a commit it is the display panel with the title label at 0.
        Container editor = (Container) sales.getComponent(0);
        JTextField title = (JTextField) editor.getComponent(0);
        title.setText("Marketing");
        ((JTextField) editor.getComponent(1)).setText("Zoe Kim");
        key(title, "ENTER");
        assertFalse(sales.isEditorVisible());
        assertEquals("Zoe Kim", ((ExampleChartModel.Node) sales.getUserObject()).name);
        assertEquals("Marketing", ((JLabel) ((Container) sales.getComponent(0)).getComponent(0)).getText());
        assertTrue(context.isDirty());
        assertTrue(button("Save").isEnabled());

        key(sales, "F2");
        title = (JTextField) ((Container) sales.getComponent(0)).getComponent(0);
        // A blank title is refused: ENTER leaves the editor open, and ESCAPE then closes it with
        // the title still Marketing.
        title.setText("  ");
        key(title, "ENTER");
        assertTrue(sales.isEditorVisible());
        key(title, "ESCAPE");
        assertFalse(sales.isEditorVisible());
        assertEquals("(President(Assistant,Marketing,Engineering))", tree());

        ((ExampleChartModel.Node) sales.getUserObject()).title = null;
        key(sales, "F2");
        title = (JTextField) ((Container) sales.getComponent(0)).getComponent(0);
        assertEquals("<TITLE>", title.getText());
        key(title, "ENTER");
        assertTrue(sales.isEditorVisible());
        assertNull(((ExampleChartModel.Node) sales.getUserObject()).title);
    }

    /** The person's OK in the profile dialog and file chosen in Save's, which can't open headless. */
    public static class ProfiledModel extends ExampleChartModel {
        boolean saved;

        public void showProfile(Object userObject) {
            ((Node) userObject).title = "Changed";
        }

        public void save() {
            saved = true;
        }
    }

    @Test
    public void profileChangesShowOnTheNodeAndTheChartTitle() {
        show(new ProfiledModel());
        select(canvass);
        // Nothing has changed yet, so Save is off.
        assertFalse(button("Save").isEnabled());
        // ctrl F runs View Profile on the selected canvass; the changed root title shows as the
        // chart title and marks the chart as changed.
        key(canvass, "ctrl F");
        assertTrue(button("Save").isEnabled());
        assertEquals("Changed", canvass.getTitleComponent().getText());
        press("Add Subordinate");
        AbstractNodeComponent node = node("Subordinate");
        select(node);
        // On a node, the same profile change reaches the node's title label.
        press("View Profile");
        assertEquals("Changed", ((JLabel) ((Container) node.getComponent(0)).getComponent(0)).getText());
    }

    @Test
    public void saveWritesTheChartAndTurnsOffUntilTheNextChange() throws Exception {
        // sample(file) gives the model its file, so save writes there without asking for one.
        File file = folder.newFile("chart.ocr");
        show(ExampleChartModel.sample(file));
        select(node("Sales"));
        press("Add Subordinate");
        assertTrue(button("Save").isEnabled());
        key(canvass, "ctrl S");
        assertFalse(button("Save").isEnabled());
        // The file read back through open must hold the same tree as the chart in memory.
        assertEquals(tree(root()), tree((ExampleChartModel.Node) ExampleChartModel.open(file).getRootObject()));
        // The selection is still on Sales; this later change turns Save back on.
        press("Add Subordinate");
        assertTrue(button("Save").isEnabled());
    }

    /**
     * Open's file dialog can't open headless: the chart that Save wrote is read and set on the
     * canvass as Open does. Saved again, it asks for a file (which can't open headless either)
     * rather than writing over the one it was read from. A file that holds no chart isn't read.
     */
    @Test
    public void openedChartReplacesTheShownOneAndSavesWhereChosen() throws Exception {
        File file = folder.newFile("chart.ocr");
        show(ExampleChartModel.sample(file));
        select(node("Sales"));
        press("Add Assistant");
        key(canvass, "ctrl S");
        // The saved bytes are kept to show later that the second save doesn't write over them.
        byte[] saved = Files.readAllBytes(file.toPath());
        // New clears the canvass. The chart is then read and set as Open would, without open(), so
        // the read model has no file: save wrote the chart with its file set to null.
        press("New");
        ObjectInputStream ois = new ChartInputStream(new FileInputStream(file));
        canvass.setModel((AbstractOrgChartModel) ois.readObject());
        ois.close();
        assertEquals("(President(Assistant,Sales(Assistant),Engineering))", tree());
        select(node("Sales"));
        press("Add Subordinate");
        // With no file, save asks for one through a file dialog, which can't open headless, so the
        // save doesn't complete: Save stays on and the file keeps its first bytes.
        key(canvass, "ctrl S");
        assertTrue(button("Save").isEnabled());
        assertArrayEquals(saved, Files.readAllBytes(file.toPath()));

        // A serialized ArrayList is a valid object stream, but its first class is no chart model,
        // so ChartInputStream rejects it before making any object.
        File list = folder.newFile("list.ocr");
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(list));
        oos.writeObject(new ArrayList<String>());
        oos.close();
        try {
            ExampleChartModel.open(list);
            fail();
        } catch (InvalidClassException expected) {
        }
    }

    @Test
    public void newShowsAnEmptyChartOfTheSameModelClass() {
        show(new ProfiledModel());
        select(canvass);
        press("Add Subordinate");
        Object old = canvass.getModel();
        // ctrl N runs New: a fresh model of the shown model's class, here ProfiledModel, with no
        // nodes, not changed and with Save off.
        key(canvass, "ctrl N");
        assertNotSame(old, canvass.getModel());
        assertSame(ProfiledModel.class, canvass.getModel().getClass());
        assertEquals("()", tree());
        assertFalse(context.isDirty());
        assertFalse(button("Save").isEnabled());
    }

    @Test
    public void cutNodeMovesWithItsSubtreeUnderThePasteTarget() {
        show(ExampleChartModel.sample(null));
        AbstractNodeComponent engineering = node("Engineering");
        select(engineering);
        press("Add Subordinate");
        select(engineering);
        // ctrl X only marks Engineering as cut; the tree stays as it was until the paste.
        key(canvass, "ctrl X");
        assertEquals("(President(Assistant,Sales,Engineering(Subordinate)))", tree());
        select(node("Sales"));
        assertTrue(button("Paste").isEnabled());
        // Cleared so that the dirty flag after the paste is set by the paste alone.
        context.setDirty(false);
        // move takes Engineering out of President's children and appends it, with its subtree, to
        // Sales's; the cut mark is then cleared and Paste turns off.
        key(canvass, "ctrl V");
        assertEquals("(President(Assistant,Sales(Engineering(Subordinate))))", tree());
        assertNull(context.getCutNode());
        assertTrue(context.isDirty());
        assertFalse(button("Paste").isEnabled());
    }

    @Test
    public void undoTakesBackEachChangeInTurn() {
        show(ExampleChartModel.sample(null));
        // Three changes in turn: a subordinate under Sales, Engineering removed, Sales renamed to
        // Marketing.
        select(node("Sales"));
        press("Add Subordinate");
        select(node("Engineering"));
        press("Remove");
        AbstractNodeComponent sales = node("Sales");
        key(sales, "F2");
        ((JTextField) ((Container) sales.getComponent(0)).getComponent(0)).setText("Marketing");
        key((JComponent) ((Container) sales.getComponent(0)).getComponent(0), "ENTER");
        assertEquals("(President(Assistant,Marketing(Subordinate)))", tree());
        // Each undo, by ctrl Z or the button, takes back the latest change left: the rename, then
        // the removal, then the added subordinate.
        key(canvass, "ctrl Z");
        assertEquals("(President(Assistant,Sales(Subordinate)))", tree());
        press("Undo");
        assertEquals("(President(Assistant,Sales(Subordinate),Engineering))", tree());
        press("Undo");
        assertEquals("(President(Assistant,Sales,Engineering))", tree());
        // With nothing left to undo, Undo changes nothing.
        press("Undo");
        assertEquals("(President(Assistant,Sales,Engineering))", tree());
        show(new ProfiledModel());
        select(canvass);
        press("Add Subordinate");
        select(node("Subordinate"));
        press("Add Subordinate");
        // Saving doesn't clear the undo history: after ctrl S the second subordinate is still
        // taken back.
        key(canvass, "ctrl S");
        press("Undo");
        assertEquals("(Subordinate)", tree());
    }

    /**
     * Every shape that the toolbar builds: a lone subordinate over two and with two assistants, five
     * assistants over two subordinates, an assistant and a lone subordinate, assistants with one and
     * with two subordinates, one of them under a second subordinate, and nodes wider than the one
     * or two under them. Each node's line meets its lone subordinate's or their bar, each assistant
     * is at its side, no two nodes meet, and the page holds them all, centered.
     */
    @Test
    public void layoutJoinsEveryNodeAndThePageGrows() {
        show(ExampleChartModel.sample(null));
        // The page's preferred height before the chart grows.
        int pageHeight = canvass.getParent().getPreferredSize().height;
        AbstractNodeComponent sales = node("Sales");
        select(sales);
        press("Add Subordinate");
        // The selection stays on the node pressed on, so these four presses give Sales's
        // subordinate two subordinates and two assistants.
        select(sales.getChildren().get(0));
        press("Add Subordinate");
        press("Add Subordinate");
        press("Add Assistant");
        press("Add Assistant");
        AbstractNodeComponent engineering = node("Engineering");
        select(engineering);
        press("Add Subordinate");
        press("Add Subordinate");
        // Engineering gets two subordinates, then five assistants; children are appended, so
        // indices 0 and 1 are the two subordinates.
        for (int i = 0; i < 5; i++) press("Add Assistant");
        for (AbstractNodeComponent subordinate : engineering.getChildren().subList(0, 2)) {
            select(subordinate);
            press("Add Assistant");
            // Each of those subordinates gets an assistant with one subordinate under it.
            select(subordinate.getChildren().get(0));
            press("Add Subordinate");
        }
        // The selection is still on the second subordinate's assistant, which now gets a second
        // subordinate.
        press("Add Subordinate");
        select(engineering.getChildren().get(0));
        // Engineering's first subordinate, which has an assistant, also gets a subordinate.
        press("Add Subordinate");
        AbstractNodeComponent top = node("President");
        // Two more subordinates of President, with titles long enough to be wider than the one or
        // two subordinates each then gets.
        for (int i = 1; i <= 2; i++) {
            select(top);
            press("Add Subordinate");
            AbstractNodeComponent wide = top.getChildren().get(top.getChildren().size() - 1);
            key(wide, "F2");
            JTextField title = (JTextField) ((Container) wide.getComponent(0)).getComponent(0);
            title.setText("Chief Executive Officer, President and Founder " + i);
            key(title, "ENTER");
            select(wide);
            for (int j = 0; j < i; j++) press("Add Subordinate");
        }
        layout();

        // The chart title must sit above the top node, and the page must have grown.
        Rectangle title = canvass.getTitleComponent().getBounds();
        assertTrue(title.y + title.height < top.getY());
        assertTrue(canvass.getParent().getPreferredSize().height > pageHeight);
        Rectangle page = new Rectangle(canvass.getSize());
        Rectangle chart = top.getBounds();
        for (Component c : canvass.getComponents()) {
            if (!(c instanceof AbstractNodeComponent)) continue;
            AbstractNodeComponent node = (AbstractNodeComponent) c;
            String where = ((ExampleChartModel.Node) node.getUserObject()).title + " at " + c.getBounds();
            // Every node lies inside the canvass, and chart collects the union of all node bounds.
            assertTrue(where, page.contains(c.getBounds()));
            chart.add(c.getBounds());
            int center = c.getX() + c.getWidth() / 2;
            int first = Integer.MAX_VALUE;
            int last = Integer.MIN_VALUE;
            for (AbstractNodeComponent child : node.getChildren()) {
                int childCenter = child.getX() + child.getWidth() / 2;
                // Assistants must lie right of the node's center and below its bottom; the other
                // children's centers, from first to last, must span the node's center, which a
                // lone subordinate meets only when centered under it.
                if (child.isAssistant()) {
                    assertTrue(where, child.getX() > center && child.getY() > c.getY() + c.getHeight());
                } else {
                    first = Math.min(first, childCenter);
                    last = Math.max(last, childCenter);
                }
            }
            // first <= last only when at least one child isn't an assistant.
            if (first <= last) assertTrue(where, first <= center && center <= last);
            // No two node components may overlap.
            for (Component other : canvass.getComponents()) {
                if (other != c && other instanceof AbstractNodeComponent) {
                    assertFalse(where, c.getBounds().intersects(other.getBounds()));
                }
            }
        }
        // The chart is centered: its left margin equals its right margin within 2 pixels.
        assertEquals(chart.x, page.width - chart.x - chart.width, 2);
    }

    @Test
    public void dragMovesByTheMouseOffsetButNotPastTheParentsEdge() {
        JPanel parent = new JPanel(null);
        JLabel label = new JLabel("drag me");
        parent.add(label);
        label.setBounds(30, 40, 60, 20);
        new DNDMouseAdapter(label);
        // The press at (5, 5) inside the label sets the grip; the drag to (25, 15) moves the label
        // by (20, 10), from (30, 40) to (50, 50).
        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_DRAGGED, 0, 0, 25, 15, 1, false));
        assertEquals(new Point(50, 50), label.getLocation());
        // Dragging to (-200, 10) would move x by -205 to -155, which is held at the parent's left
        // edge 0; y moves by 10 - 5 = 5 to 55.
        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_DRAGGED, 0, 0, -200, 10, 1, false));
        assertEquals(new Point(0, 55), label.getLocation());
    }
}
