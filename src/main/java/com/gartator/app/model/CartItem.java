/*
 * Models one cart line, holding a product, a chosen quantity and unit, a stock count, a wishlist
 * flag and an id, and prices that line in getAmount. getAmount reads the product's unit type and
 * offer price per default unit together with qty and unit, so product and unit must be set before
 * it is called.
 */
package com.gartator.app.model;

import com.gartator.app.pojo.Products;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CartItem  {

    Products.Product product;

    /**
     * Quantity is counted in the unit held by unit, so the same number can mean grams or
     * kilograms.
     */
    float qty;
    String unit;

    int stock;

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isWishlist() {
        return wishlist;
    }

    public void setWishlist(boolean wishlist) {
        this.wishlist = wishlist;
    }

    boolean wishlist;

    public Products.Product getProduct() {
        return product;
    }

    public void setProduct(Products.Product product) {
        this.product = product;
    }

    public float getQty() {
        return qty;
    }

    public void setQty(float qty) {
        this.qty = qty;
    }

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

    String id;

    public float getAmount() {
        // Locale.US symbols keep a dot as the decimal separator, which Float.parseFloat below
        // needs in order to read the formatted text back.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        float total;

        // Unit type is matched ignoring case; weight and volume types share one branch.
        if (product.getUnit_type().equalsIgnoreCase("w") ||
                product.getUnit_type().equalsIgnoreCase("l")) {
            total = getProduct().getOffer_price_per_default_unit() * getQty();
            // price is per kg / litre, so gm and ml quantities are scaled down
            if (getUnit().equalsIgnoreCase("gm") || getUnit().equalsIgnoreCase("ml")) {
                // For example, an offer price of 120 with qty 250 in gm gives 30000 / 1000 = 30.
                total = total / 1000;
            }
        } else if (product.getUnit_type().equalsIgnoreCase("q")) {
            // Unit type q multiplies the price by the quantity with no scaling.
            total = product.getOffer_price_per_default_unit() * getQty();
        }else {
            // Any other unit type prices the line at 0.
            total = 0;
        }

        // Rounds to at most two decimals and drops trailing zeros, so 10.456 becomes 10.46 and
        // 7.50 becomes 7.5.
        return Float.parseFloat(df.format(total));
    }
}
