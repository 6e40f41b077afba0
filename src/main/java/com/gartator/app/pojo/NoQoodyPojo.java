/*
 * Wraps one Data object holding a single link string, read through getCyberSecureLink; the field
 * keeps its capitalised name.
 */
package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

public class NoQoodyPojo extends BasePojo {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data{

        private String CyberSecureLink;

        public String getCyberSecureLink() {
            return CyberSecureLink;
        }

    }
}
