/*
 * Wraps one Data object with a session string. Only data carries Gson annotations, and Data alone
 * lets the session be changed through a setter.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import studio.syrovia.webservice.pojo.BasePojo;

public class SessionID extends BasePojo {
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        String session;

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
