/*
 * Shared state and event hub for one canvass: the selected node, the cut node, a dirty flag, and
 * the listeners that actions register. Adding or removing any component other than the title marks
 * the chart dirty and fires an ADD or REMOVE event, and an added node also receives this context.
 * A mouse press on the canvass closes any open inline editor. On a later event-dispatch pass it
 * then moves focus and selection to the canvass itself.
 */
package com.ralvotra.orgchart.ide;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class CanvassContext {
    
    private Canvass canvass;
    private List<PropertyChangeListener> listeners;
    private boolean dirty;
    private INodeComponent selectedNodeComponent;
    
    private AbstractNodeComponent cutNode;
    
    CanvassContext(Canvass canvass) {
        this.canvass = canvass;
        listeners = new ArrayList<PropertyChangeListener>();
        // Installed in the constructor, so the listener sees every component the canvass adds or
        // removes afterwards.
        canvass.addContainerListener(new ContainerAdapter());
        canvass.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                CanvassContext.this.mousePressed0(e);
            }
        });
    }

    public Canvass getContainer() {
        return canvass;
    }
    
    public AbstractOrgChartModel getModel() {
        return canvass.getModel();
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if(l != null) listeners.add(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        if(l != null) listeners.remove(l);
    }

    /**
     * Null events are dropped rather than passed to listeners.
     */
    public final void notify(CanvassPropertyEvent cpe) {
        if(cpe != null) {
            firePropertyChange(cpe);
        }
    }
    
    public final void notifyActions() {
        // The empty property name carries no change of its own; it only prompts listeners to
        // re-evaluate, as actions do for enablement.
        firePropertyChange( new CanvassPropertyEvent(canvass, "") );
    }

    private void firePropertyChange(CanvassPropertyEvent cpe) {
        Iterator<PropertyChangeListener> itr = listeners.iterator();
        while(itr.hasNext()) {
            itr.next().propertyChange(cpe);
        }
    }
    
    public INodeComponent getSelectedNodeComponent() {
        return selectedNodeComponent;
    }
    public void setSelectedNodeComponent(INodeComponent selectedNodeComponent) {
        this.selectedNodeComponent = selectedNodeComponent;
    }
    
    /**
     * Scans the canvass's direct components instead of any children list, matching on equals of
     * the recorded parent. Top-level nodes, whose parent is the canvass, never match a node
     * argument.
     */
    public List<AbstractNodeComponent> getChildren(AbstractNodeComponent parent) {
        List<AbstractNodeComponent> children = new ArrayList<AbstractNodeComponent>();
        for(int i=0; i<canvass.getComponentCount(); i++) {
            Component c = canvass.getComponent(i);
            if(c instanceof AbstractNodeComponent) {
                AbstractNodeComponent child = (AbstractNodeComponent)c;
                if(child.getParentNodeComponent() != null && 
                        child.getParentNodeComponent().equals(parent)) {
                    children.add(child);
                }
            }
        }
        return children;
    }
    
    private void mousePressed0(MouseEvent e) {
        INodeComponent oldComp = getSelectedNodeComponent();
        if(oldComp != null && (oldComp instanceof AbstractNodeComponent)) {
            AbstractNodeComponent anc = (AbstractNodeComponent)oldComp;
            if(anc.isEditorVisible()) {
                anc.hideEditor();
            }
        }
        
        // Deferred so that focus moves after the current mouse event has been fully handled.
        SwingUtilities.invokeLater(new SelectCanvass());
    }
    
    
    private class ContainerAdapter implements ContainerListener {
        public void componentRemoved(ContainerEvent e) {
            if(!(e.getChild() instanceof TitleComponent)) {
                // The dirty flag is set before listeners run, so they observe it already raised.
                // Only setDirty ever clears it.
                setDirty(true);
                CanvassPropertyEvent cpe = new CanvassPropertyEvent(e.getContainer(), "REMOVE");
                firePropertyChange(cpe);
            }
        }

        public void componentAdded(ContainerEvent e) {
            if(!(e.getChild() instanceof TitleComponent)) {
                setDirty(true);
                CanvassPropertyEvent cpe = new CanvassPropertyEvent(e.getContainer(), "ADD");
                firePropertyChange(cpe);
                
                Component child = e.getChild();
                if (child instanceof AbstractNodeComponent) {
                    ((AbstractNodeComponent) child).setContext(CanvassContext.this);
                }
            }
        }
    }
    
    
    private class SelectCanvass implements Runnable {
        public void run() {
            CanvassContext.this.canvass.requestFocus();
            CanvassContext.this.setSelectedNodeComponent(
                    CanvassContext.this.canvass);
            
            // If focus has not arrived yet, the task reschedules itself and repeats both the
            // request and the notification on each pass.
            if(!CanvassContext.this.canvass.hasFocus())
                SwingUtilities.invokeLater(this);
            CanvassContext.this.notifyActions();
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public AbstractNodeComponent getCutNode() {
        return cutNode;
    }

    public void setCutNode(AbstractNodeComponent cutNode) {
        this.cutNode = cutNode;
    }
}
