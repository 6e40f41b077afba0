/*
 * Holds a list of zones, nested as Data and then Zone, where each zone has a zone id, a country id
 * and a name. All values are strings read through getters.
 */
package com.gartator.app.pojo;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

public class States extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        List<Zone> zone;

        public List<Zone> getZone() {
            return zone;
        }

        public class Zone {
            String  zone_id, country_id, name;

            public String getZone_id() {
                return zone_id;
            }

            public String getCountry_id() {
                return country_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
