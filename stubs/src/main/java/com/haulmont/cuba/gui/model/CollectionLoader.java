/*
 * Stand-in for the platform's collection loader: runs its JPQL query through the persistence unit,
 * hands the entities to the DataContext and fills its container.
 */
package com.haulmont.cuba.gui.model;

import java.util.List;
import javax.persistence.EntityManager;

public class CollectionLoader<E> {

    private final String query;
    private final CollectionContainer<E> container;
    private final DataContext dataContext;

    public CollectionLoader(String query, CollectionContainer<E> container, DataContext dataContext) {
        this.query = query;
        this.container = container;
        this.dataContext = dataContext;
    }

    @SuppressWarnings("unchecked")
    public void load() {
        EntityManager em = DataContext.FACTORY.createEntityManager();
        try {
            List<E> items = em.createQuery(query).getResultList();
            items.forEach(dataContext::merge);
            container.setItems(items);
        } finally {
            em.close();
        }
    }
}
