/*
 * Models a response envelope with two integer status codes, a message, and a list of entries, each
 * binding a steward servicer to a vehicle. The outer class and the nested entry type are both
 * Serializable. The list field is typed as the List interface, so serialization only succeeds if
 * the concrete list is serializable too. Nothing here interprets the status codes or the binding
 * status.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;
import java.util.List;

public class BindStewardProvidersResponse implements Serializable {

  /**
   * Unset status codes stay 0, and no code here decides whether errcode or retcode marks success.
   */
  private int errcode;
  private String message;
  private int retcode;
  /**
   * Null until set; getData hands back the stored list itself, so changes made through it affect
   * this object.
   */
  private List<DataBean> data;

  public int getErrcode() {
    return errcode;
  }

  public void setErrcode(int errcode) {
    this.errcode = errcode;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public int getRetcode() {
    return retcode;
  }

  public void setRetcode(int retcode) {
    this.retcode = retcode;
  }

  public List<DataBean> getData() {
    return data;
  }

  public void setData(List<DataBean> data) {
    this.data = data;
  }

  /**
   * Includes data, whose own toString prints each entry through DataBean.toString.
   */
  @Override
  public String toString() {
    return "BindStewardProvidersResponse{" +
        "errcode=" + errcode +
        ", message='" + message + '\'' +
        ", retcode=" + retcode +
        ", data=" + data +
        '}';
  }

  /**
   * Static, so entries can exist without an enclosing response instance.
   */
  public static class DataBean implements Serializable {
    /**
     * Not set by the constructor, so it stays null unless setVehId is called; it is also left out
     * of toString.
     */
    private  String vehId;

    public String getVehId() {
      return vehId;
    }

    public void setVehId(String vehId) {
      this.vehId = vehId;
    }

    /**
     * Set by the constructor but, like vehId, absent from toString.
     */
    private  String peopleRoleId;
    private String id;
    private String vehNo;
    private String bindingStatus;
    private String stewardServicerId;
    private String stewardServicerName;
    private String stewardServicerImg;
    private String stewardServicerNickName;
    private String mobileAccount;

    /**
     * The only constructor, so all nine values are required. They are positional and every one is
     * a String, so swapped arguments still compile.
     */
    public DataBean(String peopleRoleId,String id, String vehNo, String bindingStatus, String stewardServicerId, String stewardServicerName, String stewardServicerImg, String stewardServicerNickName, String mobileAccount) {
      this.peopleRoleId = peopleRoleId;
      this.id = id;
      this.vehNo = vehNo;
      this.bindingStatus = bindingStatus;
      this.stewardServicerId = stewardServicerId;
      this.stewardServicerName = stewardServicerName;
      this.stewardServicerImg = stewardServicerImg;
      this.stewardServicerNickName = stewardServicerNickName;
      this.mobileAccount = mobileAccount;
    }

    public String getMobileAccount() {
      return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
      this.mobileAccount = mobileAccount;
    }

    public String getPeopleRoleId() {
      return peopleRoleId;
    }

    public void setPeopleRoleId(String peopleRoleId) {
      this.peopleRoleId = peopleRoleId;
    }

    public String getId()
    {
      return id;
    }

    public void setId(String id)
    {
      this.id = id;
    }

    public String getVehNo()
    {
      return vehNo;
    }

    public void setVehNo(String vehNo)
    {
      this.vehNo = vehNo;
    }

    public String getBindingStatus()
    {
      return bindingStatus;
    }

    public void setBindingStatus(String bindingStatus)
    {
      this.bindingStatus = bindingStatus;
    }

    public String getStewardServicerId()
    {
      return stewardServicerId;
    }

    public void setStewardServicerId(String stewardServicerId)
    {
      this.stewardServicerId = stewardServicerId;
    }

    public String getStewardServicerName()
    {
      return stewardServicerName;
    }

    public void setStewardServicerName(String stewardServicerName)
    {
      this.stewardServicerName = stewardServicerName;
    }

    public String getStewardServicerImg()
    {
      return stewardServicerImg;
    }

    public void setStewardServicerImg(String stewardServicerImg)
    {
      this.stewardServicerImg = stewardServicerImg;
    }

    public String getStewardServicerNickName()
    {
      return stewardServicerNickName;
    }

    public void setStewardServicerNickName(String stewardServicerNickName)
    {
      this.stewardServicerNickName = stewardServicerNickName;
    }

    /**
     * Labels vehNo as veh_no, unlike the field name, and prints neither vehId nor peopleRoleId.
     */
    @Override
    public String toString() {
      return "DataBean{" +
          "id='" + id + '\'' +
          ", veh_no='" + vehNo + '\'' +
          ", bindingStatus='" + bindingStatus + '\'' +
          ", stewardServicerId='" + stewardServicerId + '\'' +
          ", stewardServicerName='" + stewardServicerName + '\'' +
          ", stewardServicerImg='" + stewardServicerImg + '\'' +
          ", stewardServicerNickName='" + stewardServicerNickName + '\'' +
          ", mobileAccount='" + mobileAccount + '\'' +
          '}';
    }
  }
}
