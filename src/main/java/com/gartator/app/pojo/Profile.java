/*
 * Holds a parsed customer profile response as plain fields. The top-level data object carries the
 * customer's details and a list of Reward entries. Each getter returns its field unchanged, so any
 * value the response leaves out reads as null.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Customer profile: name and contact details, newsletter flag ("1" subscribed), wallet
 * balance, reward point total and the reward history.
 */
public class Profile extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * Fields without an annotation take their JSON key from their own name, so reward_total
         * has to keep its underscore. All of these are text, so the reward total and the balance
         * must be parsed before any arithmetic.
         */
        String firstname, lastname, email, telephone, newsletter, reward_total;
        /**
         * The annotation binds the JSON key user_balance to this camel-case field.
         */
        @Expose
        @SerializedName("user_balance")
        String userBalance;
        List<Reward> rewards;

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getEmail() {
            return email;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getNewsletter() {
            return newsletter;
        }

        public String getReward_total() {
            return reward_total;
        }

        public String getUserBalance() {
            return userBalance;
        }

        public List<Reward> getRewards() {
            return rewards;
        }

        public class Reward {
            String points, description;
            @Expose
            @SerializedName("date_added")
            String dateAdded;

            public String getPoints() {
                return points;
            }

            public String getDescription() {
                return description;
            }

            public String getDateAdded() {
                return dateAdded;
            }
        }
    }
}
