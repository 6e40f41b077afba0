/*
 * Wraps one Data object with a mobile number and an OTP string, both read through getters; both
 * classes are Serializable.
 */
package com.gartator.app.pojo;

import java.io.Serializable;

import studio.syrovia.webservice.pojo.BasePojo;

public class Register extends BasePojo implements Serializable {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable{
        String mobile, otp;

        public String getMobile() {
            return mobile;
        }

        public String getOtp() {
            return otp;
        }
    }
}
