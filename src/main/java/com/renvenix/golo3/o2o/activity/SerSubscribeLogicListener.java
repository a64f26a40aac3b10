package com.renvenix.golo3.o2o.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * BusiLogic events of the service booking page: the booking details of the service arrived
 * (event 36); the page is then built with the time picker set up from them. A booking with its
 * place (product type "2") was taken (event 37): it goes on to the submit screen.
 */
class SerSubscribeLogicListener implements MessageListener {

	static final int EVENT_SUBSCRIBE_DETAIL = 36;
	static final int EVENT_PLACE_CHECKED = 37;

	private final SerSubscribeActivity activity;

	SerSubscribeLogicListener(SerSubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (activity.isFinishing() || msgId != EVENT_SUBSCRIBE_DETAIL && msgId != EVENT_PLACE_CHECKED) {
			return;
		}
		LoadingDialog.dismiss(activity);
		String status = args != null && args.length > 0 ? String.valueOf(args[0]) : BusiLogic.FAIL_STATUS;
		if (msgId == EVENT_PLACE_CHECKED) {
			if (BusiLogic.FAIL_STATUS.equals(status)) {
				Toast.makeText(activity, R.string.submit_info_failed, Toast.LENGTH_SHORT).show();
			} else {
				activity.goToSubmit();
			}
			return;
		}
		if (BusiLogic.FAIL_STATUS.equals(status)) {
			Toast.makeText(activity, R.string.load_data_failed, Toast.LENGTH_SHORT).show();
		}
		Subscribe subscribe = BusiLogic.SUCCESS_STATUS.equals(status) && args.length > 1 && args[1] instanceof Subscribe
				? (Subscribe) args[1] : null;
		activity.subscribe = subscribe;
		activity.initView();
		activity.setupTimePicker(subscribe);
	}
}
