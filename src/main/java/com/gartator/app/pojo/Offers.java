/*
 * Holds the wishlist parsed from JSON, with each entry's product id, name, thumbnail and price.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Wishlist response: one entry per wishlisted product.
 */
public class Offers extends BasePojo {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data {
        /**
         * Maps product_id onto productId; name, thumb and price bind by key name.
         */
        @Expose
        @SerializedName("product_id")
        String productId;
        String name;
        String thumb;
        /**
         * The price is plain text as sent, with no special price or discount here.
         */
        String price;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getPrice() {
            return price;
        }
    }
}
