/*
 * Carries the login user id, token and a list of PhoneContactDean entries; the list is stored as
 * given, so later changes by the caller show through.
 */
package com.zenmeno.instago.net.request;

import com.zenmeno.instago.net.result.PhoneContactDean;

import java.util.List;

/**
 * 通讯录好友状态
 */
public class PhoneContactRequest {
    private String loginUserId;
    private String token;
    private List<PhoneContactDean> phoneList;

    public PhoneContactRequest(String loginUserId, String token, List<PhoneContactDean> phoneList) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.phoneList = phoneList;
    }
}
