package com.gartator.app.pojo.body;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Referral code response. data is public: ReferFriendActivity reads it directly.
 */
public class ReferralPojo extends BasePojo {

    public Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        String referral_code, placeholder;

        public String getReferral_code() {
            return referral_code;
        }

        public String getPlaceholder() {
            return placeholder;
        }
    }
}
