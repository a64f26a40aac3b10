package com.renvenix.golo3.business.notify;

/**
 * A pushed new version of the application.
 */
public class AppUpdateNotifyLogic extends UpdateNotifyLogic {
}
