/*
 * Stand-in for the client framework's control binder: what a control is bound to (its name and
 * depends) and the page context that it is bound with.
 */
package com.ralvotra.client.control;

import com.ralvotra.client.IDataControl;
import com.ralvotra.client.PageContext;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Arrays;

public class ControlBinder {

    private final IDataControl control;
    private String name;
    private String[] depends;
    private PageContext context;

    public ControlBinder(IDataControl control) {
        this.control = control;
    }

    public IDataControl getControl() {
        return control;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getDepends() {
        return depends;
    }

    public void setDepends(String[] depends) {
        this.depends = depends;
    }

    public void bind(PageContext ctx) {
        context = ctx;
        ctx.register(this);
    }

    public void unbind(PageContext ctx) {
        ctx.unregister(this);
        context = null;
    }

    public boolean isBoundTo(String property) {
        return property.equals(name) || (depends != null && Arrays.asList(depends).contains(property));
    }

    /**
     * The bound page's property called name, or null while unbound or when the page has none.
     */
    public PropertyInfo getPropertyInfo() throws IntrospectionException {
        if (context == null) return null;
        Object page = context.getPage();
        for (PropertyDescriptor pd : Introspector.getBeanInfo(page.getClass()).getPropertyDescriptors()) {
            if (pd.getName().equals(name)) return new PropertyInfo(page, pd);
        }
        return null;
    }
}
