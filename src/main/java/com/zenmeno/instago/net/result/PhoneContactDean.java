package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 通讯录联系人
 */
public class PhoneContactDean implements Serializable {
    private String name;
    private String phoneNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
