/*
 * Stand-in for the platform's screen base class.
 */
package com.haulmont.cuba.gui.screen;

public abstract class Screen {
}
