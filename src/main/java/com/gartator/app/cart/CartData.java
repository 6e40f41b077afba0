package com.gartator.app.cart;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline cart kept as JSON under the "cart" preference: one entry per product with its quantity.
 */
public class CartData {

    List<Data> data = new ArrayList<>();

    /**
     * Sets the quantity of an entry already in the cart, or adds a new entry.
     */
    public void addCartData(String productId, int qty) {
        if (data == null)
            data = new ArrayList<>();
        for (Data d : data) {
            if (d.product_id != null && d.product_id.equals(productId)) {
                d.qty = qty;
                return;
            }
        }
        Data d = new Data();
        d.product_id = productId;
        d.qty = qty;
        data.add(d);
    }

    public class Data {
        String product_id;
        int qty;
    }
}
