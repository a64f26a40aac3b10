/*
 * Like WithDrawRequest but adds a bankCardNumber. Money and card number are plain strings set only
 * by the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 收入提现
 */
public class WithdrawCashRequest {
    private String loginUserId;
    private String token;
    private String money;
    private String bankCardNumber;

    public WithdrawCashRequest(String loginUserId, String token, String money, String bankCardNumber) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.money = money;
        this.bankCardNumber = bankCardNumber;
    }
}
