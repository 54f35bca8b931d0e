/*
 * Stand-in for the client framework's page context: the page bean, whose public properties the
 * page's controls show, and the controls bound to it.
 */
package com.ralvotra.client;

import com.ralvotra.client.control.ControlBinder;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

public class PageContext {

    private final Object page;
    private final List<ControlBinder> binders = new ArrayList<ControlBinder>();

    public PageContext(Object page) {
        this.page = page;
    }

    public Object getPage() {
        return page;
    }

    public void register(ControlBinder binder) {
        binders.add(binder);
    }

    public void unregister(ControlBinder binder) {
        binders.remove(binder);
    }

    /**
     * Said by the page's host when a property of the page changed: each control bound to that
     * property, by its name or one of its depends, is told.
     */
    public void firePropertyChange(String property) {
        PropertyChangeEvent evt = new PropertyChangeEvent(page, property, null, null);
        for (ControlBinder binder : new ArrayList<ControlBinder>(binders)) {
            if (binder.isBoundTo(property)) {
                binder.getControl().propertyChange(evt);
            }
        }
    }
}
