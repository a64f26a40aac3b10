package com.renvenix.golo3.o2o.activity;

import com.renvenix.golo3.view.AdaptCarDialogWithView;

/**
 * The "does not fit your car" dialog of the service order: the right button orders anyway, the
 * left one gives up.
 */
class AdaptCarCallback implements AdaptCarDialogWithView.OnClickItemListen {

	private final OrderSumbitActivity activity;

	AdaptCarCallback(OrderSumbitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void leftClick() {
		if (activity.adaptCarDialog != null) {
			activity.adaptCarDialog.dismiss();
		}
	}

	@Override
	public void rightClick() {
		if (activity.adaptCarDialog != null) {
			activity.adaptCarDialog.dismiss();
		}
		activity.sendOrder();
	}
}
