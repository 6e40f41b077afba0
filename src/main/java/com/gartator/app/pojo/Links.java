package com.gartator.app.pojo;

import java.io.Serializable;

/**
 * Paging links of a list response: "_links": {"next": {"href": "..."}}.
 */
public class Links implements Serializable {

    Next next;

    public Next getNext() {
        return next;
    }

    public class Next implements Serializable {
        String href;

        public String getHref() {
            return href;
        }
    }
}
