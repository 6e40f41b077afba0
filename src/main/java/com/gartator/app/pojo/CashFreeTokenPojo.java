/*
 * Wraps one Data object carrying an app id and a token string, read through getters; Data is
 * Serializable like its outer class.
 */
package com.gartator.app.pojo;

import java.io.Serializable;

import studio.syrovia.webservice.pojo.BasePojo;

public class CashFreeTokenPojo extends BasePojo implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {
        String appId;
        String cftoken;

        public String getAppId() {
            return appId;
        }

        public String getCftoken() {
            return cftoken;
        }
    }
}
