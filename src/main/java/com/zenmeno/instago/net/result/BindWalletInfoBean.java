/*
 * Holds one wallet binding: record id, user id, wallet address and creation time, set through the
 * single four-argument constructor or the setters.
 */
package com.zenmeno.instago.net.result;

public class BindWalletInfoBean {

  private int id;
  private int cmsUserId;
  private String walletAddr;
  /**
   * A long; nothing here states its unit or epoch.
   */
  private long createTime;

  /**
   * No no-argument constructor exists, so every instance needs all four values up front.
   */
  public BindWalletInfoBean(int id, int cmsUserId, String walletAddr, long createTime) {
    this.id = id;
    this.cmsUserId = cmsUserId;
    this.walletAddr = walletAddr;
    this.createTime = createTime;
  }


  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getCmsUserId() {
    return cmsUserId;
  }

  public void setCmsUserId(int cmsUserId) {
    this.cmsUserId = cmsUserId;
  }

  public String getWalletAddr() {
    return walletAddr;
  }

  public void setWalletAddr(String walletAddr) {
    this.walletAddr = walletAddr;
  }

  public long getCreateTime() {
    return createTime;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  /**
   * Only walletAddr is quoted, since the other three values are numbers.
   */
  @Override
  public String toString() {
    return "BindWalletInfoBean{" +
        "id=" + id +
        ", cmsUserId=" + cmsUserId +
        ", walletAddr='" + walletAddr + '\'' +
        ", createTime=" + createTime +
        '}';
  }
}
