/*
 * Drives NewScreen through ConsoleBrowser by button ids and property=text lines, then checks the
 * printed screen and the stored data. Each call to open builds a fresh browser with its own
 * DataContext, but all browsers share one database. So orders saved in one test or browser appear
 * when another browser opens.
 */
package com.company.splitscreenfilter.web;

import static org.junit.Assert.*;

import com.company.splitscreenfilter.entity.Order;
import com.haulmont.cuba.gui.model.CollectionContainer;
import com.haulmont.cuba.gui.model.InstanceContainer;
import com.haulmont.cuba.web.ConsoleBrowser;

import org.junit.Test;

public class NewScreenTest {

    private static final String CLOSED = "split at 100\nbrowseVbox shown\nnumber | product.name | product.code | product.quantity\n";

    private static ConsoleBrowser open(String... lines) throws Exception {
        ConsoleBrowser browser = new ConsoleBrowser(NewScreen.class);
        for (String line : lines) {
            browser.enter(line);
        }
        return browser;
    }

    @Test
    public void opensWithStoredOrdersAndProducts() throws Exception {
        open("createButton", "number=O-1", "product=Notebook", "saveButton");
        ConsoleBrowser browser = open();
        String screen = browser.print();
        assertTrue(screen, screen.startsWith(CLOSED) && screen.endsWith("editorVbox hidden\n"));
        assertTrue(screen, screen.contains("\nO-1 | Notebook | N-200 | 12\n"));
        assertEquals(3, ((CollectionContainer<?>) browser.getComponent("productsDc")).getItems().size());
    }

    @Test
    public void createPutsANewOrderIntoTheEditorAndUnusableLinesAreRefused() throws Exception {
        ConsoleBrowser browser = open();
        // Before createButton the order container holds no item, so typing into a field fails in
        // getItem.
        assertThrows(IllegalStateException.class, () -> browser.enter("number=N-1"));
        browser.enter("createButton");
        // Each line fails for a different reason: no such id, an id that is not a button, a
        // caption not among the options, and a property with no field.
        for (String line : new String[] {"bogus", "split", "product=Nope", "quantity=3"}) {
            assertThrows(line, IllegalArgumentException.class, () -> browser.enter(line));
        }
        browser.enter("number=C-1");
        browser.enter("product=Stapler");
        // While editing, the split sits at 20 and only the number column stays uncollapsed.
        assertTrue(browser.print(), browser.print().matches("split at 20\nbrowseVbox shown\nnumber\n(.*\n)*editorVbox shown\n"));
        Order order = (Order) ((InstanceContainer<?>) browser.getComponent("orderDc")).getItem();
        assertEquals("C-1 S-300", order.getNumber() + " " + order.getProduct().getCode());
    }

    @Test
    public void saveCommitsNewAndEditedOrders() throws Exception {
        ConsoleBrowser browser = open("createButton", "number=S-1", "product=Pencil", "saveButton");
        assertTrue(browser.print().contains("\nS-1\n"));

        browser.enter("number=S-2");
        browser.enter("saveButton");
        String screen = open().print();
        // The edit after save changes the same row, so reopening shows S-2 and no S-1.
        assertTrue(screen, screen.contains("\nS-2 | Pencil") && !screen.contains("S-1"));
    }

    @Test
    public void cancelShowsWhatIsStored() throws Exception {
        ConsoleBrowser browser = open("createButton", "number=K-1", "product=Pencil");
        open("createButton", "number=K-2", "cancelButton", "createButton", "number=K-3", "saveButton");
        browser.enter("cancelButton");
        String screen = browser.print();
        assertTrue(screen, screen.startsWith(CLOSED) && screen.endsWith("editorVbox hidden\n"));
        // Cancel shows stored rows. The other browser's saved K-3, which has no product and so
        // empty product cells, appears, and the cancelled K-2 does not.
        assertTrue(screen, screen.contains("\nK-3 |  |  | \n") && !screen.contains("K-2"));
    }
}
