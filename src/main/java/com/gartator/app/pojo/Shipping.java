/*
 * Maps the payment/shipping address response. One data object carries the chosen address id, its
 * postcode and the list of saved Address entries, and every getter returns its field as parsed.
 * Data and Address implement Serializable so that an Address can be passed as an Intent extra.
 * Every value is kept as text, including ids and coordinates.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Payment/shipping address response: the selected address id and postcode plus the customer's
 * saved addresses. An Address travels as the Intent extra "address" to AddAddressActivity.
 */
public class Shipping extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {
        /**
         * The JSON key address_id fills this field. Each Address also carries its own address_id,
         * so the selected id and the per-entry ids are read separately.
         */
        @Expose
        @SerializedName("address_id")
        String addressId;
        String postcode;
        List<Address> addresses;

        public String getAddressId() {
            return addressId;
        }

        public String getPostcode() {
            return postcode;
        }

        public List<Address> getAddresses() {
            return addresses;
        }

        public class Address implements Serializable {
            @Expose
            @SerializedName("address_id")
            String addressId;
            @Expose
            @SerializedName("address_1")
            String address1;
            @Expose
            @SerializedName("country_id")
            String countryId;
            @Expose
            @SerializedName("zone_id")
            String zoneId;
            /**
             * These unannotated fields take their JSON key from their own names. latitude and
             * longitude are strings, so a caller has to parse them before using them as
             * coordinates. They come back as null when the response leaves them out.
             */
            String firstname, lastname, company, city, postcode, zone, country, latitude, longitude;

            public String getAddressId() {
                return addressId;
            }

            public String getFirstname() {
                return firstname;
            }

            public String getLastname() {
                return lastname;
            }

            public String getCompany() {
                return company;
            }

            public String getAddress1() {
                return address1;
            }

            public String getCity() {
                return city;
            }

            public String getPostcode() {
                return postcode;
            }

            public String getCountryId() {
                return countryId;
            }

            public String getZoneId() {
                return zoneId;
            }

            public String getZone() {
                return zone;
            }

            public String getCountry() {
                return country;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
