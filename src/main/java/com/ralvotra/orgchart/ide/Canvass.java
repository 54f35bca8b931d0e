/*
 * The drawing surface of a chart: a panel that holds a title component and one node component per
 * model object, all as direct children. Parent and child links live on the nodes, not in Swing
 * nesting. setModel rebuilds everything from the model depth first. A map from user object to node
 * lets each child find its parent's node, and the root's direct children are attached to the
 * canvass itself. The canvass also acts as the root node for selection and owns the context that
 * tracks selection, cut node and dirty state.
 */
package com.ralvotra.orgchart.ide;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Canvass extends JPanel implements INodeComponent {
    
    /**
     * Holds only the top-level nodes; deeper nodes are listed in their parent node's children.
     */
    private List<AbstractNodeComponent> children;
    private CanvassContext context;
    private AbstractOrgChartModel model;
    
    private TitleComponent titleComponent;
    
    
    public Canvass() {
        titleComponent = new TitleComponent(this);
        add(titleComponent);
        
        children = new ArrayList<AbstractNodeComponent>();
        context = new CanvassContext(this);
        setLayout(new CanvassLayoutManager());
        setBackground(Color.WHITE);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        setFocusable(true);
    }

    
    public TitleComponent getTitleComponent() {
        return titleComponent;
    }
    
    /**
     * Returns null until a model is set.
     */
    public Object getUserObject() {
        return (model != null? model.getRootObject(): null);
    }

    public List<AbstractNodeComponent> getChildren() {
        return children;
    }   
    
    public INodeComponent getParentNodeComponent() {
        return null;
    }
    public void setParentNodeComponent(INodeComponent parent) {
    }
    
    public CanvassContext getContext() {
        return context;
    }
    
    public AbstractOrgChartModel getModel() {
        return model;
    }
    public void setModel(AbstractOrgChartModel model) {
        this.model = model;
        // The model must be non-null, because the rebuild immediately reads its root object.
        buildNodeComponents();
    }
    
    public void paint(Graphics g) {
        super.paint(g);
        // Connectors are painted after the children, so the lines appear on top of the nodes.
        CanvassUtils.drawConnectors(g, this);
    }
    
    public void updateRenderer() {
        titleComponent.revalidate();
        titleComponent.repaint();
    }
    
    private void buildNodeComponents() {
        // No node of the old chart stays selected or cut.
        context.setSelectedNodeComponent(null);
        context.setCutNode(null);
        // removeAll also removes the title component; the layout adds it back.
        removeAll();
        children.clear();
        
        NodeContext ctx = new NodeContext();
        Object rootObject = model.getRootObject();
        List list = model.getChildren(rootObject);
        // An empty tree leaves the canvass empty, and is refreshed all the same.
        if(list != null) {
            Iterator itr = list.iterator();
            while(itr.hasNext()) {
                Object o = itr.next();
                buildNodeComponents(ctx, rootObject, o);
            }
        }
        ctx.clear();
        // updateComponentTreeUI refreshes the UI of each rebuilt component and then revalidates
        // and repaints the tree.
        SwingUtilities.updateComponentTreeUI(this);
    }
    
    private void buildNodeComponents(NodeContext ctx, Object parentObject, Object userObject) {
        AbstractNodeComponent childNode = model.openNodeComponent(userObject);
        
        // The root object is never put in the map, so children of the root fall back to the
        // canvass as their parent.
        INodeComponent parentNode = ctx.get(parentObject);
        if(parentNode == null) parentNode = this;
        
        childNode.setParentNodeComponent(parentNode);
        // Each add fires the context's ADD event, which gives the node its context and marks the
        // chart dirty.
        add(childNode);
        parentNode.getChildren().add(childNode);
        
        List list = model.getChildren(userObject);
        // Leaves are not stored in the map, since no node will look them up as a parent.
        if(list == null || list.isEmpty()) return;
        
        // The node is registered before recursing, so its children find it. An object equal to an
        // earlier one replaces that entry, and later children then attach to the newer node.
        ctx.set(userObject, childNode);
        Iterator itr = list.iterator();
        while(itr.hasNext()) {
            Object o = itr.next();
            buildNodeComponents(ctx, userObject, o);
        }        
    }
    
    
    private class NodeContext {
        /**
         * Lookup uses equals and hashCode of the user objects.
         */
        private Map<Object, AbstractNodeComponent> map = new HashMap<Object, AbstractNodeComponent>();

        NodeContext() {
        }

        public AbstractNodeComponent get(Object key) {
            return map.get(key);
        }
        
        public void set(Object key, AbstractNodeComponent value) {
            map.put(key, value);
        }
        
        public void clear() {
            map.clear();
        }
    }
    
    
}
