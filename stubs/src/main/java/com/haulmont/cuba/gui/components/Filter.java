/*
 * Stand-in for the platform's generic filter: a plain holder, its conditions UI is not rebuilt.
 */
package com.haulmont.cuba.gui.components;

public class Filter {
}
