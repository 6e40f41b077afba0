package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Response of the simple actions (password, OTP, guest checkout, pincode, update check): data
 * carries one message text.
 */
public class Generic extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        String message;

        public String getMessage() {
            return message;
        }
    }
}
