/*
 * Carries several account and nickname strings plus an integer binding flag for car pick-up and
 * return, as plain fields with accessors and no logic of their own.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 取还车信息
 */
public class TakeAndReturnCarData implements Serializable {
    private String goloNickName;
    private String goloUserName;
    private String nickName;
    private String vehOwnerMobileAccount;
    /**
     * isBindDevice is an int rather than a boolean, so it reads 0 when never set; code testing it
     * should compare against the exact values it expects instead of treating it as true or false.
     */
    private int isBindDevice;

    public String getGoloNickName() {
        return goloNickName;
    }

    public void setGoloNickName(String goloNickName) {
        this.goloNickName = goloNickName;
    }

    public String getGoloUserName() {
        return goloUserName;
    }

    public void setGoloUserName(String goloUserName) {
        this.goloUserName = goloUserName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVehOwnerMobileAccount() {
        return vehOwnerMobileAccount;
    }

    public void setVehOwnerMobileAccount(String vehOwnerMobileAccount) {
        this.vehOwnerMobileAccount = vehOwnerMobileAccount;
    }

    public int getIsBindDevice() {
        return isBindDevice;
    }

    public void setIsBindDevice(int isBindDevice) {
        this.isBindDevice = isBindDevice;
    }
}
