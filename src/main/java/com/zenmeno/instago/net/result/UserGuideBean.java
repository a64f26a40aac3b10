/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.zenmeno.instago.net.result;

public class UserGuideBean {
}
