package com.renvenix.golo3.business.notify;

/**
 * The user's name changed on the server.
 */
public class UserNameNotifyLogic extends ProfileNotifyLogic {
}
