/*
 * Stand-in for the platform's split panel.
 */
package com.haulmont.cuba.gui.components;

/**
 * A class built with its position here. The platform's SplitPanel is an interface.
 */
public class SplitPanel {

    private int splitPosition;

    public SplitPanel(int splitPosition) {
        this.splitPosition = splitPosition;
    }

    public int getSplitPosition() {
        return splitPosition;
    }

    public void setSplitPosition(int splitPosition) {
        this.splitPosition = splitPosition;
    }
}
