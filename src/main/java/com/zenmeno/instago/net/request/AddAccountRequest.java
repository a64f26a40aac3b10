/*
 * Holds five strings for an account entry: an id, a user id, a ratio, a receiver name and a
 * receiver account, all set once by the constructor.
 */
package com.zenmeno.instago.net.request;

public class AddAccountRequest {
    private String id;
    private String userId;
    private String ratio;
    private String receiverName;
    private String receiverAccount;

    public AddAccountRequest(String id,String userId, String ratio, String receiverName, String receiverAccount) {
        this.id = id;
        this.userId = userId;
        // The ratio is kept as a String, so its format is whatever the caller passes; nothing here
        // parses or checks it.
        this.ratio = ratio;
        this.receiverName = receiverName;
        this.receiverAccount = receiverAccount;
    }
}
