/*
 * Stand-in for the client framework's property info: one property of a page bean, read through
 * its getter.
 */
package com.ralvotra.client.control;

import java.beans.PropertyDescriptor;

public class PropertyInfo {

    private final Object bean;
    private final PropertyDescriptor descriptor;

    PropertyInfo(Object bean, PropertyDescriptor descriptor) {
        this.bean = bean;
        this.descriptor = descriptor;
    }

    public Object getValue() throws Exception {
        return descriptor.getReadMethod().invoke(bean);
    }
}
