/*
 * Holds the manufacturer list parsed from JSON, with each entry keeping its name and id.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Manufacturer list for the brand filter (same route as BrandCategoryModel).
 */
public class Manufactures extends BasePojo {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data {
        String name;
        /**
         * Maps the manufacturer_id key onto manufacturerId; without this mapping the field would
         * stay null, because the names differ.
         */
        @Expose
        @SerializedName("manufacturer_id")
        String manufacturerId;

        public String getName() {
            return name;
        }

        public String getManufacturerId() {
            return manufacturerId;
        }
    }
}
