package com.gartator.app.pojo;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Places the shop delivers to, each with its name and postcode.
 */
public class DeliveryPlaces extends BasePojo {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data {
        String name, postcode;

        public String getName() {
            return name;
        }

        public String getPostcode() {
            return postcode;
        }
    }
}
