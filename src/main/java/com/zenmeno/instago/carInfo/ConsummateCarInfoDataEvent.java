/*
 * Wraps one CarInfoData so it can be passed around as a single event object; the setter can
 * replace the wrapped value.
 */
package com.zenmeno.instago.carInfo;

import com.zenmeno.instago.net.result.CarInfoData;

/**
 * 车辆信息
 */
public class ConsummateCarInfoDataEvent {

  private CarInfoData carInfoData;

  public ConsummateCarInfoDataEvent(CarInfoData carInfoData) {
    this.carInfoData = carInfoData;
  }

  public CarInfoData getCarInfoData() {
    return carInfoData;
  }

  public void setCarInfoData(CarInfoData carInfoData) {
    this.carInfoData = carInfoData;
  }
}
