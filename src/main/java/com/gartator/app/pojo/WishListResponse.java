package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Add/remove wishlist response: only the success flag, as a number, and the errors are read.
 */
public class WishListResponse extends BasePojo {

    public int getSuccess() {
        return isSuccess() ? 1 : 0;
    }
}
