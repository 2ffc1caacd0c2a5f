/*
 * Stand-in for the platform's @LoadDataBeforeShow: the host runs the screen's loaders before showing it.
 */
package com.haulmont.cuba.gui.screen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LoadDataBeforeShow {
}
