/*
 * Stand-in for the platform's instance loader: it loads by an entity id or a query, and with neither set, as
 * here, leaves its container as it is, so the host need not run it.
 */
package com.haulmont.cuba.gui.model;

public class InstanceLoader<E> {

    public void load() {
    }
}
