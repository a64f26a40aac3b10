// Stand-in for the NetworkBench (Tingyun) APM agent com.networkbench.agent.impl.NBSAppAgent: no
// registry serves it. It keeps the settings the app gives and reports nothing anywhere.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    private static NBSAppAgent instance;
    private final String licenseKey;
    private boolean locationServiceEnabled;
    private boolean started;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        instance = new NBSAppAgent(licenseKey);
        return instance;
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
        return this;
    }

    public void start(Context context) {
        started = context != null;
    }

    public static boolean isStarted() {
        return instance != null && instance.started;
    }
}
