/*
 * Maps an order row with a string number and a lazily loaded many-to-one link to a Product, and
 * keeps the public getters and setters in step with the persistence provider's hooks. Each public
 * setter reads the old value through its getter and writes through the matching _persistence_set_
 * method, which checks the fetch state and reports the change to the provider's change tracking.
 * It then rereads the value and fires a CUBA property-change event. The product reference is held
 * in two places, the product field and _persistence_product_vh, and every product accessor first
 * makes sure the holder exists and then copies its value into the field.
 */
package com.company.splitscreenfilter.entity;

import com.haulmont.chile.core.model.utils.InstanceUtils;
import com.haulmont.cuba.core.entity.StandardEntity;
import com.haulmont.cuba.core.sys.CubaEnhanced;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;

@Table(name = "SPLITSCREENFILTER_ORDER")
@Entity(name = "splitscreenfilter_Order")
public class Order extends StandardEntity implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups,
        PersistenceWeavedLazy, PersistenceWeavedChangeTracking, CubaEnhanced {
    private static final long serialVersionUID = 5242900917131024158L;

    @Column(name = "NUMBER_")
    protected String number;

    @JoinColumn(name = "PRODUCT_ID")
    @ManyToOne(fetch = FetchType.LAZY)
    protected Product product;

    /**
     * Holds the lazily loaded product and is marked transient for both JPA and JAXB, so it is
     * never mapped as a column or an XML element; _persistence_initialize_product_vh creates it on
     * first use.
     */
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_product_vh;

    public Product getProduct() {
        return _persistence_get_product();
    }

    public void setProduct(Product product) {
        // Reading through the getter instead of the field runs the fetch check and resolves the
        // holder, so oldProduct is the loaded value and not a possibly null field.
        Product oldProduct = this.getProduct();
        this._persistence_set_product(product);
        Product newProduct = this.getProduct();
        // listeners are notified only when the value actually changed
        if (!InstanceUtils.propertyValueEquals(oldProduct, newProduct)) {
            this.propertyChanged("product", oldProduct, newProduct);
        }
    }

    public String getNumber() {
        return _persistence_get_number();
    }

    public void setNumber(String number) {
        String oldNumber = this.getNumber();
        this._persistence_set_number(number);
        String newNumber = this.getNumber();
        if (!InstanceUtils.propertyValueEquals(oldNumber, newNumber)) {
            this.propertyChanged("number", oldNumber, newNumber);
        }
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        // Gives the copy its own holder instance in place of the one it was copied with, so later
        // setValue calls on either object reach only that object's holder.
        if (this._persistence_product_vh != null) {
            this._persistence_product_vh = (WeavedAttributeValueHolderInterface) this._persistence_product_vh.clone();
        }

        // The copy starts detached: listener, fetch group, session and primary key are cleared, so
        // it carries none of the original's tracking or identity state.
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    public Object _persistence_new(PersistenceObject factory) {
        return new Order();
    }

    @Override
    public Object _persistence_get(String attribute) {
        // Returns the raw field and skips both the fetch check and the holder, unlike getNumber
        // and getProduct.
        if (attribute == "number") {
            return this.number;
        } else {
            return attribute == "product" ? this.product : super._persistence_get(attribute);
        }
    }

    @Override
    public void _persistence_set(String attribute, Object value) {
        if (attribute == "number") {
            this.number = (String) value;
        } else if (attribute == "product") {
            this.product = (Product) value;
        } else {
            super._persistence_set(attribute, value);
        }

    }

    protected String _persistence_get_number() {
        this._persistence_checkFetched("number");
        return this.number;
    }

    protected void _persistence_set_number(String number) {
        this._persistence_checkFetchedForSet("number");
        this._persistence_propertyChange("number", this.number, number);
        this.number = number;
    }

    protected void _persistence_initialize_product_vh() {
        // Builds the holder from the current field value only on first access; the newly-weaved
        // flag makes _persistence_get_product_vh resync it with the field.
        if (this._persistence_product_vh == null) {
            this._persistence_product_vh = new ValueHolder(this.product);
            this._persistence_product_vh.setIsNewlyWeavedValueHolder(true);
        }

    }

    protected WeavedAttributeValueHolderInterface _persistence_get_product_vh() {
        this._persistence_initialize_product_vh();
        // When the holder is coordinated with the property or is still new, the field is read
        // through the holder and written back if the objects differ by identity, so the caller
        // gets a holder that matches the field.
        if (this._persistence_product_vh.isCoordinatedWithProperty() || this._persistence_product_vh.isNewlyWeavedValueHolder()) {
            Product product = this._persistence_get_product();
            if (product != this._persistence_product_vh.getValue()) {
                this._persistence_set_product(product);
            }
        }

        return this._persistence_product_vh;
    }

    protected void _persistence_set_product_vh(WeavedAttributeValueHolderInterface valueHolder) {
        this._persistence_product_vh = valueHolder;
        // An uninstantiated holder means the product is not loaded yet, so the field is nulled and
        // the next getter resolves it through the holder. An instantiated one is copied in through
        // the setter only when it is a different object, and that copy also reports the change.
        if (!valueHolder.isInstantiated()) {
            this.product = null;
        } else {
            Product product = this._persistence_get_product();
            Object newProduct = valueHolder.getValue();
            if (product != newProduct) {
                this._persistence_set_product((Product) newProduct);
            }
        }

    }

    protected Product _persistence_get_product() {
        this._persistence_checkFetched("product");
        this._persistence_initialize_product_vh();
        // The field is always overwritten from the holder, so a value written straight into
        // product without going through the holder is replaced on the next read.
        this.product = (Product) this._persistence_product_vh.getValue();
        return this.product;
    }

    protected void _persistence_set_product(Product product) {
        this._persistence_checkFetchedForSet("product");
        this._persistence_initialize_product_vh();
        // Refreshing the field from the holder first makes the change event report the holder's
        // current value as the old one. The new value then goes into both the field and the
        // holder.
        this.product = (Product) this._persistence_product_vh.getValue();
        this._persistence_propertyChange("product", this.product, product);
        this.product = product;
        this._persistence_product_vh.setValue(product);
    }

}
