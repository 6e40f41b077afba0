/*
 * Holds a list of countries, each with an id and a name string; unlike most classes here it does
 * not extend BasePojo.
 */
package com.gartator.app.pojo;

import java.util.List;

public class CountryList {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data {
        String country_id, name;

        public String getCountry_id() {
            return country_id;
        }

        public String getName() {
            return name;
        }
    }
}
