package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Add/update/remove cart response. product.key is the server's cart key for the line.
 */
public class AddCart extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        Product product;

        public Product getProduct() {
            return product;
        }

        public class Product {
            String key;

            public String getKey() {
                return key;
            }
        }
    }
}
