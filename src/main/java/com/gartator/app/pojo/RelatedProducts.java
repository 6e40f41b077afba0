package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Related products response. Nothing reads its payload; the detail screen takes related products
 * from DetailedItem.Data.
 */
public class RelatedProducts extends BasePojo {
}
