/*
 * Ctrl+S action that saves the current model and clears the dirty flag. It starts disabled and is
 * enabled only while the context reports unsaved changes.
 */
package com.ralvotra.orgchart.ide.main.action;

import com.ralvotra.orgchart.ide.AbstractIDEAction;
import com.ralvotra.orgchart.ide.CanvassPropertyEvent;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

public class SaveAction extends AbstractIDEAction {

    public SaveAction() {
        setEnabled(false);
        setToolTipText("Save");
        setMnemonic('s');
        setIcon(getIcon("/images/orgchart/save.gif"));
    }

    protected void perform(ActionEvent e) {
        context.getModel().save();
        // Clearing dirty before notifying lets this action's isEnabled turn it off until the next
        // change.
        context.setDirty(false);
        context.notifyActions();
    }
    
    protected void initialize() {
        setEnabled(context.isDirty());
    }
    
    protected KeyStroke getKeyStroke() {
        return KeyStroke.getKeyStroke("ctrl S");
    }
    
    protected boolean isEnabled(CanvassPropertyEvent cpe) {
        return context.isDirty();
    }
}
