/*
 * Stand-in for the client framework's bean info support: the read-write name property of the
 * bean class, then whatever the subclass adds.
 */
package com.ralvotra.client.control.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBISupport extends SimpleBeanInfo {

    protected abstract Class getBeanClass();

    protected abstract void addPropertyDescriptor(List<PropertyDescriptor> bag) throws Exception;

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            List<PropertyDescriptor> bag = new ArrayList<PropertyDescriptor>();
            bag.add(createRW("name"));
            addPropertyDescriptor(bag);
            return bag.toArray(new PropertyDescriptor[bag.size()]);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    protected PropertyDescriptor createRW(String name) throws IntrospectionException {
        return new PropertyDescriptor(name, getBeanClass());
    }

    protected PropertyDescriptor get(List<PropertyDescriptor> bag, String name) {
        for (PropertyDescriptor pd : bag) {
            if (pd.getName().equals(name)) return pd;
        }
        return null;
    }
}
