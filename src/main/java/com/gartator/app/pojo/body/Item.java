/*
 * A mutable row that the caller fills before it is serialised into Cart. Every field starts as
 * null or false and is set through setters. Only unit, id and qty can be read back; the other
 * fields are only written for the request body.
 */
package com.gartator.app.pojo.body;

/**
 * One cart row of the order body.
 */
public class Item {

    String unit, id, qty, unit_type, payment_id;
    boolean wishlist;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }

    public void setWishlist(boolean wishlist) {
        this.wishlist = wishlist;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }
}
