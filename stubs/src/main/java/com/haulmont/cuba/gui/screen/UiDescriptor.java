/*
 * Stand-in for the platform's @UiDescriptor.
 */
package com.haulmont.cuba.gui.screen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UiDescriptor {
    String value();
}
