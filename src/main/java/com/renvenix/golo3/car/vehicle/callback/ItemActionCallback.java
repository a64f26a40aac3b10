package com.renvenix.golo3.car.vehicle.callback;

/**
 * A record tab that acts on its list from the title-bar menu (add, edit, delete); the menu choice
 * arrives through DataChangeCallback.onTitleRightClick.
 */
public interface ItemActionCallback extends DataChangeCallback {
}
