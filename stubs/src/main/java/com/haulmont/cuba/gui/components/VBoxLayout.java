/*
 * Stand-in for the platform's vertical box.
 */
package com.haulmont.cuba.gui.components;

public class VBoxLayout {

    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
