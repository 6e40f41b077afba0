package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * OAuth token response; stored as "<token_type> <access_token>" for the Authorization header.
 */
public class TokenBearer extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        String access_token, token_type;

        public String getToken_type() {
            return token_type;
        }

        public String getAccess_token() {
            return access_token;
        }
    }
}
