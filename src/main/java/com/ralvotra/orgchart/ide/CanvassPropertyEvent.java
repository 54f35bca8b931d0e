package com.ralvotra.orgchart.ide;

import java.beans.PropertyChangeEvent;

/**
 * Property change event for the Canvass that carries only
 * the property name, with no old or new values.
 * 
 */
public class CanvassPropertyEvent extends PropertyChangeEvent {

    public CanvassPropertyEvent(Object source, String property) {
        // Old and new values are both null, so listeners receive every event and must read only
        // the property name.
        super(source, property, null, null);
    }
}
