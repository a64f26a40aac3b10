// Stand-in for the DataEye SDK's property store (com.dataeye.sdk.core.PropertyStore): no registry
// serves the SDK. Holds the SDK properties that PropertyUtil reads; none are set by default.
package com.dataeye.sdk.core;

import java.util.Properties;

public class PropertyStore {
    public static Properties properties;

    private PropertyStore() {
    }
}
