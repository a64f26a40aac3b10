/*
 * Models a designated-driving order response with the same 26 String fields as
 * CallDringInfoResponse plus updateTime, 27 in all. It is built either through the positional
 * constructor taking every field, or empty and then filled by setters. No field is parsed or
 * validated here, so coordinates, price and times remain text for callers to convert. Its toString
 * prints every field except updateTime.
 */
package com.zenmeno.instago.net.result;

public class CallDrivingResponse
{
  /**
   * Package-private fields, so other classes in this package can bypass the accessors and write
   * them directly.
   */
  String id;
  String orderNo;
  String userId;
  String designatedOrderNo;
  /**
   * State is open text with no listed values, so comparisons must use the exact string received.
   */
  String orderState;
  String designatedType;
  String startAdress;
  /**
   * Text coordinates. Converting with Double.parseDouble fails on null with NullPointerException,
   * and on empty or malformed text with NumberFormatException.
   */
  String startLongitude;
  String startLatitude;
  String endAdress;
  String endLongitude;
  String endLatitude;
  /**
   * Amount as text. Parsing to BigDecimal keeps the decimal digits exact, while a double can round
   * values such as 0.1.
   */
  String orderPrice;
  String driverName;
  String driverDrivingTime;
  String driverAvatar;
  String driversPhone;
  String driversNo;
  /**
   * Time strings in an unspecified format. Compare them only after parsing, because string order
   * equals time order only for fixed-width, zero-padded formats.
   */
  String orderStartTime;
  String orderEndTime;
  String designatedStartTime;
  String designatedEndTime;
  String orderPayTime;
  String createUser;
  String createTime;
  String updateUser;
  /**
   * The one field absent from CallDringInfoResponse. It is stored by the constructor and the
   * setter but omitted from toString.
   */
  String updateTime;

  /**
   * Creates an instance with all 27 fields null, to be filled by setters.
   */
  public CallDrivingResponse()
  {
  }

  /**
   * Takes 27 positional String parameters in field order, ending with updateTime. Swapping two,
   * for example startLongitude and startLatitude, still compiles and stores them crosswise.
   */
  public CallDrivingResponse(String id, String orderNo, String userId, String designatedOrderNo, String orderState, String designatedType, String startAdress, String startLongitude, String startLatitude, String endAdress, String endLongitude, String endLatitude, String orderPrice, String driverName, String driverDrivingTime, String driverAvatar, String driversPhone, String driversNo, String orderStartTime, String orderEndTime, String designatedStartTime, String designatedEndTime, String orderPayTime, String createUser, String createTime, String updateUser, String updateTime)
  {
    this.id = id;
    this.orderNo = orderNo;
    this.userId = userId;
    this.designatedOrderNo = designatedOrderNo;
    this.orderState = orderState;
    this.designatedType = designatedType;
    this.startAdress = startAdress;
    this.startLongitude = startLongitude;
    this.startLatitude = startLatitude;
    this.endAdress = endAdress;
    this.endLongitude = endLongitude;
    this.endLatitude = endLatitude;
    this.orderPrice = orderPrice;
    this.driverName = driverName;
    this.driverDrivingTime = driverDrivingTime;
    this.driverAvatar = driverAvatar;
    this.driversPhone = driversPhone;
    this.driversNo = driversNo;
    this.orderStartTime = orderStartTime;
    this.orderEndTime = orderEndTime;
    this.designatedStartTime = designatedStartTime;
    this.designatedEndTime = designatedEndTime;
    this.orderPayTime = orderPayTime;
    this.createUser = createUser;
    this.createTime = createTime;
    this.updateUser = updateUser;
    this.updateTime = updateTime;
  }

  /**
   * The updateTime accessors come first, out of field order; the rest follow declaration order.
   */
  public String getUpdateTime()
  {
    return updateTime;
  }

  public void setUpdateTime(String updateTime)
  {
    this.updateTime = updateTime;
  }

  /**
   * Getters return the stored String reference. Strings are immutable, so callers cannot alter
   * this object through it.
   */
  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getOrderNo()
  {
    return orderNo;
  }

  public void setOrderNo(String orderNo)
  {
    this.orderNo = orderNo;
  }

  public String getUserId()
  {
    return userId;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }

  public String getDesignatedOrderNo()
  {
    return designatedOrderNo;
  }

  public void setDesignatedOrderNo(String designatedOrderNo)
  {
    this.designatedOrderNo = designatedOrderNo;
  }

  /**
   * Setters store any value, including null or empty, without checks.
   */
  public String getOrderState()
  {
    return orderState;
  }

  public void setOrderState(String orderState)
  {
    this.orderState = orderState;
  }

  public String getDesignatedType()
  {
    return designatedType;
  }

  public void setDesignatedType(String designatedType)
  {
    this.designatedType = designatedType;
  }

  /**
   * The misspelled Adress is part of the accessor names, so renaming it changes the API every
   * caller uses.
   */
  public String getStartAdress()
  {
    return startAdress;
  }

  public void setStartAdress(String startAdress)
  {
    this.startAdress = startAdress;
  }

  public String getStartLongitude()
  {
    return startLongitude;
  }

