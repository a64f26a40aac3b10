package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * Answer of the system config query for the share-car guide: the value stored under the asked
 * key, which is the address of the guide image.
 */
public class GuideURLResponse implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }
}
