/*
 * Main red-packet screen with shake, steal and collect buttons. On creation it registers for
 * message 23 and loads the user's state, which is shown as text when the reply is not empty.
 * Collect registers for message 22 when needed and calls requestRedPacket(1). The reply opens
 * RedPacketResultActivity with type 1, adding isGetType 5, the amount, an id and the first stolen
 * entry's owner when the amount is positive, and isGetType 6 in every other case. Shake and
 * collect first pass checkCollectable, and onStop drops the 22 listener, resets canCollect and
 * dismisses the loading dialog.
 */
package com.renvenix.golo3.redpacket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.redpacket.RedPacketBusiness;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.redpacket.model.StolenInfo;
import com.renvenix.golo3.setting.activity.FunctionIntroductionActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.CarBindUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketManagerActivity extends BaseActivity implements MessageListener {
	private TextView stateText;
	private Button shakeButton;
	private Button thiefButton;
	private Button collectButton;
	private RedPacketBusiness redPacketLogic;
	private boolean canCollect=true;  //防止红包未领完又启动查询
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initLogic();
	}

	@Override
	public void onClick(View v) {
		// Each click is reported to NBSEventTrace before the normal handling.
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.shake_btn:
			if (checkCollectable()) {
				Intent it = new Intent(this, ShakeRedPacketActivity.class);
				startActivity(it);
			}
			break;
		case R.id.thief_btn:
			// Stealing opens the friends list without the car check.
			startActivity(new Intent(this, RedPacketFriendsActivity.class));
			break;
		case R.id.collect_btn:
			if (checkCollectable()) {
				if(!NetworkUtils.isFastClick()) {
					// isFastClick filters double taps. canCollect blocks further requests until
					// the code 22 reply or onStop sets it back to true.
					if(canCollect) {
						canCollect = false;
						registerListener();
						LoadingDialog.show(context, R.string.confirm_red_packet_collect);
						redPacketLogic.requestRedPacket(1);
					}
				}
			}
			break;
		}
	}

	@Override
	protected void rightClick(int what) {
		super.rightClick(what);
		switch (what) {
		case 0:
			Intent intent = new Intent(context, FunctionIntroductionActivity.class);
			intent.putExtra("type", "13");
			startActivity(intent);
			break;
		}
	}

	private void initViews() {
		initView(R.string.play_red_packet, R.layout.all_red_packet);
		stateText = (TextView) findViewById(R.id.red_packet_state);
		shakeButton = (Button) findViewById(R.id.shake_btn);
		thiefButton = (Button) findViewById(R.id.thief_btn);
		collectButton = (Button) findViewById(R.id.collect_btn);
		shakeButton.setText(NetworkUtils.formatButtonText(25, resources.getString(R.string.shake_red_packet),
				resources.getString(R.string.single_shake)));
		thiefButton.setText(NetworkUtils.formatButtonText(25, resources.getString(R.string.thief_red_packet),
				resources.getString(R.string.single_thief)));
		collectButton.setText(NetworkUtils.formatButtonText(25, resources.getString(R.string.collect_red_packet_btn),
				resources.getString(R.string.single_collect)));
		shakeButton.setOnClickListener(this);
		thiefButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
	}

	private void initLogic() {
		redPacketLogic = ServiceLocator.get(RedPacketBusiness.class);
		// Only 23 is registered here; 22 is added on each collect request and removed in onStop.
		redPacketLogic.addListener(this, 23);
		LoadingDialog.show(context, R.string.string_loading);
		redPacketLogic.loadMyState();
	}

	private void registerListener() {
		// The hasListener check keeps repeated collect taps from registering a second listener.
		if (redPacketLogic != null && !redPacketLogic.hasListener(22)) {
			redPacketLogic.addListener(this, 22);
		}
	}

	private void unregisterListener() {
		if (redPacketLogic != null && redPacketLogic.hasListener(22)) {
			redPacketLogic.removeListener(this, 22);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessageReceive(Object sender, int what, Object... args) {
		if (sender instanceof RedPacketBusiness) {
			switch (what) {
			case 23:
				LoadingDialog.dismiss(context);
				if (args != null && args.length > 0) {
					String appState = (String) args[0];
					if (!TextUtils.isEmpty(appState)) {
						stateText.setText(appState);
					}
				}
				break;
			case 22:
				// Any reply 22 re-enables collecting, whatever its outcome.
				canCollect=true;
				LoadingDialog.dismiss(context);
				Intent resultIntent = new Intent(this, RedPacketResultActivity.class);
				resultIntent.putExtra("type", 1);
				if (args != null && args.length > 0) {
					String retCode = (String) args[0];
					if (retCode.equals("0")) {
						JSONObject jo = (JSONObject) args[1];
						try {
							// Success needs an amount that is present and above zero: "0.5" leads
							// to isGetType 5, while "0" leaves the try block and reaches the
							// isGetType 6 lines below.
							if (jo != null && jo.has("amount") && !jo.isNull("amount")) {
								String amount = jo.getString("amount");
								if (Float.valueOf(amount) > 0) {
									String lastOpenId = "";
									List<StolenInfo> stolenInfos = new ArrayList<StolenInfo>();
									if (jo.has("detail") && !jo.isNull("detail")) {
										JSONArray jsonArray = jo.getJSONArray("detail");
										// Detail entries are parsed by RedPacketBusiness, and only
										// the first one supplies ownerName and userId.
										stolenInfos.addAll(redPacketLogic.parseStolenInfos(jsonArray));
									}
									if (jo.has("id") && !jo.isNull("id")) {
										// When id is absent, an empty string is sent as the id.
										lastOpenId = jo.getString("id");
									}
									if (!stolenInfos.isEmpty()) {
										StolenInfo stolenInfo = stolenInfos.get(0);
										resultIntent.putExtra("ownerName", stolenInfo.getUserName());
										resultIntent.putExtra("userId", stolenInfo.getUserId());
									}
									resultIntent.putExtra("money", amount);
									resultIntent.putExtra("isGetType", 5);
									resultIntent.putExtra("id", lastOpenId);
									startActivity(resultIntent);
									break;
								}
							}
						} catch (JSONException e) {
							// Malformed JSON in the reply is reported as isGetType 6.
							e.printStackTrace();
							resultIntent.putExtra("isGetType", 6);
							startActivity(resultIntent);
							break;
						}
					} else {
						resultIntent.putExtra("isGetType", 6);
						startActivity(resultIntent);
						break;
					}
				} else {
					resultIntent.putExtra("isGetType", 6);
					startActivity(resultIntent);
					break;
				}
				// Reached when the code is "0" but the object is null, lacks an amount or has an
				// amount not above zero.
				resultIntent.putExtra("isGetType", 6);
				startActivity(resultIntent);
				break;
			}
		}
	}

	// Looks for a car with a serial number whose belong flag is "0"; asks to bind one when none is found
	private boolean checkCollectable() {
		boolean ret = false;
		// Without a login the method returns false and no bind tip is shown.
		if (DiagnoseProcessManager.checkLogin(context)) {
			VehicleLogic vl = ServiceLocator.get(VehicleLogic.class);
			List<CarCord> list = vl.getCarList();
			CarCord car;
			int size = list.size();
			for (int i = 0; i < size; i++) {
				car = list.get(i);
				// Cars with an empty serial number or an empty belong value are skipped.
				if (car != null && !StringUtils2.isEmpty(car.getSerial_no()) && !StringUtils2.isEmpty(car.getBelong())) {
					if ("0".equals(car.getBelong())) {
						ret = true;
						break;
					}
				}
			}

			if (!ret) {
				CarBindUtils.showBindTip(context);
			}
		}
		return ret;
	}

	@Override
	protected void onStop() {
		// Dropping the 22 listener means a reply that arrives after the screen leaves is not
		// handled here, and resetting canCollect lets the next collect tap send a new request.
		super.onStop();
		unregisterListener();
		canCollect = true;
		LoadingDialog.dismiss(context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (redPacketLogic != null) {
			// Called without a message code, unlike the 22-only removal in unregisterListener.
			redPacketLogic.removeListener(this);
		}
	}
}
