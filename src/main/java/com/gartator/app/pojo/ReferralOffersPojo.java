/*
 * Holds a list of reward offers, each pairing a code with a statement text; both classes are
 * Serializable and read-only through getters.
 */
package com.gartator.app.pojo;

import java.io.Serializable;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

public class ReferralOffersPojo extends BasePojo implements Serializable {

    List<RewardOffers> data;

    public List<RewardOffers> getData() {
        return data;
    }

    public class RewardOffers implements Serializable {
        String code, statement;

        public String getCode() {
            return code;
        }

        public String getStatement() {
            return statement;
        }
    }
}
