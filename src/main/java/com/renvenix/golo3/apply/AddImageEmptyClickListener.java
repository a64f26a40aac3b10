package com.renvenix.golo3.apply;

/**
 * The add tile of a row without pictures: opens the picture picker for the places left in the row.
 * The same as AddImageClickListener.
 */
class AddImageEmptyClickListener extends AddImageClickListener {
	AddImageEmptyClickListener(ApplyCertificationActivity activity, int type, int num) {
		super(activity, type, num);
	}
}
