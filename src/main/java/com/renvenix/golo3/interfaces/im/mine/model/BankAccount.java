/*
 * Plain serializable holder of nine String fields describing one bank account, each with its own
 * getter and setter and no checks, so any field may be null or empty.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Bank account as the server sends it: bankName, userName, bankNumber, id, bankCode, accountName ....
 */
public class BankAccount implements Serializable {

    /**
     * Fixed at 1L; changing it makes previously serialized BankAccount objects unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field, bankNumber and cardNumber included, is a String, so values are stored exactly
     * as given and nothing here parses or validates them.
     */
    private String bankName;
    private String userName;
    private String bankNumber;
    private String id;
    private String bankCode;
    private String accountName;
    private String cardNumber;
    private String bankId;
    private String cardTail;

    public String getBankName() {
        return bankName;
    }

    public String getUserName() {
        return userName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getId() {
        return id;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankId() {
        return bankId;
    }

    public String getCardTail() {
        return cardTail;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setCardTail(String cardTail) {
        this.cardTail = cardTail;
    }
}
