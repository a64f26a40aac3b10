/*
 * Declares an empty type whose instances have no fields and carry no data.
 */
package com.zenmeno.instago.net.result;

public class BindWalletAddressBean{
}
