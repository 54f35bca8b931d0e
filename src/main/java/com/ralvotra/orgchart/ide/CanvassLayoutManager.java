package com.ralvotra.orgchart.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * A special layout manager for the Canvass
 * 
 */
public class CanvassLayoutManager implements LayoutManager {

    /**
     * Gap in pixels between sibling columns; doubled for the vertical gap between a parent row and
     * its subordinates.
     */
    private int cellSpacing = 10;

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            return getLayoutSize(parent);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            return getLayoutSize(parent);
        }
    }

    /**
     * Preferred and minimum size are the same: the larger of the title and the node tree, never
     * below 600 by 400, plus insets and a fixed 20 wide and 40 tall pad.
     */
    private Dimension getLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            int w = 0;
            int h = 0;
            LayoutContext ctx = new LayoutContext(parent);
            // The cast makes this manager usable only on a Canvass; any other container throws
            // ClassCastException.
            Canvass canvass = (Canvass) parent;
            Component titleComp = canvass.getTitleComponent();
            if (titleComp.isVisible()) {
                Dimension dim = titleComp.getPreferredSize();
                w = dim.width;
                h = dim.height;
            }
            List<AbstractNodeComponent> nodes = canvass.getChildren();
            if (!nodes.isEmpty()) {
                Dimension dim = getPreferredSize(nodes);
                w = Math.max(w, dim.width);
                // Keeps room for the gap between the title and the first row, matching the step
                // layoutContainer takes after the title.
                h += dim.height + cellSpacing*2;
            }
            
            w = Math.max(w, 600);
            h = Math.max(h, 400);
            
            Insets margin = parent.getInsets();
            w += margin.left + margin.right + 20;
            h += margin.top + margin.bottom + 40;
            return new Dimension(w, h);
        }
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            LayoutContext ctx = new LayoutContext(parent);
            Canvass canvass = (Canvass) parent;
            Component titleComp = canvass.getTitleComponent();
            if (titleComp.isVisible()) {
                // The title component is added lazily, on the first layout that finds it visible
                // and unparented.
                if (titleComp.getParent() == null) {
                    canvass.add(titleComp);
                }
                Dimension dim = titleComp.getPreferredSize();
                titleComp.setBounds(ctx.x, ctx.y, ctx.width, dim.height);
                ctx.y += dim.height + cellSpacing*2;
            }
            List<AbstractNodeComponent> nodes = canvass.getChildren();
            if (nodes.isEmpty()) return;
            Dimension dim = getPreferredSize(nodes);
            // Centers the whole top row in the usable width; a negative x results when the tree is
            // wider than the container.
            int x = ctx.getWidth() / 2 - dim.width / 2;
            int y = ctx.getY();
            for (int i=0; i<nodes.size(); i++) {
                AbstractNodeComponent anc = nodes.get(i);
                Dimension cdim = anc.getPreferredSize();
                Dimension ndim = getPreferredSize(anc.getChildren());
                int subordinateCount = getSubordinateCount(anc);
                int x0 = x;
                // With any subordinates the node is centered over their span; with none it stays
                // at the left of its column.
                if (subordinateCount > 0) {
                    x0 += Math.max(getSubordinateWidth(anc) / 2 - cdim.width /2, 0);
                }
                anc.setBounds(x0, y, cdim.width, cdim.height);
                relocate(anc, x);
                // Each top node takes a column as wide as the wider of itself and its subtree.
                x += Math.max(cdim.width, ndim.width) + cellSpacing;
            }
        }
    }

    /**
     * Size of one node with its whole subtree; the 2*cellSpacing gap is added only when there are
     * children.
     */
    private Dimension getPreferredSize(AbstractNodeComponent node) {
        Dimension cdim = node.getPreferredSize();
        Dimension ndim = getPreferredSize(node.getChildren());
        int w = Math.max(cdim.width, ndim.width);
        int h = cdim.height + ndim.height;
        if (ndim.height > 0) h += cellSpacing*2;
        return new Dimension(w, h);
    }

    /**
     * Assistants stack vertically to the right of the parent's center, and subordinates sit side
     * by side below them. The result is the wider of the two blocks and their heights summed; an
     * empty list gives 0 by 0.
     */
    private Dimension getPreferredSize(List<AbstractNodeComponent> nodes) {
        List<AbstractNodeComponent> assts = new ArrayList();
        List<AbstractNodeComponent> list = new ArrayList();
        for (AbstractNodeComponent anc : nodes) {
            if (anc.isAssistant()) {
                assts.add(anc);
            } else {
                list.add(anc);
            }
        }
        int aw = 0;
        int ah = 0;
        for (int i=0; i<assts.size(); i++) {
            AbstractNodeComponent anc = assts.get(i);
            Dimension cdim = anc.getPreferredSize();
            Dimension ndim = getPreferredSize(anc.getChildren());
            Rectangle pRect = getParentBounds(anc);
            // Assistants stack one under the other, so the block is as wide as the widest of them
            // plus the gap.
            int w0 = Math.max(cdim.width, ndim.width) + cellSpacing*2;
            ah += cdim.height + ndim.height + cellSpacing;
            if (pRect != null) {
                // Half the parent's width is added because assistants start right of the parent's
                // center line.
                w0 += pRect.width/2;
            }
            aw = Math.max(aw, w0);
        }
        int bw = 0;
        int bh = 0;
        for (int i=0; i<list.size(); i++) {
            AbstractNodeComponent anc = list.get(i);
            Dimension cdim = anc.getPreferredSize();
            Dimension ndim = getPreferredSize(anc.getChildren());
            // With widths 100 and 80 and spacing 10, the row is 100 + 10 + 80 = 190.
            if (i > 0) bw += cellSpacing;
            int w0 = Math.max(cdim.width, ndim.width);
            int h0 = cdim.height + ndim.height;
            if (ndim.height > 0) h0 += cellSpacing*2;
            bw += w0;
            bh = Math.max(bh, h0);
        }
        // Adds a gap between the assistant block and the subordinate row only when assistants
        // exist.
        if (ah > 0) ah += cellSpacing;
        int w = Math.max(aw, bw);
        int h = ah + bh;
        return new Dimension(w, h);
    }
    
    /**
     * Width of the row of a node's subordinates, assistants left out.
     */
    private int getSubordinateWidth(AbstractNodeComponent node) {
        List<AbstractNodeComponent> list = new ArrayList<AbstractNodeComponent>();
        for (AbstractNodeComponent anc : node.getChildren()) {
            if (!anc.isAssistant()) list.add(anc);
        }
        return getPreferredSize(list).width;
    }

    /**
     * Counts direct children that are not assistants.
     */
    private int getSubordinateCount(AbstractNodeComponent node) {
        int count = 0;
        List<AbstractNodeComponent> nodes = node.getChildren();
        for (AbstractNodeComponent anc : nodes) {
            if (anc.isAssistant()) continue;
            count ++;
        }
        return count;
    }
    
    /**
     * Places a node's children from its bounds, so the node must be placed before this is called.
     * posX is the left edge of its column.
     */
    private void relocate(AbstractNodeComponent parent, int posX) {
        List<AbstractNodeComponent> nodes = parent.getChildren();
        List<AbstractNodeComponent> assts = new ArrayList();
        List<AbstractNodeComponent> list = new ArrayList();
        for (int i=0; i<nodes.size(); i++) {
            AbstractNodeComponent anc = nodes.get(i);
            if (anc.isAssistant()) {
                assts.add(anc);
            } else {
                list.add(anc);
            }
        }
        Rectangle pRect = parent.getBounds();
        int y = pRect.y + pRect.height;
        int midX = pRect.x + pRect.width / 2;
        for (int i=0; i<assts.size(); i++) {
            AbstractNodeComponent anc = assts.get(i);
            Dimension cdim = anc.getPreferredSize();
            Dimension ndim = getPreferredSize(anc.getChildren());
            // Assistants sit right of the parent's center by cellSpacing + 5, shifted further to
            // center over a wider subtree.
            int x0 = midX + cellSpacing + 5 + Math.max(ndim.width / 2 - cdim.width / 2, 0);
            y += cellSpacing;
            anc.setBounds(x0, y, cdim.width, cdim.height);
            int x00 = x0 + cdim.width / 2 + cellSpacing + 5;
            // The assistant's own children start past the assistant's center line.
            relocate(anc, x00);
            // After each assistant, y moves past it and its subtree, so subordinates land below
            // all assistants.
            y += cdim.height + ndim.height;
        }
        int x = posX;
        for (int i=0; i<list.size(); i++) {
            AbstractNodeComponent anc = list.get(i);
            Dimension cdim = anc.getPreferredSize();
            Dimension ndim = getPreferredSize(anc.getChildren());
            int subordinateCount = getSubordinateCount(anc);
            int x0 = x;
            int y0 = y + cellSpacing*2;
            if (subordinateCount > 0) {
                x0 += Math.max(getSubordinateWidth(anc) / 2 - cdim.width /2, 0);
            }
            anc.setBounds(x0, y0, cdim.width, cdim.height);
            // Recursion uses the column start x, not x0, so the child's subtree lines up with the
            // column's left edge.
            relocate(anc, x);
            x += Math.max(cdim.width, ndim.width) + cellSpacing;
        }
    }

    private Rectangle getParentBounds(AbstractNodeComponent child) {
        INodeComponent inc = child.getParentNodeComponent();
        if (inc instanceof AbstractNodeComponent) {
            return inc.getBounds();
        }
        return null;
    }

    private class LayoutContext {

        private Container container;
        private Component[] components;
        private int width;
        private int height;
        private int y;
        private int x;

        LayoutContext(Container container) {
            this.container = container;
            Insets margin = container.getInsets();
            this.components = container.getComponents();
            this.width = container.getWidth() - (margin.left + margin.right);
            this.height = container.getHeight() - (margin.top + margin.bottom);
            this.x = margin.left;
            // The vertical start is a fixed 20 pixels, not the top inset.
            this.y = 20;
        }

        public Container getContainer() {
            return container;
        }

        public Component[] getComponents() {
            return components;
        }

        public Component getComponent(int index) {
            return components[index];
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getY() {
            return y;
        }
    }
}
