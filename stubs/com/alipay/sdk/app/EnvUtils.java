// Stand-in for the Alipay SDK's EnvUtils (com.alipay.sdk.app): no registry serves the Alipay SDK.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    private EnvUtils() {
    }

    public static void setEnv(EnvEnum value) {
        env = value;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
