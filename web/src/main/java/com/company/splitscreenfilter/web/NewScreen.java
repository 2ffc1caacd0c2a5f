/*
 * Runs a screen whose split panel holds an order group table and an editor panel, which starts
 * hidden until an order is created. The create button shrinks the split, shows the editor,
 * collapses the product columns and puts a new Order into the instance container. Cancel reverses
 * those layout steps, drops the order from the DataContext and reloads the order list. Save commits the
 * shared DataContext and then reloads the list.
 */
package com.company.splitscreenfilter.web;

import com.company.splitscreenfilter.entity.Order;
import com.company.splitscreenfilter.entity.Product;
import com.haulmont.cuba.gui.components.Button;
import com.haulmont.cuba.gui.components.Filter;
import com.haulmont.cuba.gui.components.GroupTable;
import com.haulmont.cuba.gui.components.SplitPanel;
import com.haulmont.cuba.gui.components.VBoxLayout;
import com.haulmont.cuba.gui.model.CollectionContainer;
import com.haulmont.cuba.gui.model.CollectionLoader;
import com.haulmont.cuba.gui.model.DataContext;
import com.haulmont.cuba.gui.model.InstanceContainer;
import com.haulmont.cuba.gui.model.InstanceLoader;
import com.haulmont.cuba.gui.screen.LoadDataBeforeShow;
import com.haulmont.cuba.gui.screen.Screen;
import com.haulmont.cuba.gui.screen.Subscribe;
import com.haulmont.cuba.gui.screen.UiController;
import com.haulmont.cuba.gui.screen.UiDescriptor;

import javax.inject.Inject;

@UiController("splitscreenfilter_NewScreen")
@UiDescriptor("new-screen.xml")
@LoadDataBeforeShow
public class NewScreen extends Screen {

    @Inject
    private DataContext dataContext;
    @Inject
    private SplitPanel split;
    @Inject
    private VBoxLayout editorVbox;
    @Inject
    private VBoxLayout browseVbox;
    @Inject
    private Filter filter;
    @Inject
    private InstanceContainer<Order> orderDc;
    @Inject
    private CollectionContainer<Order> ordersDc;
    @Inject
    private CollectionContainer<Product> productsDc;
    @Inject
    private InstanceLoader<Order> orderDl;
    @Inject
    private CollectionLoader<Order> ordersDl;
    @Inject
    private GroupTable<Order> groupTable;

    @Subscribe("createButton")
    private void onCreateButtonClick(Button.ClickEvent event) {
        split.setSplitPosition(20);
        editorVbox.setVisible(true);
        setColumnsCollapsed(true);

        // Creating the order through the DataContext means it is tracked, so the later commit on
        // save persists it along with any edits made in the editor.
        Order order = dataContext.create(Order.class);
        orderDc.setItem(order);

    }

    /**
     * All three ids are nested property paths, and each must match a column declared for the table
     * in the screen descriptor.
     */
    private void setColumnsCollapsed(boolean collapsed) {
        groupTable.getColumn("product.name").setCollapsed(collapsed);
        groupTable.getColumn("product.code").setCollapsed(collapsed);
        groupTable.getColumn("product.quantity").setCollapsed(collapsed);
    }

    @Subscribe("cancelButton")
    private void onCancelButtonClick(Button.ClickEvent event) {
        editorVbox.setVisible(false);
        setColumnsCollapsed(false);
        split.setSplitPosition(100);
        groupTable.repaint();
        dataContext.evict(orderDc.getItem());
        ordersDl.load();
    }

    @Subscribe("saveButton")
    private void onSaveButtonClick(Button.ClickEvent event) {

        // Commit writes every change the DataContext tracks, not just the current order.
        dataContext.commit();

        groupTable.repaint();
        ordersDl.load();
    }


}
