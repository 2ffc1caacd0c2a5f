/*
 * Stand-in for the platform's button.
 */
package com.haulmont.cuba.gui.components;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.function.Consumer;

public class Button {

    private final List<Consumer<ClickEvent>> clickListeners = new ArrayList<>();

    /**
     * Returns void here. The platform's version returns a Subscription for removing the listener.
     */
    public void addClickListener(Consumer<ClickEvent> listener) {
        clickListeners.add(listener);
    }

    public void click() {
        ClickEvent event = new ClickEvent(this);
        clickListeners.forEach(listener -> listener.accept(event));
    }

    public static class ClickEvent extends EventObject {

        public ClickEvent(Button source) {
            super(source);
        }
    }
}
