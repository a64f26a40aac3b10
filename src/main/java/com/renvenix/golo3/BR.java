/*
 * Holds int constants numbered 0 to 10; the value 0 is named _all and each other name gets its own
 * value, in alphabetical order of the names.
 */
package com.renvenix.golo3;

public class BR {
    public static final int _all = 0;
    public static final int accountPswLoginHanlder = 1;
    public static final int loginHanlder = 2;
    public static final int loginRegisterHanlder = 3;
    public static final int maintences = 4;
    public static final int prefectInfoHanlder = 5;
    public static final int record = 6;
    public static final int resetPswHanlder = 7;
    public static final int selectPicHanlder = 8;
    public static final int smsCodeLoginHanlder = 9;
    public static final int userInfoManager = 10;
}
