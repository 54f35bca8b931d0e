/*
 * A chart node drawn as a Swing component that shows one child at a time. Normally that child is
 * the renderer's component; after showEditor, which F2 also triggers while the node is focused, it
 * is the editor's component. CustomLayout stretches that child over the inner area and asks for at
 * least 130 by 50 pixels plus the border insets. CustomBorder draws a black or blue outline with a
 * shadow. Gaining focus marks the border selected, closes the previously selected node's editor,
 * records this node as the selection and has actions re-evaluate. The canvass supplies the context
 * when the node is added to it.
 */
package com.ralvotra.orgchart.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public abstract class AbstractNodeComponent extends JComponent implements INodeComponent {
    
    private Object userObject;
    private CanvassContext context;
    private INodeComponent parent;
    
    private boolean selected;
    private boolean assistant;
    private List<AbstractNodeComponent> children;
    
    private CustomBorder customBorder;
    
    private INodeEditor editor;
    private INodeRenderer renderer;
    
    private boolean editorVisible;

    public AbstractNodeComponent(Object userObject) {
        this.userObject = userObject;
        children = new ArrayList<AbstractNodeComponent>();
        // super is used because this class's own setLayout ignores every call.
        super.setLayout(new CustomLayout());
        setFocusable(true);
        addFocusListener(new FocusEventAdapter());
        customBorder = new CustomBorder();
        setBorder(customBorder);
        NodeMouseAdapter.install(this);
        // initialize runs inside the superclass constructor, before any subclass field
        // initializers have been assigned. The renderer and editor factories run afterwards and
        // can rely on its work.
        initialize();
        
        renderer = getNodeRenderer();
        editor = getNodeEditor();
        // The renderer must be non-null here; the editor may be null, in which case showEditor
        // does nothing.
        add( renderer.getRenderer(this) );
        
        KeyStroke ksF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showEditor();
            }
        }, ksF2, JComponent.WHEN_FOCUSED);
    }
    
    public abstract void initialize();
    public abstract INodeRenderer getNodeRenderer();
    public abstract INodeEditor  getNodeEditor();
    
    /**
     * Deliberately a no-op, so that CustomLayout stays the layout for the node's lifetime.
     */
    public void setLayout(LayoutManager mgr) {
    }

    public boolean isAssistant() {
        return assistant;
    }

    public void setAssistant(boolean assistant) {
        this.assistant = assistant;
    }
    
    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }
    
    /**
     * Returns the live list; Canvass appends child nodes to it directly while building.
     */
    public List<AbstractNodeComponent> getChildren() {
        return children;
    }

    public CanvassContext getContext() {
        return context;
    }
    void setContext(CanvassContext context) {
        this.context = context;
    }
    
    public INodeComponent getParentNodeComponent() {
        return parent;
    }
    public void setParentNodeComponent(INodeComponent parent) {
        this.parent = parent;
    }
    
    public final void showEditor() {
        if(editor == null) return;
        
        // The editor's component must have a JTextField as its first child, which receives focus.
        JComponent jc = editor.getEditor(this);
        removeAll();
        add(jc);
        editorVisible = true;
        ((JTextField) jc.getComponent(0)).requestFocus(true);
        revalidate();
        repaint();
        // The notification fires after editorVisible is set, so each action's beforeCanvassChange
        // sees the editing state and disables itself. This needs the context, which exists only
        // once the node is on a canvass.
        context.notifyActions();
    }
    public final void hideEditor() {
        updateRenderer();
    }
    /**
     * Unlike showEditor, this fires no action notification; the focus handler and mousePressed0
     * notify afterwards themselves.
     */
    public final void updateRenderer() {
        removeAll();
        add( renderer.getRenderer(this) );
        editorVisible = false;
        revalidate();
        repaint();
    }
    
    public final boolean isEditorVisible() {
        return editorVisible;
    }
    
    
    private class CustomLayout implements LayoutManager {
        public void addLayoutComponent(String name, Component comp) {}
        public void removeLayoutComponent(Component comp) {}
        
        public Dimension preferredLayoutSize(Container parent) {
            return getLayoutSize(parent);
        }
        public Dimension minimumLayoutSize(Container parent) {
            return getLayoutSize(parent);
        }
        
        /**
         * For example, a 200 by 80 node with insets 2, 2, 4, 4 places its child at (2, 2) with
         * size 194 by 74.
         */
        public void layoutContainer(Container parent) {
            synchronized(parent.getTreeLock()) {
                if(parent.getComponentCount() > 0) {
                    Component jc = parent.getComponent(0);
                    Insets margin = parent.getInsets();
                    int x = margin.left;
                    int y = margin.top;
                    int w = parent.getWidth() - (margin.left+margin.right);
                    int h = parent.getHeight() - (margin.top+margin.bottom);
                    jc.setBounds(x, y, w, h);
                }               
            }
        }
        
        private Dimension getLayoutSize(Container parent) {
            synchronized(parent.getTreeLock()) {
                int w = 0, h = 0;
                if(parent.getComponentCount() > 0) {
                    Component jc = parent.getComponent(0);
                    Dimension pdim = jc.getPreferredSize();
                    w = pdim.width;
                    h = pdim.height;
                }
                // For example, a child preferring 100 by 30 is raised to 130 by 50, and the insets
                // then make the result 136 by 56.
                w = Math.max(w, 130);
                h = Math.max(h, 50);
                Insets margin = parent.getInsets();
                w += margin.left + margin.right;
                h += margin.top + margin.bottom;
                return new Dimension(w, h);
            }
        }
    }
    
    /**
     * Shared by this node only; it is the same instance that setBorder receives, so flipping
     * selected changes what is painted.
     */
    private class CustomBorder extends AbstractBorder {
        
        private Color color = Color.BLACK;
        private Color selectionColor = Color.BLUE;
        
        private boolean selected;
        
        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(0,0,0,0));
        }
        
        /**
         * Right and bottom are larger than top and left to leave room for the 3-pixel shadow
         * strips.
         */
        public Insets getBorderInsets(Component c, Insets insets) {
            insets.top = 2;
            insets.left = 2;
            insets.bottom = 4;
            insets.right = 4;
            return insets;
        }
        
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            Color oldColor = g.getColor();
            g.setColor(selected? selectionColor: color);
            // The outline is drawn from 0,0 rather than from x and y. It is 4 pixels short of the
            // full size, leaving the strips below and to the right for the shadow.
            g.drawRect(0, 0, w-4, h-4);
            
            g.setColor(UIManager.getColor("controlShadow"));
            g.fillRect(3, h-3, w, 3);
            g.fillRect(w-3, 3, 3, h);
            
            g.setColor(oldColor);
        }
        
        public Color getSelectionColor() {
            return selectionColor;
        }

        public void setSelectionColor(Color selectionColor) {
            this.selectionColor = selectionColor;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    } 

    private class FocusEventAdapter extends FocusAdapter {

        public void focusLost(FocusEvent e) {
            changeBorder(false);
        }
        
        public void focusGained(FocusEvent e) {
            changeBorder(true);
        }

        /**
         * Losing focus only repaints the border. The selection stays recorded in the context until
         * another node or the canvass takes it.
         */
        private void changeBorder(boolean selected) {
            customBorder.setSelected(selected);
            setBorder(customBorder);
            revalidate();
            repaint();
            
            if(selected) {
                // The previous selection may be another node or the canvass; only a node can have
                // an open editor to close.
                INodeComponent oldComp = context.getSelectedNodeComponent();
                if(oldComp != null && (oldComp instanceof AbstractNodeComponent)) {
                    AbstractNodeComponent anc = (AbstractNodeComponent)oldComp;
                    if(anc.isEditorVisible()) {
                        anc.hideEditor();
                    }
                }
                
                context.setSelectedNodeComponent(
                        AbstractNodeComponent.this);
                // The notification comes after the selection changes, so actions evaluate against
                // this node.
                context.notifyActions();
            }
        }
        
    } 
    
}
