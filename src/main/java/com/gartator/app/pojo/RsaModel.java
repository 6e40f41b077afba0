/*
 * Wraps one Data object holding a single rsa string, read through getRsa; both classes are
 * Serializable.
 */
package com.gartator.app.pojo;

import java.io.Serializable;

import studio.syrovia.webservice.pojo.BasePojo;

public class RsaModel extends BasePojo implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable{
        private String rsa;

        public String getRsa() {
            return rsa;
        }
    }
}
