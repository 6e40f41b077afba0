package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * users/countrylist response. Nothing reads its payload; CountryList is the list the screens use.
 */
public class Country extends BasePojo {
}
