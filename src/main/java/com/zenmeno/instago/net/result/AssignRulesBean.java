/*
 * Mutable bean for one income-sharing rule: a rule id, a userId, the ratio, and the receiver's
 * name and account, all strings with plain getter and setter pairs and no logic of their own.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 收入分配规则
 */
public class AssignRulesBean implements Serializable {
    private String id;
    private String userId;
    /**
     * The ratio is text. Nothing here parses it or checks that several rules' ratios add up to a
     * whole, so a caller doing arithmetic must parse it and handle bad input.
     */
    private String ratio;
    private String receiverName;
    private String receiverAccount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverAccount() {
        return receiverAccount;
    }

    public void setReceiverAccount(String receiverAccount) {
        this.receiverAccount = receiverAccount;
    }
}
