/*
 * Stand-in for the platform's group table: columns by property path, each with a collapsed state; it renders the
 * visible columns of its container's items as text. Grouping is not rebuilt.
 */
package com.haulmont.cuba.gui.components;

import com.haulmont.chile.core.model.utils.InstanceUtils;
import com.haulmont.cuba.gui.model.CollectionContainer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class GroupTable<E> {

    private final CollectionContainer<E> container;
    private final Map<String, Column> columns = new LinkedHashMap<>();

    public GroupTable(CollectionContainer<E> container) {
        this.container = container;
    }

    public void addColumn(String id) {
        columns.put(id, new Column());
    }

    public Column getColumn(String id) {
        return columns.get(id);
    }

    public void repaint() {
        // render reads the container each time, so nothing is kept to redraw
    }

    public String render() {
        List<String> visible = columns.keySet().stream().filter(id -> !columns.get(id).isCollapsed()).collect(Collectors.toList());
        StringBuilder text = new StringBuilder(String.join(" | ", visible)).append('\n');
        for (E item : container.getItems()) {
            text.append(visible.stream().map(id -> Objects.toString(InstanceUtils.getValueEx(item, id), ""))
                    .collect(Collectors.joining(" | "))).append('\n');
        }
        return text.toString();
    }

    public static class Column {

        private boolean collapsed;

        public boolean isCollapsed() {
            return collapsed;
        }

        public void setCollapsed(boolean collapsed) {
            this.collapsed = collapsed;
        }
    }
}
