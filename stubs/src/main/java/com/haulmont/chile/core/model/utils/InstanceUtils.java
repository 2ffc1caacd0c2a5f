/*
 * Stand-in for the platform's InstanceUtils: value comparison and property paths such as product.name.
 */
package com.haulmont.chile.core.model.utils;

import com.haulmont.chile.core.model.impl.AbstractInstance;

import java.util.Objects;

public final class InstanceUtils {

    public static boolean propertyValueEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static Object getValueEx(Object instance, String propertyPath) {
        for (String name : propertyPath.split("\\.")) {
            instance = instance == null ? null : ((AbstractInstance) instance).getValue(name);
        }
        return instance;
    }
}
