/*
 * Stand-in for the platform's AbstractInstance: property-change listeners, and properties read and written by name.
 */
package com.haulmont.chile.core.model.impl;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractInstance {

    private final List<PropertyChangeListener> listeners = new ArrayList<>();

    /**
     * Takes a java.beans listener here. The platform's version takes its own
     * Instance.PropertyChangeListener, with its own event type.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.add(listener);
    }

    public void propertyChanged(String name, Object prev, Object curr) {
        PropertyChangeEvent event = new PropertyChangeEvent(this, name, prev, curr);
        for (PropertyChangeListener listener : new ArrayList<>(listeners)) {
            listener.propertyChange(event);
        }
    }

    public Object getValue(String name) {
        return invoke(name);
    }

    public void setValue(String name, Object value) {
        invoke(name, value);
    }

    private Object invoke(String name, Object... value) {
        try {
            PropertyDescriptor property = new PropertyDescriptor(name, getClass());
            return (value.length == 0 ? property.getReadMethod() : property.getWriteMethod()).invoke(this, value);
        } catch (ReflectiveOperationException | IntrospectionException e) {
            throw new IllegalArgumentException("No property " + name, e);
        }
    }
}
