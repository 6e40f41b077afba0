package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Store details response. Nothing reads its payload.
 */
public class StoreDetail extends BasePojo {
}
