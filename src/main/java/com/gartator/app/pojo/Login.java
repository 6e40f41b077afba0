/*
 * Holds the customer returned after login as a single Data object with id, names, email and
 * telephone, all as text bound by their JSON key names.
 */
package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Login / social login response: the logged-in customer.
 */
public class Login extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * customer_id keeps its snake_case key as the field name, so it needs no mapping
         * annotation.
         */
        String customer_id, firstname, lastname, email, telephone;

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

        public String getTelephone() {
            return telephone;
        }
    }
}
