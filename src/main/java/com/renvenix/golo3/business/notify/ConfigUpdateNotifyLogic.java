package com.renvenix.golo3.business.notify;

/**
 * A pushed new version of the diagnosis configuration.
 */
public class ConfigUpdateNotifyLogic extends UpdateNotifyLogic {
}
