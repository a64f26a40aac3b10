/*
 * Wraps a list of CarInfoData entries under a single data field.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class CarForNearBean {

  private List<CarInfoData> data ;

  public List<CarInfoData> getData() {
    return data;
  }

  public void setData(List<CarInfoData> data) {
    this.data = data;
  }
}
