package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.accept.AcceptLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Answers of the rescue logic for the rescue screen: people around, the help labels
 * of the tab, a sent request (the waiting clock starts and the wait screen opens), the request
 * list, added money and a grabbed request; the accept logic's news moves the unread mark.
 */
class LogicCallBack implements MessageListener {

	private final EmergencyActivity activity;

	LogicCallBack(EmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (activity.isFinishing() || activity.activityFinishing) {
			return;
		}
		if (sender instanceof AcceptLogic) {
			activity.updateRightMenuAlert(activity.voiceType == 2 ? 2 : 1);
			return;
		}
		if (!(sender instanceof EmergencyLogic)) {
			return;
		}
		LoadingDialog.dismiss();
		EmergencyLogic logic = (EmergencyLogic) sender;
		boolean ok = args != null && args.length > 0 && "suc".equals(args[0]);
		switch (msgId) {
		case EmergencyLogic.NEARBY_USERS:
		case EmergencyLogic.NEARBY_EMERGENCIES:
			// the people around are counted and drawn from the nearby counts; the tab's help
			// labels come next
			logic.requestLabels(activity.voiceType + 1);
			break;
		case EmergencyLogic.LABELS:
			if (ok) {
				ArrayList<EmergencyLabel> labels = new ArrayList<EmergencyLabel>(logic.labels);
				if (activity.voiceType == 1) {
					activity.shopItems = labels;
				} else {
					activity.vmItems = labels;
				}
				activity.emyLabels.clear();
				activity.emyLabels.addAll(labels);
				activity.gridAdapter.notifyDataSetChanged();
			}
			break;
		case EmergencyLogic.PUBLISHED:
			if (!ok) {
				Toast.makeText(activity, R.string.emergency_publish_fail, Toast.LENGTH_SHORT).show();
				break;
			}
			activity.resetVoiceRecord();
			if (logic.lastEmergency != null) {
				activity.orderId = logic.lastEmergency.getId();
				activity.searchParams.setEmergency_id(activity.orderId);
				activity.searchParams.setSend_count(logic.lastEmergency.getSend_count());
			}
			startWaitingClock();
			Intent intent = new Intent(activity, EmergencyWaitActivity.class);
			intent.putExtra("target_type", activity.voiceType);
			intent.putExtra("params", activity.searchParams);
			activity.startActivity(intent);
			break;
		case EmergencyLogic.EMERGENCY_PAGE:
			activity.emyList = new ArrayList<EmergencyMy>(logic.emergencies);
			if (!ok) {
				Toast.makeText(activity, R.string.load_data_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		case EmergencyLogic.PAID:
			Toast.makeText(activity, ok ? R.string.emergency_addmoney : R.string.emergency_addmoney_fail,
					Toast.LENGTH_SHORT).show();
			break;
		case EmergencyLogic.GRABBED:
			Toast.makeText(activity, ok ? R.string.emergency_grab_order_success : R.string.sorry_to_has_grabed,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * The ring fills in 15 minutes: one tick every 7.5 s, 120 ticks, on the screen's thread (its
	 * clock); the ticks end when the clock (min15) is shut down.
	 */
	private void startWaitingClock() {
		if (activity.min15 != null) {
			activity.min15.shutdown();
		}
		activity.timeCount = 0;
		activity.timerProgress.setMax(120);
		activity.timerProgress.setProgress(0);
		activity.timerProgress.setVisibility(View.VISIBLE);
		activity.voice_layout.setVisibility(View.GONE);
		final ScheduledThreadPoolExecutor clock = new ScheduledThreadPoolExecutor(1);
		activity.min15 = clock;
		activity.uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!clock.isShutdown()) {
					activity.new RecordTickTask().run();
					activity.uiHandler.postDelayed(this, 7500);
				}
			}
		}, 7500);
	}
}
