/*
 * Stand-in for the client framework's data control interface (the framework is its maker's and is
 * not served by any registry): a control that a page binds to one of its properties.
 */
package com.ralvotra.client;

import java.awt.Component;
import java.beans.PropertyChangeListener;

public interface IDataControl extends PropertyChangeListener {

    void bind(PageContext ctx) throws Exception;

    void unbind(PageContext ctx);

    void updateComponentValue() throws Exception;

    Component getComponent();
}
