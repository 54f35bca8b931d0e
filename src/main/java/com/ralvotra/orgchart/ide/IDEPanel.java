package com.ralvotra.orgchart.ide;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This is the main panel that houses the Canvass,
 * with a toolbar on top.
 * 
 * To load a model into this panel, you can call setModel() before 
 * adding the panel to any Component or you can call later on.
 * 
 */
public class IDEPanel extends JPanel {
    
    /**
     * Static, so every new IDEPanel replaces the Canvass that getCanvass returns for all callers.
     */
    private static Canvass canvass;
    /**
     * This panel's own Canvass, which getModel and setModel act on.
     */
    private Canvass panelCanvass;
    
    public IDEPanel() {
        setLayout(new BorderLayout());
        canvass = panelCanvass = new Canvass();
        add(new IDEToolbarPanel(canvass), BorderLayout.NORTH);
        add(new JScrollPane(new PageView(canvass)), BorderLayout.CENTER);
    }
    
    public AbstractOrgChartModel getModel() {
        return panelCanvass.getModel();
    }
    
    /**
     * May be called before or after the panel is added; it forwards to this panel's Canvass. The
     * chart handed in starts clean, as one that Open reads does.
     */
    public void setModel(AbstractOrgChartModel model) {
        panelCanvass.setModel(model);
        panelCanvass.getContext().setDirty(false);
        panelCanvass.getContext().notifyActions();
    }
    
    public static Canvass getCanvass() {
        return canvass; 
    }
}
