/*
 * Stand-in for the platform's DataContext: learns of edits to the entities that it created or was handed from
 * their property-change events, and commits the created and edited ones in one transaction.
 */
package com.haulmont.cuba.gui.model;

import com.haulmont.chile.core.model.impl.AbstractInstance;

import java.util.LinkedHashSet;
import java.util.Set;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class DataContext {

    static final EntityManagerFactory FACTORY = Persistence.createEntityManagerFactory("splitscreenfilter");

    private final Set<Object> changed = new LinkedHashSet<>();

    public <T> T create(Class<T> entityClass) {
        try {
            T entity = merge(entityClass.getDeclaredConstructor().newInstance());
            changed.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <T> T merge(T entity) {
        ((AbstractInstance) entity).addPropertyChangeListener(event -> changed.add(entity));
        return entity;
    }

    public void evict(Object entity) {
        changed.remove(entity);
    }

    public void commit() {
        EntityManager em = FACTORY.createEntityManager();
        try {
            em.getTransaction().begin();
            changed.forEach(em::merge);
            em.getTransaction().commit();
            changed.clear();
        } finally {
            em.close();
        }
    }
}
