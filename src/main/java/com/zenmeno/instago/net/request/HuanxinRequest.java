/*
 * Carries a single mobile account value, set at construction and exposed through a getter and
 * setter.
 */
package com.zenmeno.instago.net.request;

public class HuanxinRequest {
  private String   mobileAccount;

    public HuanxinRequest(String mobileAccount ) {
        this.mobileAccount = mobileAccount;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    @Override
    public String toString() {
        // The printed form holds only mobileAccount, e.g. HuanxinRequest{mobileAccount='x'}; a
        // null value prints as 'null'.
        return "HuanxinRequest{" +
                "mobileAccount='" + mobileAccount + '\'' +
                '}';
    }
}
