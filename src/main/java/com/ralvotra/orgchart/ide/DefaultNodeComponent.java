package com.ralvotra.orgchart.ide;

import com.ralvotra.client.util.MessageBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * A default and standard implementation of AbstractNodeComponent.
 * 
 */
public class DefaultNodeComponent extends AbstractNodeComponent {
    
    private INodeRenderer nodeRenderer;
    private INodeEditor nodeEditor;
    
    public DefaultNodeComponent(Object userObject) { 
        super(userObject);
    }
    
    /**
     * The renderer and editor stay null until this is called.
     */
    public void initialize() {
        this.nodeRenderer = new NodeRenderer();
        this.nodeEditor = new NodeEditor();
    }
    
    public INodeRenderer getNodeRenderer() {
        return nodeRenderer;
    }
    
    public INodeEditor getNodeEditor() {
        return nodeEditor;
    }
    
    /**
     * override this method in your implementation base on
     * how you store the Node title.
     */
    public String getTitle() {
        return null;
    }
    
    /**
     * override this method in your implementation base on
     * how you store the Node title.
     */
    public void setTitle(String title) {}
    
    /**
     * override this method in your implementation base on
     * how you store the Node name.
     */
    public String getName() {
        return null;
    }
    
    /**
     * override this method in your implementation base on
     * how you store the Node name.
     */
    public void setName(String name) {} 
    
    /**
     * override this method in your implementation base on
     * how you store the Node comment1.
     */
    public String getComment1() {
        return null;
    }
    
    /**
     * override this method in your implementation base on
     * how you store the Node comment1.
     */
    public void setComment1(String comment1) {} 
    
    /**
     * override this method in your implementation base on
     * how you store the Node comment2.
     */
    public String getComment2() {
        return null;
    }
    
    /**
     * override this method in your implementation base on
     * how you store the Node comment2.
     */
    public void setComment2(String comment2) {} 
    
    /**
     * override this method in your implementation base on
     * how you store the Node photo.
     */
    public byte[] getPhoto() {
        return null;
    }
    
    /**
     * override this method in your implementation base on
     * how you store the Node photo.
     */
    public void setPhoto(byte[] photo) {}
    
    /**
     * Renderer stacking title, name and comment1 as centered labels; the title is bold, 11 point.
     */
    private class NodeRenderer extends JPanel implements INodeRenderer {
        
        private JLabel lblTitle;
        private JLabel lblName;
        private JLabel lblComment1;
        
        NodeRenderer() {
            setLayout(new RowLayout());
            setBorder(BorderFactory.createEmptyBorder(2,0,0,0));
            setOpaque(false);
            lblTitle = createLabel();
            lblName = createLabel();
            lblComment1 = createLabel();
            add(lblTitle);
            add(lblName);
            add(lblComment1);
            
            Font f = lblTitle.getFont();
            lblTitle.setFont(new Font(f.getFamily(), Font.BOLD, 11));
        }
        
        private JLabel createLabel() {
            JLabel lbl = new JLabel();
            Font f = lbl.getFont();
            lbl.setFont(new Font(f.getFamily(), Font.PLAIN, 10));
            lbl.setHorizontalAlignment(SwingConstants.CENTER);
            return lbl;
        }

        /**
         * One panel is reused; the labels are cleared first so text from a previous call does not
         * remain.
         */
        public JComponent getRenderer(AbstractNodeComponent component) {
            lblTitle.setText("");
            lblName.setText("");
            lblComment1.setText("");
            // Values are read from this DefaultNodeComponent, not from the component argument;
            // only the argument's null user object is checked.
            if (component.getUserObject() != null) {
                String title = DefaultNodeComponent.this.getTitle();
                String name = DefaultNodeComponent.this.getName();
                String comment1 = DefaultNodeComponent.this.getComment1();
                lblTitle.setText(title != null ? title : "");
                lblName.setText(name != null ? name : "");
                lblComment1.setText(comment1 != null ? comment1 : "");
            }
            return this;
        }
    }
    
    /**
     * Editor with one text field per label. Enter commits and Escape cancels, each handled only by
     * the focused field.
     */
    private class NodeEditor extends JPanel implements INodeEditor {
        
        JTextField txtTitle;
        JTextField txtName;
        JTextField txtComment1;
        KeyStroke ksEnter;
        KeyStroke ksEsc;
        ActionListener commitAction;
        ActionListener cancelAction;
        AbstractNodeComponent component;
        
