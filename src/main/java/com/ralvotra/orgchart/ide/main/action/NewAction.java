package com.ralvotra.orgchart.ide.main.action;

import com.ralvotra.orgchart.ide.AbstractIDEAction;
import com.ralvotra.orgchart.ide.Canvass;
import com.ralvotra.orgchart.ide.CanvassPropertyEvent;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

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

    protected boolean isEnabled(CanvassPropertyEvent cpe) {
        return true;
    }
    
    protected void perform(ActionEvent e) {
        try {
            Canvass canvass = context.getContainer();
            canvass.setModel(context.getModel().getClass().newInstance());
            SwingUtilities.updateComponentTreeUI(canvass);
            context.setDirty(false);
            context.notifyActions();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }
}
