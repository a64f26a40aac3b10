package com.renvenix.golo3.car.vehicle.callback;

/**
 * A tab of the car records / inspection screens. The screen passes the tap on its title-bar
 * button to the tab shown (onTitleRightClick with the button's id). The tabs name their handler
 * in several ways; each overrides the one it uses, and the default hands the tap to all of them.
 */
public interface DataChangeCallback {

	default void onTitleRightClick(int id) {
		onItemAction(id);
		onOptionSelected(id);
		onActionClick(id);
		onActionSelected(id);
	}

	default void onItemAction(int id) {
	}

	default void onOptionSelected(int id) {
	}

	default void onActionClick(int id) {
	}

	default void onActionSelected(int id) {
	}

	/** The car or its data changed: the tab loads its data again. */
	default void reloadData() {
	}
}
