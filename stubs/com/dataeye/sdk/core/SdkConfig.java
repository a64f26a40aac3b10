// Stand-in for the DataEye SDK's runtime configuration (com.dataeye.sdk.core.SdkConfig): no
// registry serves the SDK.
package com.dataeye.sdk.core;

public class SdkConfig {
    /** The advertising id that AdvertisingIdTask found, or null before it ran. */
    public static String advertisingId;

    private SdkConfig() {
    }
}
