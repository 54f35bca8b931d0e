/*
 * Draws the black connector lines of an org chart over a Canvass, using only each node's current
 * bounds, so it must run after layout. drawConnectors walks the node tree depth first. Each
 * subordinate gets a stub up to a sibling bar drawn 10 pixels above the leftmost subordinate, its
 * parent gets a drop line down to that bar, and each assistant gets an elbow from its parent's
 * bottom center. The Graphics color is saved before drawing and restored afterwards.
 */
package com.ralvotra.orgchart.ide;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

/**
 * Utility class for drawing connectors originating from 
 * Canvass or AbstractNodeComponent.
 * 
 * It is responsible for drawing the connector lines.
 * 
 */
public final class CanvassUtils {
    
    static void drawConnectors(Graphics g, Canvass canvass) {
        CanvassUtils cu = new CanvassUtils();
        Color oldColor = g.getColor();
        cu.drawConnectorsImpl0(g, canvass);
        g.setColor(oldColor);
    }
    
    private CanvassUtils() {}
    
    private void drawConnectorsImpl0(Graphics g, Canvass canvass) {
        if (canvass.getChildren().isEmpty()) return;
        g.setColor(Color.BLACK);
        drawLineConnector(g, canvass);
    }
    
    /**
     * Recurses into every child, assistant or not, so the whole subtree is drawn. The canvass
     * itself never gets a drop line, since it is not an AbstractNodeComponent.
     */
    private void drawLineConnector(Graphics g, INodeComponent comp) {
        List<AbstractNodeComponent> nodes = comp.getChildren();
        for (int i=0; i<nodes.size(); i++) {
            AbstractNodeComponent node = nodes.get(i);
            if (node.isAssistant()) {
                drawAssistant(g, node);
                drawLineConnector(g, node);
            } else {
                drawChildToParent(g, node, nodes.size());
                drawLineConnector(g, node);
            }
        }
        if (!nodes.isEmpty() && comp instanceof AbstractNodeComponent) {
            drawParentToChild(g, (AbstractNodeComponent) comp);
        }
        if (nodes.size() > 1) {
            drawSiblingLine(g, nodes);
        }
    }
    
    private void drawChildToParent(Graphics g, AbstractNodeComponent nc, int size) {
        INodeComponent parentNC = nc.getParentNodeComponent();
        Rectangle rect = nc.getBounds();
        int x = rect.x + rect.width / 2;
        int py = rect.y - 20;
        // The size passed in counts assistants too. With siblings the stub rises 10 pixels to the
        // bar, so a node at y=100 gets a line from 90 to 100. A lone child rises 20, and a lone
        // top-level node gets no stub.
        if (size > 1) {
            py = rect.y - 10;
        }
        else if (!(parentNC instanceof AbstractNodeComponent)) {
            py = -1;
        }
        // A start at or above y=0 is skipped, so no stub is drawn for nodes this close to the top.
        if (py > 0) g.drawLine(x, py, x, rect.y);
    }
    
    private void drawParentToChild(Graphics g, AbstractNodeComponent parentNode) {
        AbstractNodeComponent comp = getFirstSubordinate(parentNode.getChildren());
        if (comp == null) return;
        Rectangle cRect = comp.getBounds();
        Rectangle rect = parentNode.getBounds();
        int x = rect.x + rect.width / 2;
        int y = rect.y + rect.height;
        // Stops at the height where drawSiblingLine draws the bar.
        g.drawLine(x, y, x, cRect.y - 10);
    }
    
    private void drawSiblingLine(Graphics g, List<AbstractNodeComponent> nodes) {
        AbstractNodeComponent node1 = getFirstSubordinate(nodes);
        AbstractNodeComponent node2 = getLastSubordinate(nodes);
        if (node1 == null || node2 == null) return;
        Rectangle rect1 = node1.getBounds();
        Rectangle rect2 = node2.getBounds();
        int x1 = rect1.x + rect1.width / 2;
        int x2 = rect2.x + rect2.width / 2;
        int y = rect1.y - 10;
        g.drawLine(x1, y, x2, y);
    }

    /**
     * Chooses by on-screen x rather than by list order and skips assistants. Returns null when
     * every child is an assistant; on equal x the earlier node is kept.
     */
    private AbstractNodeComponent getLastSubordinate(List<AbstractNodeComponent> nodes) {
        AbstractNodeComponent node = null;
        for (AbstractNodeComponent child : nodes) {
            if (child.isAssistant()) continue;
            if (node == null) {
                node = child;
            } else {
                if (child.getBounds().x > node.getBounds().x) {
                    node = child;
                }
            }
        }
        return node;
    }
    
    private AbstractNodeComponent getFirstSubordinate(List<AbstractNodeComponent> nodes) {
        AbstractNodeComponent node = null;
        for (AbstractNodeComponent child : nodes) {
            if (child.isAssistant()) continue;
            if (node == null) {
                node = child;
            } else {
                if (child.getBounds().x < node.getBounds().x) {
                    node = child;
                }
            }
        }
        return node;
    }
    
    /**
     * Draws an elbow: down from the parent's bottom center to the assistant's vertical middle,
     * then right to the assistant's left edge, which CanvassLayoutManager places cellSpacing + 5
     * past that center.
     */
    private void drawAssistant(Graphics g, AbstractNodeComponent node) {
        Rectangle pRect = node.getParentNodeComponent().getBounds();
        Rectangle rect = node.getBounds();
        int px = pRect.x + pRect.width / 2;
        int py = pRect.y + pRect.height;
        
        int y = rect.y + rect.height/2;
        g.drawLine(px, py, px, y);
        g.drawLine(px, y, rect.x, y);
    }
}
