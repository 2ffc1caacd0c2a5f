/*
 * Stand-in for the platform's collection container.
 */
package com.haulmont.cuba.gui.model;

import java.util.ArrayList;
import java.util.List;

public class CollectionContainer<E> {

    private List<E> items = new ArrayList<>();

    /**
     * Live, writable list here. The platform's getItems is read-only.
     */
    public List<E> getItems() {
        return items;
    }

    public void setItems(List<E> items) {
        this.items = new ArrayList<>(items);
    }
}
