/*
 * Stand-in for the legacy Places API's AutocompleteFilter (com.google.android.gms.location.places),
 * which is not available to this build. Only the Builder members the app calls; the country is
 * only kept.
 */
package com.google.android.gms.location.places;

public class AutocompleteFilter {

    private final String country;

    private AutocompleteFilter(String country) {
        this.country = country;
    }

    public static final class Builder {

        private String country;

        public Builder() {
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(country);
        }
    }
}
