/*
 * Lets the user drag a Swing component to any spot inside its parent. The constructor registers
 * the adapter as both mouse listener and motion listener on the component. mousePressed records
 * the grab point in the component's own coordinates, and each drag moves the component by how far
 * the pointer has moved from that point, clamped so it never goes above or left of the parent's
 * origin.
 */
package com.ralvotra.orgchart.ide;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Adapter for dragging a single JComponent around its parent
 * by mouse, allowing arbitrary positioning of the component.
 * 
 */
public class DNDMouseAdapter extends MouseAdapter implements MouseMotionListener {
    
    private JComponent component;
    private boolean pressed;
    private int posX;
    private int posY;
    private Graphics copyGraphics;
    
    public DNDMouseAdapter(JComponent component) {
        this.component = component;
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    /**
     * Updates the UI of the parent's whole component tree on every drag event.
     */
    public void mouseDragged(MouseEvent e) {
        Point p = resolvePosition(e);
        component.setLocation(p);
        SwingUtilities.updateComponentTreeUI(component.getParent());
    }

    public void mouseMoved(MouseEvent e) {
    }
    
    public void mousePressed(MouseEvent e) {
        pressed = true;
        posX = e.getX();
        posY = e.getY();
        Dimension pdim = component.getPreferredSize();
        BufferedImage bi = new BufferedImage(pdim.width, pdim.height, BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.createGraphics();
        component.paint(g);
        g.dispose();
    }

    public void mouseReleased(MouseEvent e) {
        pressed = false;
        copyGraphics = null;
    }

    /**
     * Both branches amount to rect.x + (e.getX() - posX). Event coordinates are relative to the
     * component, which moves, so the grab point stays under the pointer: grabbed at (5,5) with
     * bounds at (100,50), a drag at (12,3) gives (107,48).
     */
    private Point resolvePosition(MouseEvent e) {
        int x = 0;
        int y = 0;
        Rectangle rect = component.getBounds();
        if (e.getX() >= posX) {
            x = rect.x + (e.getX() - posX);
        } else {
            x = rect.x - (posX - e.getX());
        }
        if (e.getY() >= posY) {
            y = rect.y + (e.getY() - posY);
        } else {
            y = rect.y - (posY - e.getY());
        }
        if (x < 0) x = 0;
        if (y < 0) y = 0;
        return new Point(x, y);
    }
}
