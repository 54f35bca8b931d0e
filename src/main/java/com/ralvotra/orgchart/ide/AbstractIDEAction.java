/*
 * A button that serves as the base for chart-editing actions. Both a click and an optional
 * keystroke on the canvass container run perform, but only while the button is enabled, and any
 * exception is shown in an error box. setContext must be called before the action is used: it
 * stores the context, subscribes to its events so each event re-evaluates enablement, and then
 * calls initialize. While the selected node shows its inline editor, the action is disabled and
 * the subclass check is skipped.
 */
package com.ralvotra.orgchart.ide;

import com.ralvotra.client.util.MessageBox;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class AbstractIDEAction extends JButton {
    
    protected CanvassContext context;
    protected Container container;

    /**
     * One listener serves both the click and the registered keystroke, so both paths share the
     * enabled check and the error box.
     */
    private ActionListener actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            try {
                // The keystroke fires even when the button is disabled, so this check is what
                // blocks it.
                if(isEnabled()) perform(e);
            }catch(Exception ex) {
                MessageBox.err(ex, AbstractIDEAction.this);
            }
        }
    };

    public AbstractIDEAction() {
        addActionListener(actionListener);
    }
    
    protected abstract void initialize();
    protected abstract boolean isEnabled(CanvassPropertyEvent cpe);
    protected abstract void perform(ActionEvent e);
    
    protected KeyStroke getKeyStroke() {
        return null;
    }

    //-------- check if action should be enabled --------------
    protected boolean beforeCanvassChange(CanvassPropertyEvent cpe) {
        // Returns false after disabling the action when the selected node is editing, so
        // isEnabled(cpe) is never consulted. The context must already be set.
        INodeComponent selComp = context.getSelectedNodeComponent();
        if(selComp != null && (selComp instanceof AbstractNodeComponent)) {
            AbstractNodeComponent anc = (AbstractNodeComponent)selComp;
            if(anc.isEditorVisible()) {
                setEnabled(false);
                return false;
            }
        }
        return true;
    }
    
    void setContext(CanvassContext context) {
        this.context = context;
        container = context.getContainer();
        context.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The cast holds because the context only ever fires CanvassPropertyEvent
                // instances.
                CanvassPropertyEvent cpe = (CanvassPropertyEvent)evt;
                if(beforeCanvassChange(cpe))
                    setEnabled( isEnabled(cpe) );
            }
        });
        // The keystroke is bound on the canvass, so it works whenever focus is anywhere inside it.
        KeyStroke ks = getKeyStroke();
        if(ks != null) {
            ((JComponent)container).registerKeyboardAction(actionListener, ks, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        }
        // initialize runs last so that subclasses can already use context and container.
        initialize();
    }
    
    
    protected ImageIcon getIcon(String resource) {
        URL url = getClass().getResource(resource);
        // Yields null when the resource is not found beside this class.
        return (url != null? new ImageIcon(url): null);
    }
    
}
