package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * TODO
 */
public class BankAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bankName;
    private String userName;
    private boolean bankNumber;
    private String id;
    private boolean bankCode;
    private boolean accountName;
    private boolean cardNumber;
    private boolean bankId;
    private String cardTail;

    public String getBankName() {
        return bankName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean getBankNumber() {
        return bankNumber;
    }

    public String getId() {
        return id;
    }

    public boolean getBankCode() {
        return bankCode;
    }

    public boolean getAccountName() {
        return accountName;
    }

    public boolean getCardNumber() {
        return cardNumber;
    }

    public boolean getBankId() {
        return bankId;
    }

    public String getCardTail() {
        return cardTail;
    }
}
