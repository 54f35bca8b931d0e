/*
 * Data source behind a chart, keyed throughout by user objects. It supplies a title, a root object
 * and child lists, and creates or opens node components. It also removes, moves and saves entries
 * and shows a profile.
 */
package com.ralvotra.orgchart.ide;

import java.io.Serializable;
import java.util.List;

public abstract class AbstractOrgChartModel implements Serializable {
    
    public abstract String getTitle();
    
    public abstract Object getRootObject();
    /**
     * Canvass treats a null or empty list as a leaf.
     */
    public abstract List getChildren(Object parent);
    
    public abstract AbstractNodeComponent createNodeComponent(NodeEvent evt, NodeType type);
    public abstract AbstractNodeComponent openNodeComponent(Object userObject);

    public abstract void remove(Object userObject, NodeType type);
    /**
     * Moves a node, with its subtree, to the end of the given parent's children.
     */
    public abstract void move(Object userObject, Object parentObject);
    
    public abstract void showProfile(Object userObject);

    public abstract void save();

}
