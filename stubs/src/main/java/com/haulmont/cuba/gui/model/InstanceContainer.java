/*
 * Stand-in for the platform's instance container.
 */
package com.haulmont.cuba.gui.model;

/**
 * Stub holding one item; setItem fires no item-change event, unlike CUBA's container, which
 * notifies its listeners.
 */
public class InstanceContainer<E> {

    private E item;

    public E getItem() {
        if (item == null) {
            throw new IllegalStateException("No item in the container");
        }
        return item;
    }

    public void setItem(E item) {
        this.item = item;
    }
}
