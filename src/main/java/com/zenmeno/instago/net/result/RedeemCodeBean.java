package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 兑换码结果
 */
public class RedeemCodeBean implements Serializable {
}