        NodeEditor() {
            setLayout(new RowLayout());
            setBorder(BorderFactory.createEmptyBorder(2,0,0,0));
            setOpaque(false);
            
            // The actions must exist before the text fields are created, because createTextField
            // registers them.
            ksEnter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
            ksEsc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
            commitAction = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    perform();
                }
            };
            cancelAction = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    hideEditor();
                    // After cancel, focus goes back to the node being edited.
                    component.requestFocus();
                }
            };
            
            txtTitle = createTextField();
            txtName = createTextField();
            txtComment1 = createTextField();
            add(txtTitle);
            add(txtName);
            add(txtComment1);
            
            Font f = txtTitle.getFont();
            txtTitle.setFont(new Font(f.getFamily(), Font.BOLD, 11));
        }

        private JTextField createTextField() {
            JTextField txt = new JTextField();
            txt.setHorizontalAlignment(SwingConstants.CENTER);
            txt.setBorder(null);
            txt.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    ((JTextField)e.getComponent()).selectAll();
                }
            });
            Font f = txt.getFont();
            txt.setFont(new Font(f.getFamily(), Font.PLAIN, 10));
            // WHEN_FOCUSED limits the key binding to the field that has focus.
            txt.registerKeyboardAction(commitAction, ksEnter, JComponent.WHEN_FOCUSED);
            txt.registerKeyboardAction(cancelAction, ksEsc, JComponent.WHEN_FOCUSED);
            return txt;
        }
        
        /**
         * A blank title, or one left as its placeholder, aborts the commit with an alert and the
         * editor stays open. A placeholder or blank name or comment is stored as null.
         */
        private void perform() {
            try {
                if (isEmpty(txtTitle.getText()) || txtTitle.getText().equals("<TITLE>")) {
                    // Thrown only to reach the catch below, which shows the message.
                    throw new NullPointerException("Title is required");
                }
                String title = txtTitle.getText();
                String name = txtName.getText();
                String comment1 = txtComment1.getText();
                if (name.equals("<NAME>") || name.trim().length() == 0) {
                    name = null;
                }
                if (comment1.equals("<COMMENT1>") || comment1.trim().length() == 0) {
                    comment1 = null;
                }
                DefaultNodeComponent.this.setTitle(title);
                DefaultNodeComponent.this.setName(name);
                DefaultNodeComponent.this.setComment1(comment1);
                hideEditor();
                component.requestFocus();
                // The chart changed; actions are notified only after a commit succeeds.
                component.getContext().setDirty(true);
                component.getContext().notifyActions();
            }
            catch(Exception ex) {
                MessageBox.alert(ex.getMessage());
            }
        }
        
        private boolean isEmpty(String text) {
            if (text ==null || text.trim().length() == 0) return true;
            return false;
        }
        
        public JComponent getEditor(AbstractNodeComponent component) {
            this.component = component;
            txtTitle.setText("");
            txtName.setText("");
            txtComment1.setText("");
            if (component.getUserObject() != null) {
                String title = DefaultNodeComponent.this.getTitle();
                String name = DefaultNodeComponent.this.getName();
                String comment1 = DefaultNodeComponent.this.getComment1();
                // Empty values show as placeholder text; perform maps the name and comment
                // placeholders back to null, and refuses a title left as its placeholder.
                txtTitle.setText(isEmpty(title) ? "<TITLE>" : title);
                txtName.setText(isEmpty(name) ? "<NAME>" : name);
                txtComment1.setText(isEmpty(comment1) ? "<COMMENT1>" : comment1);
            }
            return this;
        }
    }
    
    /**
     * Stacks visible children top to bottom at the full inner width, each at its preferred height.
     */
    private class RowLayout implements LayoutManager {

        public void addLayoutComponent(String name, Component comp) {
        }

        public void removeLayoutComponent(Component comp) {
        }

        public Dimension preferredLayoutSize(Container parent) {
            synchronized (parent.getTreeLock()) {
                return getLayoutSize(parent);
            }
        }

        public Dimension minimumLayoutSize(Container parent) {
            synchronized (parent.getTreeLock()) {
                return getLayoutSize(parent);
            }
        }

        public void layoutContainer(Container parent) {
            synchronized (parent.getTreeLock()) {
                Insets pad = parent.getInsets();
                int x = pad.left;
                int y = pad.top;
                int w = parent.getWidth() - (pad.left + pad.right);
                Component[] comps = parent.getComponents();
                for (int i=0;i<comps.length;i++) {
                    if (comps[i].isVisible()) {
                        Dimension cdim = comps[i].getPreferredSize();
                        comps[i].setBounds(x, y, w, cdim.height);
                        y += cdim.height;
                    }
                }
            }
        }
        
        /**
         * Size is the widest visible child by the total height of visible children, plus insets.
         */
        private Dimension getLayoutSize(Container parent) {
            int w = 0;
            int h = 0;
            Component[] comps = parent.getComponents();
            for (int i=0;i<comps.length;i++) {
                if (comps[i].isVisible()) {
                    Dimension cdim = comps[i].getPreferredSize();
                    w = Math.max(w, cdim.width);
                    h += cdim.height;
                }
            }
            Insets pad = parent.getInsets();
            w += pad.left + pad.right;
            h += pad.top + pad.bottom;
            return new Dimension(w, h);
        }
    }
}
