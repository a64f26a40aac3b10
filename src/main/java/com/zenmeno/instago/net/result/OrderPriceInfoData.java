package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 订单费用项
 */
public class OrderPriceInfoData implements Serializable {
}
