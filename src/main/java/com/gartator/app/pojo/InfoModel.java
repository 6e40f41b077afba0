/*
 * Wraps one Data object carrying a description string; both classes are Serializable and expose
 * getters only.
 */
package com.gartator.app.pojo;

import java.io.Serializable;

import studio.syrovia.webservice.pojo.BasePojo;

public class InfoModel extends BasePojo implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable{
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
