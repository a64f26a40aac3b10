/*
 * Groups a user id with an Alipay account and the account holder's name, all set once by the
 * constructor.
 */
package com.zenmeno.instago.net.request;

public class AddAlipayAccount {
    private String userId;
    private String alipayAccount;
    private String userName;

    public AddAlipayAccount(String userId, String alipayAccount, String userName) {
        this.userId = userId;
        this.alipayAccount = alipayAccount;
        this.userName = userName;
    }
}
