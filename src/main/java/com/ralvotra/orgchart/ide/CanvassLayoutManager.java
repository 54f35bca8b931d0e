package com.ralvotra.orgchart.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * Each node's size with its subtree, worked out once in a layout pass.
     */
    private Map<AbstractNodeComponent, Dimension> sizes = new HashMap<AbstractNodeComponent, Dimension>();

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
            sizes.clear();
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
            sizes.clear();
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
                // The node sits over the middle of its subordinates' bar; with none, or where it is
                // wider, it stays at the left of its column.
                int x0 = x + getOffset(anc);
                anc.setBounds(x0, y, cdim.width, cdim.height);
                relocate(anc);
                // Each top node takes a column as wide as its whole block.
                x += getPreferredSize(anc).width + cellSpacing;
            }
        }
    }

    /**
     * Size of one node with its whole subtree: the node, its subordinates' row and its assistants'
     * columns, each counted where relocate places it. The 2*cellSpacing gap is added only when
     * there are children.
     */
    private Dimension getPreferredSize(AbstractNodeComponent node) {
        Dimension size = sizes.get(node);
        if (size != null) return size;
        Dimension cdim = node.getPreferredSize();
        Dimension ndim = getPreferredSize(node.getChildren());
        int bar = getCenter(node.getChildren());
        int center = Math.max(bar, cdim.width / 2);
        int w = Math.max(center - cdim.width / 2 + cdim.width, center - bar + ndim.width);
        for (AbstractNodeComponent anc : node.getChildren()) {
            if (anc.isAssistant()) w = Math.max(w, center + cellSpacing + 5 + getPreferredSize(anc).width);
        }
        int h = cdim.height + ndim.height;
        if (ndim.height > 0) h += cellSpacing*2;
        size = new Dimension(w, h);
        sizes.put(node, size);
        return size;
    }

    /**
     * Assistants stack vertically to the right of the parent's center, and subordinates sit side
     * by side below them. The result is the width of the subordinates' row (the parent's size
     * counts its assistants) and the two blocks' heights summed; an empty list gives 0 by 0.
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
        int ah = 0;
        for (int i=0; i<assts.size(); i++) {
            AbstractNodeComponent anc = assts.get(i);
            // Assistants stack one under the other, each with its own subtree.
            ah += getPreferredSize(anc).height + cellSpacing;
        }
        int bw = 0;
        int bh = 0;
        for (int i=0; i<list.size(); i++) {
            Dimension dim = getPreferredSize(list.get(i));
            // With widths 100 and 80 and spacing 10, the row is 100 + 10 + 80 = 190.
            if (i > 0) bw += cellSpacing;
            bw += dim.width;
            bh = Math.max(bh, dim.height);
        }
        // Adds a gap between the assistant block and the subordinate row only when assistants
        // exist.
        if (ah > 0) ah += cellSpacing;
        int h = ah + bh;
        return new Dimension(bw, h);
    }
    
    /**
     * The middle of the bar over the subordinates in the list (assistants left out), from the left
     * edge of their row: halfway between the centers of the first and the last, so a lone
     * subordinate's center; 0 without any. Each of them sits over its own subordinates' bar in turn.
     */
    private int getCenter(List<AbstractNodeComponent> nodes) {
        int x = 0;
        int first = -1;
        int last = 0;
        for (AbstractNodeComponent anc : nodes) {
            if (anc.isAssistant()) continue;
            last = x + getOffset(anc) + anc.getPreferredSize().width / 2;
            if (first < 0) first = last;
            x += getPreferredSize(anc).width + cellSpacing;
        }
        return (first < 0) ? 0 : (first + last) / 2;
    }

    /**
     * How far right of its column's left edge a node sits: over the middle of its subordinates'
     * bar, or at the edge where it is wider than that.
     */
    private int getOffset(AbstractNodeComponent node) {
        return Math.max(getCenter(node.getChildren()) - node.getPreferredSize().width / 2, 0);
    }

    /**
     * Places a node's children from its bounds, so the node must be placed before this is called.
     */
    private void relocate(AbstractNodeComponent parent) {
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
            // An assistant's column starts right of the parent's center by cellSpacing + 5, and the
            // assistant sits over its subordinates' bar as a subordinate does.
            int x0 = midX + cellSpacing + 5 + getOffset(anc);
            y += cellSpacing;
            anc.setBounds(x0, y, cdim.width, cdim.height);
            relocate(anc);
            // After each assistant, y moves past it and its subtree, so subordinates land below
            // all assistants.
            y += getPreferredSize(anc).height;
        }
        // The row starts where the middle of its bar comes under the parent's center line.
        int x = midX - getCenter(list);
        for (int i=0; i<list.size(); i++) {
            AbstractNodeComponent anc = list.get(i);
            Dimension cdim = anc.getPreferredSize();
            int x0 = x + getOffset(anc);
            int y0 = y + cellSpacing*2;
            anc.setBounds(x0, y0, cdim.width, cdim.height);
            relocate(anc);
            x += getPreferredSize(anc).width + cellSpacing;
        }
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
