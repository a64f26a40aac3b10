// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC 1.x API): no registry serves it.
package com.iflytek.cloud;

public class Setting {
    private static boolean showLog = true;

    private Setting() {
    }

    public static void showLogcat(boolean show) {
        showLog = show;
    }

    public static boolean isShowLogcat() {
        return showLog;
    }
}