  public void setStartLongitude(String startLongitude)
  {
    this.startLongitude = startLongitude;
  }

  public String getStartLatitude()
  {
    return startLatitude;
  }

  public void setStartLatitude(String startLatitude)
  {
    this.startLatitude = startLatitude;
  }

  public String getEndAdress()
  {
    return endAdress;
  }

  public void setEndAdress(String endAdress)
  {
    this.endAdress = endAdress;
  }

  public String getEndLongitude()
  {
    return endLongitude;
  }

  public void setEndLongitude(String endLongitude)
  {
    this.endLongitude = endLongitude;
  }

  public String getEndLatitude()
  {
    return endLatitude;
  }

  public void setEndLatitude(String endLatitude)
  {
    this.endLatitude = endLatitude;
  }

  public String getOrderPrice()
  {
    return orderPrice;
  }

  public void setOrderPrice(String orderPrice)
  {
    this.orderPrice = orderPrice;
  }

  /**
   * Driver fields have no defaults and read as null until set.
   */
  public String getDriverName()
  {
    return driverName;
  }

  public void setDriverName(String driverName)
  {
    this.driverName = driverName;
  }

  public String getDriverDrivingTime()
  {
    return driverDrivingTime;
  }

  public void setDriverDrivingTime(String driverDrivingTime)
  {
    this.driverDrivingTime = driverDrivingTime;
  }

  public String getDriverAvatar()
  {
    return driverAvatar;
  }

  public void setDriverAvatar(String driverAvatar)
  {
    this.driverAvatar = driverAvatar;
  }

  public String getDriversPhone()
  {
    return driversPhone;
  }

  public void setDriversPhone(String driversPhone)
  {
    this.driversPhone = driversPhone;
  }

  public String getDriversNo()
  {
    return driversNo;
  }

  public void setDriversNo(String driversNo)
  {
    this.driversNo = driversNo;
  }

  public String getOrderStartTime()
  {
    return orderStartTime;
  }

  public void setOrderStartTime(String orderStartTime)
  {
    this.orderStartTime = orderStartTime;
  }

  public String getOrderEndTime()
  {
    return orderEndTime;
  }

  public void setOrderEndTime(String orderEndTime)
  {
    this.orderEndTime = orderEndTime;
  }

  public String getDesignatedStartTime()
  {
    return designatedStartTime;
  }

  public void setDesignatedStartTime(String designatedStartTime)
  {
    this.designatedStartTime = designatedStartTime;
  }

  public String getDesignatedEndTime()
  {
    return designatedEndTime;
  }

  public void setDesignatedEndTime(String designatedEndTime)
  {
    this.designatedEndTime = designatedEndTime;
  }

  /**
   * Payment time stays null until set, and nothing here ties it to orderState.
   */
  public String getOrderPayTime()
  {
    return orderPayTime;
  }

  public void setOrderPayTime(String orderPayTime)
  {
    this.orderPayTime = orderPayTime;
  }

  public String getCreateUser()
  {
    return createUser;
  }

  public void setCreateUser(String createUser)
  {
    this.createUser = createUser;
  }

  public String getCreateTime()
  {
    return createTime;
  }

  public void setCreateTime(String createTime)
  {
    this.createTime = createTime;
  }

  public String getUpdateUser()
  {
    return updateUser;
  }

  public void setUpdateUser(String updateUser)
  {
    this.updateUser = updateUser;
  }

  /**
   * Omits updateTime. Null fields print as 'null' in quotes, so null and the literal text null
   * look alike, and the driver's phone number appears in full.
   */
  @Override
  public String toString()
  {
    return "CallDrivingResponse{" +
        "id='" + id + '\'' +
        ", orderNo='" + orderNo + '\'' +
        ", userId='" + userId + '\'' +
        ", designatedOrderNo='" + designatedOrderNo + '\'' +
        ", orderState='" + orderState + '\'' +
        ", designatedType='" + designatedType + '\'' +
        ", startAdress='" + startAdress + '\'' +
        ", startLongitude='" + startLongitude + '\'' +
        ", startLatitude='" + startLatitude + '\'' +
        ", endAdress='" + endAdress + '\'' +
        ", endLongitude='" + endLongitude + '\'' +
        ", endLatitude='" + endLatitude + '\'' +
        ", orderPrice='" + orderPrice + '\'' +
        ", driverName='" + driverName + '\'' +
        ", driverDrivingTime='" + driverDrivingTime + '\'' +
        ", driverAvatar='" + driverAvatar + '\'' +
        ", driversPhone='" + driversPhone + '\'' +
        ", driversNo='" + driversNo + '\'' +
        ", orderStartTime='" + orderStartTime + '\'' +
        ", orderEndTime='" + orderEndTime + '\'' +
        ", designatedStartTime='" + designatedStartTime + '\'' +
        ", designatedEndTime='" + designatedEndTime + '\'' +
        ", orderPayTime='" + orderPayTime + '\'' +
        ", createUser='" + createUser + '\'' +
        ", createTime='" + createTime + '\'' +
        ", updateUser='" + updateUser + '\'' +
        '}';
  }
}
