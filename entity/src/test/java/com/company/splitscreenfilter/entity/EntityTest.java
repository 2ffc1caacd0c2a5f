/*
 * Checks that products and orders map to rows and that the entities' change-tracking and copy
 * hooks behave. Each database test stores its fixtures through persist and reads them back by the
 * ids that getIdentifier reports for the objects built in memory. The tests share one factory and
 * so one database and one cache.
 */
package com.company.splitscreenfilter.entity;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceUnitUtil;
import javax.persistence.RollbackException;

import org.eclipse.persistence.jpa.JpaHelper;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.sessions.server.Server;
import org.junit.Test;

public class EntityTest {

    private static final EntityManagerFactory factory = Persistence.createEntityManagerFactory("splitscreenfilter");
    private static final PersistenceUnitUtil util = factory.getPersistenceUnitUtil();

    /**
     * Commits all given entities in one transaction. It then empties the shared cache so that the
     * returned fresh manager reads rows from the database, not the objects just saved. Called with
     * no entities, as in the order test, it only yields such an uncached manager.
     */
    private static EntityManager persist(Object... entities) {
        EntityManager em = factory.createEntityManager();
        em.getTransaction().begin();
        List.of(entities).forEach(em::persist);
        em.getTransaction().commit();
        factory.getCache().evictAll();
        return factory.createEntityManager();
    }

    private static Product product(String name, Integer quantity) {
        Product product = new Product();
        product.setName(name);
        // The code is derived from the name, so product("Ruler", 7) gets code "Ruler-code".
        product.setCode(name + "-code");
        product.setQuantity(quantity);
        return product;
    }

    private static Order order(Product product) {
        Order order = new Order();
        order.setNumber("A-1");
        order.setProduct(product);
        return order;
    }

    @Test
    public void productsAreRowsWithUniqueNames() {
        Product ruler = product("Ruler", 7);
        Product eraser = product("Eraser", null);
        EntityManager em = persist(ruler, eraser);
        Product read = em.find(Product.class, util.getIdentifier(ruler));
        assertEquals("Ruler Ruler-code 7", read.getName() + " " + read.getCode() + " " + read.getQuantity());
        assertNull(em.find(Product.class, util.getIdentifier(eraser)).getQuantity());

        // A second product named Ruler makes the commit fail and roll back. The count afterwards
        // shows one Ruler row.
        assertThrows(RollbackException.class, () -> persist(product("Ruler", 1)));
        assertEquals(1, em.createQuery("select p from splitscreenfilter_Product p where p.name = 'Ruler'").getResultList().size());
    }

    @Test
    public void ordersAreRowsWithLazyProductAndTrackedChanges() {
        Product globe = product("Globe", 2);
        Order order = order(globe);
        EntityManager em = persist(globe, order);
        // Reads the raw foreign-key column to confirm that the order row points at the product's
        // id.
        assertEquals(util.getIdentifier(globe), em.createNativeQuery("select PRODUCT_ID from SPLITSCREENFILTER_ORDER where ID = ?1")
                .setParameter(1, util.getIdentifier(order)).getSingleResult());

        Order read = em.find(Order.class, util.getIdentifier(order));
        // A found order has not loaded its product yet. Reading a property of the product loads
        // it.
        assertFalse(util.isLoaded(read, "product"));
        assertEquals("Globe", read.getProduct().getName());
        assertTrue(util.isLoaded(read, "product"));

        // The managed order is edited inside a transaction with no merge call, so the commit has
        // to pick the change up from change tracking.
        em.getTransaction().begin();
        read.setNumber("A-2");
        em.getTransaction().commit();
        assertEquals("A-2", persist().find(Order.class, util.getIdentifier(order)).getNumber());
    }

    @Test
    public void settersReportRealChangesOnly() {
        Product product = new Product();
        Order order = new Order();
        List<String> events = new ArrayList<>();
        product.addPropertyChangeListener(e -> events.add(e.getPropertyName() + ":" + e.getOldValue() + ">" + e.getNewValue()));
        order.addPropertyChangeListener(e -> events.add(e.getPropertyName() + ">" + e.getNewValue()));
        // The second pass sets the same values, so only quantity fires, going from 3 to null.
        // Name, code, number and product fire on the first pass only, which gives the six events
        // expected below.
        for (int i = 0; i < 2; i++) {
            product.setName("Box");
            product.setCode("B");
            product.setQuantity(i == 0 ? 3 : null);
            order.setNumber("7");
            order.setProduct(product);
        }
        assertEquals(List.of("name:null>Box", "code:null>B", "quantity:null>3", "number>7", "product>" + product,
                "quantity:3>null"), events);
    }

    @Test
    public void copiesAreDetached() {
        Product lamp = product("Lamp", 1);
        Order order = order(lamp);
        Order managed = persist(lamp, order).find(Order.class, util.getIdentifier(order));
        Server session = JpaHelper.getServerSession(factory);
        // Gives the managed order a fetch group and a session, beside the change listener
        // EclipseLink already set, so the clone can be checked for dropping all three.
        managed._persistence_setFetchGroup(new FetchGroup());
        managed._persistence_setSession(session);
        assertNotNull(managed._persistence_getPropertyChangeListener());

        Order copy = (Order) session.getDescriptor(Order.class).getCopyPolicy().buildClone(managed, session);
        assertNull(copy._persistence_getPropertyChangeListener());
        assertNull(copy._persistence_getFetchGroup());
        assertNull(copy._persistence_getSession());
        copy.setProduct(null);
        // An empty fetch group counts no attribute as fetched. Setting it back to null makes every
        // attribute count as fetched before the product is read.
        managed._persistence_setFetchGroup(null);
        assertEquals("Lamp", managed.getProduct().getName());
    }
}
