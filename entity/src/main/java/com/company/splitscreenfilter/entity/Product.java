/*
 * Maps a product row with a table-wide unique name, a code and an integer quantity, all held
 * directly in fields with no lazy holders. Each public setter reads the old value through its
 * getter and writes through the matching _persistence_set_ method, which checks that the attribute
 * is fetched and reports the change to the provider's change tracking. It fires a CUBA
 * property-change event only if the reread value differs. _persistence_get and _persistence_set
 * give the provider name-keyed field access that bypasses these checks and events, and fall back
 * to StandardEntity for inherited attributes.
 */
package com.company.splitscreenfilter.entity;

import com.haulmont.chile.core.model.utils.InstanceUtils;
import com.haulmont.cuba.core.entity.StandardEntity;
import com.haulmont.cuba.core.sys.CubaEnhanced;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * The unique constraint on NAME makes the database reject a second product with the same name;
 * CODE has no such rule.
 */
@Table(name = "SPLITSCREENFILTER_PRODUCT", uniqueConstraints = {
        @UniqueConstraint(name = "IDX_SPLITSCREENFILTER_PRODUCT_UNQ", columnNames = {"NAME"})
})
@Entity(name = "splitscreenfilter_Product")
public class Product extends StandardEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking, CubaEnhanced {
    private static final long serialVersionUID = 595656237899003430L;

    @Column(name = "NAME")
    protected String name;

    @Column(name = "CODE")
    protected String code;

    // Integer rather than int, so quantity may be null, and setQuantity(null) stores null.
    @Column(name = "QUANTITY")
    protected Integer quantity;

    public Integer getQuantity() {
        return _persistence_get_quantity();
    }

    public void setQuantity(Integer quantity) {
        // Setting the value a product already holds still passes through change tracking in
        // _persistence_set_quantity, but fires no property-change event.
        Integer oldQuantity = this.getQuantity();
        this._persistence_set_quantity(quantity);
        Integer newQuantity = this.getQuantity();
        // listeners are notified only when the value actually changed
        if (!InstanceUtils.propertyValueEquals(oldQuantity, newQuantity)) {
            this.propertyChanged("quantity", oldQuantity, newQuantity);
        }
    }

    public String getCode() {
        return _persistence_get_code();
    }

    public void setCode(String code) {
        String oldCode = this.getCode();
        this._persistence_set_code(code);
        String newCode = this.getCode();
        if (!InstanceUtils.propertyValueEquals(oldCode, newCode)) {
            this.propertyChanged("code", oldCode, newCode);
        }
    }

    public String getName() {
        return _persistence_get_name();
    }

    public void setName(String name) {
        String oldName = this.getName();
        this._persistence_set_name(name);
        String newName = this.getName();
        if (!InstanceUtils.propertyValueEquals(oldName, newName)) {
            this.propertyChanged("name", oldName, newName);
        }
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        // Clearing listener, fetch group, session and primary key leaves the clone detached, with
        // no change reporting and no shared identity with the original.
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    public Object _persistence_new(PersistenceObject factory) {
        return new Product();
    }

    @Override
    public Object _persistence_get(String attribute) {
        // Reads the field directly with no fetch check; any name not listed here goes to
        // StandardEntity, so inherited attributes still resolve.
        if (attribute == "code") {
            return this.code;
        } else if (attribute == "quantity") {
            return this.quantity;
        } else {
            return attribute == "name" ? this.name : super._persistence_get(attribute);
        }
    }

    @Override
    public void _persistence_set(String attribute, Object value) {
        // Each cast follows the field's type, so a value of another type under that name throws
        // ClassCastException, while null is stored as it is.
        if (attribute == "code") {
            this.code = (String) value;
        } else if (attribute == "quantity") {
            this.quantity = (Integer) value;
        } else if (attribute == "name") {
            this.name = (String) value;
        } else {
            super._persistence_set(attribute, value);
        }

    }

    protected String _persistence_get_code() {
        this._persistence_checkFetched("code");
        return this.code;
    }

    protected void _persistence_set_code(String code) {
        this._persistence_checkFetchedForSet("code");
        // The change is reported before the assignment so that the provider receives the prior
        // field value as the old one.
        this._persistence_propertyChange("code", this.code, code);
        this.code = code;
    }

    protected Integer _persistence_get_quantity() {
        // This fetch check runs on every public getter call, including the reads that setQuantity
        // makes before and after writing.
        this._persistence_checkFetched("quantity");
        return this.quantity;
    }

    protected void _persistence_set_quantity(Integer quantity) {
        this._persistence_checkFetchedForSet("quantity");
        this._persistence_propertyChange("quantity", this.quantity, quantity);
        this.quantity = quantity;
    }

    protected String _persistence_get_name() {
        this._persistence_checkFetched("name");
        return this.name;
    }

    protected void _persistence_set_name(String name) {
        this._persistence_checkFetchedForSet("name");
        this._persistence_propertyChange("name", this.name, name);
        this.name = name;
    }

}
