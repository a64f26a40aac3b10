package com.renvenix.golo3.business.notify;

/**
 * A pushed new version of the offline maps.
 */
public class MapUpdateNotifyLogic extends UpdateNotifyLogic {
}
