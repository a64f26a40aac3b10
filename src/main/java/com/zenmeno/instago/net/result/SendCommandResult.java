package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 车辆控制指令结果
 */
public class SendCommandResult implements Serializable {
}
