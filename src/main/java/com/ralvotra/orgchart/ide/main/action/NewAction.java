/*
 * Toolbar and ctrl+N action that replaces the shown chart with a fresh instance of the current
 * model's class, built through its no-argument constructor. It then clears the dirty flag and
 * notifies the other actions so they refresh their enabled state.
 */
package com.ralvotra.orgchart.ide.main.action;

import com.ralvotra.orgchart.ide.AbstractIDEAction;
import com.ralvotra.orgchart.ide.CanvassPropertyEvent;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Replaces the chart with a new, empty one of the same model class.
 */
public class NewAction extends AbstractIDEAction {

    public NewAction() {
        setEnabled(true);
        setToolTipText("New");
        setMnemonic('n');
        setIcon(getIcon("/images/orgchart/new.gif"));
    }
    
    protected void initialize() {
    }
    
    protected KeyStroke getKeyStroke() {
        return KeyStroke.getKeyStroke("ctrl N");
    }

    /**
     * Enabled whatever the canvass state, since a new chart can always be started.
     */
    protected boolean isEnabled(CanvassPropertyEvent cpe) {
        return true;
    }
    
    protected void perform(ActionEvent e) {
        try {
            // setModel rebuilds and refreshes the canvass.
            context.getContainer().setModel(context.getModel().getClass().newInstance());
            context.setDirty(false);
            context.notifyActions();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }
}
