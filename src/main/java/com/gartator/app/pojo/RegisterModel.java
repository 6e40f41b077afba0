/*
 * Registration response whose data carries account details as strings: customer id, first and last
 * name, email, confirm value, telephone, first address line, country and zone ids, city, postcode
 * and terms. The class is not Serializable, unlike Register.
 */
package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

public class RegisterModel extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data{
        /**
         * All twelve fields share one declaration and are read only through getters. country_id
         * and zone_id are strings, like the ids in CountryList and States.Zone.
         */
        String customer_id, firstname, lastname, email, confirm, telephone,address_1, country_id, zone_id, city, postcode, terms;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getEmail() {
            return email;
        }

        public String getConfirm() {
            return confirm;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress_1() {
            return address_1;
        }

        public String getCountry_id() {
            return country_id;
        }

        public String getZone_id() {
            return zone_id;
        }

        public String getCity() {
            return city;
        }

        public String getPostcode() {
            return postcode;
        }

        public String getTerms() {
            return terms;
        }
    }
}
