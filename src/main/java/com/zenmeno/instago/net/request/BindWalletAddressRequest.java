/*
 * Carries an int user id, unlike most requests here, along with a token and a wallet address fixed
 * at construction.
 */
package com.zenmeno.instago.net.request;

/**
 * 绑定钱包地址
 */
public class BindWalletAddressRequest {
    private int userId;
    private String token;
    private String walletAddress;

    public BindWalletAddressRequest(int userId, String token, String walletAddress) {
        this.userId = userId;
        this.token = token;
        this.walletAddress = walletAddress;
    }
}
