package com.renvenix.golo3.business.notify;

/**
 * The user's information changed on the server.
 */
public class UserInfoNotifyLogic extends ProfileNotifyLogic {
}
