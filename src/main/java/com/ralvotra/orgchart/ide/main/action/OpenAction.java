/*
 * Lets the user pick a chart file and loads it as the current model. The file is deserialized
 * through ChartInputStream into one AbstractOrgChartModel and handed to the container's setModel.
 * The dirty flag is then cleared before the other actions are notified. Read and class-lookup
 * failures are reported through MessageBox.err.
 */
package com.ralvotra.orgchart.ide.main.action;

import com.ralvotra.client.util.MessageBox;
import com.ralvotra.orgchart.ide.AbstractIDEAction;
import com.ralvotra.orgchart.ide.AbstractNodeComponent;
import com.ralvotra.orgchart.ide.AbstractOrgChartModel;
import com.ralvotra.orgchart.ide.CanvassPropertyEvent;
import com.ralvotra.orgchart.ide.ChartInputStream;
import com.ralvotra.orgchart.ide.IDEPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

public class OpenAction extends AbstractIDEAction {

    public OpenAction() {
        setEnabled(true);
        setToolTipText("Open");
        setMnemonic('o');
        setIcon(getIcon("/images/orgchart/open.gif"));
    }
    
    protected void perform(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // Adding the filter also makes it the current one, while the accept-all choice stays in
        // the list.
        chooser.addChoosableFileFilter(new ChartFileFilter());

        // Cancel, closing the dialog or an error all return something other than APPROVE_OPTION,
        // and the chart is left untouched.
        int returnVal = chooser.showOpenDialog(null);
        if (returnVal != JFileChooser.APPROVE_OPTION) return;
        
        // The chart is read whole before the shown one is cleared; a file that can't be read
        // leaves it as it was and tells the user.
        try (FileInputStream in = new FileInputStream(chooser.getSelectedFile());
                ObjectInputStream ois = new ChartInputStream(in)) {
            // If the file's top object is not an AbstractOrgChartModel, the cast throws
            // ClassCastException before setModel runs.
            AbstractOrgChartModel model = (AbstractOrgChartModel) ois.readObject();
            // setModel clears, rebuilds and refreshes the canvass.
            context.getContainer().setModel(model);
            context.setDirty(false);
            context.notifyActions();
        } catch (IOException ex) {
            MessageBox.err(ex, this);
        } catch (ClassNotFoundException ex) {
            MessageBox.err(ex, this);
        }
    }
    
    /**
     * Scans only the canvass's direct children and returns the first node whose user object equals
     * the argument. A null argument matches the first node with a null user object, and null is
     * returned when nothing matches.
     */
    private AbstractNodeComponent findComponentByUserObject(Object userObject) {
        Container con = IDEPanel.getCanvass();
        for (int i = 0; i < con.getComponentCount(); i++) {
            Component c = con.getComponent(i);
            if (c instanceof AbstractNodeComponent) {
                AbstractNodeComponent node = (AbstractNodeComponent) c;
                if (node.getUserObject() != null && userObject != null 
                                && userObject.equals(node.getUserObject())) {
                    return node;
                } else if (node.getUserObject() == null && userObject == null) {
                    return node;
                }
            }
        }
        return null;
    }
    
    protected void initialize() {
    }

    protected KeyStroke getKeyStroke() {
        return KeyStroke.getKeyStroke("ctrl O");
    }

    protected boolean isEnabled(CanvassPropertyEvent cpe) {
        return true;
    }
    
    class ChartFileFilter extends FileFilter {

        /**
         * Directories are accepted so the user can browse into them. File names must end in ".ocr"
         * exactly, so "Chart.OCR" is hidden.
         */
        public boolean accept(File file) {
            String filename = file.getName();
            if (file.isDirectory())
                return true;
            return filename.endsWith(".ocr");
        }
        
        public String getDescription() {
            return "Organizational Chart File";
        }
    }
}
