package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Static information page: data.description holds the page as HTML.
 */
public class StaticPages extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        String description;

        public String getDescription() {
            return description;
        }
    }
}
