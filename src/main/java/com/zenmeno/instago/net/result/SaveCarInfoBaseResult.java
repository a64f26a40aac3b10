package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 保存车辆信息的结果
 */
public class SaveCarInfoBaseResult implements Serializable {
}
