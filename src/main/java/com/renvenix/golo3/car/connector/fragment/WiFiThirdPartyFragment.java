/*
 * Drives linking a vehicle's device to a third-party Wi-Fi network from inside the
 * WiFiFlowManagerActivity wizard. The user enters an SSID, password and term mode, commands go out
 * through WiFiConnectorInterface, and replies come back through updateWiFiInfo and
 * updateWiFiResult, which update the screen and push flowStep to the host activity. savedSsid,
 * savedPassword, termMode, flowStep, reconnectState and operationPending are shared between the
 * click handlers, the reply handlers and the callback objects that receive this fragment. init
 * must run before any command or query, because serialNo, targetId and connectorInterface come
 * only from it.
 */
package com.renvenix.golo3.car.connector.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.connector.activity.WiFiFlowManagerActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.connector.interfaces.WiFiConnectorInterface;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterface;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.NullCheckUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ResourceUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.TaskRunner;
import com.renvenix.golo3.view.ClearEditText;
import com.renvenix.golo3.view.CommonDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.telecontroller.util.SessionUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the host activity's SelectionListener in onCreate, so wizard step changes arrive
 * in onSelected and toolbar actions arrive in onOptionRight.
 */
public class WiFiThirdPartyFragment extends Fragment implements View.OnClickListener, WiFiFlowManagerActivity.SelectionListener {
	LinearLayout contactWifiLayout;
	LinearLayout stateWifiLayout;
	private ClearEditText wifiNameInput;
	private ClearEditText wifiPwdInput;
	private RadioButton longTermRadio;
	private RadioButton temporaryRadio;

	TextView wifiNameText;
	TextView wifiPwdText;
	TextView stageEffectText;
	TextView stateText;
	ImageView stateImage;
	Button linkButton;

	/**
	 * Step number sent to the activity through setFlowStep. This code sets it to 0, 1 or 2, and
	 * failure replies are ignored while it is 2.
	 */
	int flowStep = 1;
	// 0：临时联接，1：长期链接
	int termMode = 0;
	// 并发送到远程
	boolean isSending = false;

	Dialog otherWifiDialog;

	private VehicleLogic vehicleLogic;

	String serialNo;
	String savedSsid = "";
	String savedPassword = "";

	/**
	 * When 1, a failure reply opens the reconnect dialog. Unlink, send and delete set it to 0
	 * before sending, so a failure from those commands does not offer a reconnect.
	 */
	int reconnectState = 1;
	boolean isLinked = false;
	boolean hasConnected = false;
	CommonDialog confirmDialog;
	CommonDialog reconnectDialog;

	CarArchivesInterface archivesInterface;
	private TrackInterface trackInterface;
	WiFiConnectorInterface connectorInterface;

	/**
	 * targetId starts as serialNo and is replaced only by a non-empty targetId argument. For
	 * example, init("A", "", …) gives "A", while init("A", "B", …) gives "B".
	 */
	public void init(String serialNo, String targetId, boolean modifyState, WiFiConnectorInterface inf) {
		this.serialNo = serialNo;
		this.targetId = serialNo;
		this.preferredId = targetId;

		this.hasModifyAuthority = modifyState;
		this.connectorInterface = inf;

		if (!NullCheckUtils.isEmpty(this.preferredId)) {
			this.targetId = this.preferredId;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((WiFiFlowManagerActivity) getActivity()).setSelectionListener(this);

		vehicleLogic = ServiceLocator.get(VehicleLogic.class);
		// Subscribes eventListener to event code 39 only. onDestroy removes it, so the two calls
		// pair up across the lifecycle.
		vehicleLogic.addListener(this.eventListener, new int[]{39});

		this.archivesInterface = new CarArchivesInterface(getActivity());
		this.trackInterface = new TrackInterface(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.wifi_thirdparty_fragment, container, false);

		bindViews(v);

		return v;
	}

	private void bindViews(View v) {
		contactWifiLayout = (LinearLayout) v.findViewById(R.id.lay_contact_wifi);
		stateWifiLayout = (LinearLayout) v.findViewById(R.id.lay_state_wifi);
		wifiNameInput = (ClearEditText) v.findViewById(R.id.wifi_name);
		wifiPwdInput = (ClearEditText) v.findViewById(R.id.wifi_pwd);

		longTermRadio = (RadioButton) v.findViewById(R.id.rdbtn_long_term);
		longTermRadio.setOnClickListener(this);
		temporaryRadio = (RadioButton) v.findViewById(R.id.rdbtn_temporary);
		temporaryRadio.setOnClickListener(this);

		// Temporary is checked by default, which matches termMode's initial value of 0.
		longTermRadio.setChecked(false);
		temporaryRadio.setChecked(true);

		stateImage = (ImageView) v.findViewById(R.id.img_state);

		stateText = (TextView) v.findViewById(R.id.txt_state);
		wifiNameText = (TextView) v.findViewById(R.id.txt_wifi_name);
		wifiPwdText = (TextView) v.findViewById(R.id.txt_wifi_pwd);
		stageEffectText = (TextView) v.findViewById(R.id.txt_stage_effect);

		linkButton = (Button) v.findViewById(R.id.btn_link_or_unlink_wifi);
		linkButton.setOnClickListener(this);

		// Both panels start hidden. onOptionRight(2) reveals the input panel, and the cancel reply
		// reveals the state panel.
		contactWifiLayout.setVisibility(View.GONE);
		stateWifiLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rdbtn_long_term:
			// Each radio handler unchecks the other radio and sets termMode, so termMode always
			// matches the visible choice: 1 for long-term, 0 for temporary.
			if (longTermRadio.isChecked()) {
				termMode = 1;
				temporaryRadio.setChecked(false);
			}
			break;
		case R.id.rdbtn_temporary:
			if (temporaryRadio.isChecked()) {
				termMode = 0;
				longTermRadio.setChecked(false);
			}
			break;
		case R.id.btn_link_or_unlink_wifi:
			// Unlinking sends command "1" with only targetId. Linking first goes through
			// checkNetwork, which checks that the device is online.
			if (isLinked) {// unlink Wi-Fi
				isSending = true;
				reconnectState = 0;
				connectorInterface.sendWifiCommand("1", null, targetId, null, null);
			} else { // link Wi-Fi
				checkNetwork();
			}
			operationPending = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches on cmdCode and errorCode. cmdCode 4 with errorCode 22 means the link query
	 * succeeded. cmdCode 12 carries the results of send (0), cancel (1), list (2) and delete (3).
	 * Any other cmdCode is treated as a link failure.
	 */
	public void updateWiFiInfo(GoloWiFiBean bean) {
		LoadingDialog.dismissLoading(getActivity());

		if (bean.getCmdCode() == 4 && bean.getErrorCode() == 22) { // 查询基本状态联动成功
			hasConnected = true;
			flowStep = 1;
			((WiFiFlowManagerActivity) getActivity()).setFlowStep(flowStep);
			// querySent stays true once set, so later successful status replies do not repeat the
			// Wi-Fi list query.
			if (!querySent) {
				querySent = true;
				queryWifiInfo();
			}
		} else if (bean.getCmdCode() == 12) {
			if (bean.getErrorCode() == 0) {
				// In long-term mode the credentials are also saved through the archives interface
				// after the device accepts them.
				if (termMode == 1) {
					sendWifiCredentials(savedSsid, savedPassword);
				}
				showRemindDialog(getString(R.string.third_party_wifi_time_remind));
				operationPending = false;
			} else if (bean.getErrorCode() == 1) { // 取消车机联系成功
				Toast.makeText(getActivity(), getString(R.string.cancelled_third_party_wifi), Toast.LENGTH_SHORT).show();
				contactWifiLayout.setVisibility(View.GONE);
				stateWifiLayout.setVisibility(View.VISIBLE);
				stateImage.setImageResource(R.drawable.third_party_wifi_unconnected);
				stateText.setText(getActivity().getString(
						R.string.third_party_wifi_unlink));
				stateText.setTextColor(getResources().getColor(
						R.color.darkgrey));
				linkButton.setText(getActivity().getString(
						R.string.third_party_wifi_im_link));
				linkButton.setBackgroundResource(R.drawable.green_btn_bg);

				// Clears the connector's serial, the stored link serial and state, and the
				// session, so that nothing still points at the cancelled link.
				connectorInterface.setSerialNo("");
				SharePreferenceUtils.getInstance().setWifiLinkSerial("");
				SharePreferenceUtils.getInstance().setWifiLinkState("");
				SessionUtils.setSession(null);

				isLinked = false;
				flowStep = 2;
				((WiFiFlowManagerActivity) getActivity()).setFlowStep(flowStep);
				operationPending = false;
			} else if (bean.getErrorCode() == 2) { // 查询第三方wifi信息成功
				List<HashMap<String, String>> wifiList = bean.getWifiList();
				// Only the first entry is used. A null or empty list leaves the fields, termMode
				// and flowStep unchanged.
				if (wifiList != null && wifiList.size() > 0) {
					wifiNameText.setText(wifiList.get(0).get("ssid"));
					wifiPwdText.setText(wifiList.get(0).get("password"));
					savedSsid = wifiList.get(0).get("ssid");
					savedPassword = wifiList.get(0).get("password");

					// A mark of "1" means long-term. Any other value, including a missing one,
					// falls back to temporary.
					if ("1".equals(wifiList.get(0).get("mark"))) {
						stageEffectText.setText(getActivity().getString(R.string.long_term));
						termMode = 1;
						longTermRadio.setChecked(true);
						temporaryRadio.setChecked(false);
					} else {
						stageEffectText.setText(getActivity().getString(R.string.temporary));
						termMode = 0;
						longTermRadio.setChecked(false);
						temporaryRadio.setChecked(true);
					}

					if (termMode == 1)
						sendWifiCredentials(savedSsid, savedPassword);

					flowStep = 0;
					((WiFiFlowManagerActivity) getActivity()).setFlowStep(flowStep);
				}
			} else if (bean.getErrorCode() == 3) { // 删除第三方wifi
				// deleteWifi receives savedSsid before it is cleared on the next line, so these
				// two steps must stay in this order.
				deleteWifi(savedSsid);
				savedSsid = "";
				savedPassword = "";
				termMode = 0;
				wifiNameText.setText("");
				wifiPwdText.setText("");
				stageEffectText.setText("");
				Toast.makeText(getActivity(), getString(R.string.third_party_delete), Toast.LENGTH_SHORT).show();
			}
		} else {
			// Any other command code counts as a failed link. It resets state to step 0, unless
			// the flow is already at step 2.
			if (flowStep != 2) {// 联动失败
				if (reconnectState == 1) {
					showReconnectDialog(getString(R.string.reconnect_wifi_hint));
				}

				hasConnected = false;
				SharePreferenceUtils.getInstance().setWifiLinkState("");
				flowStep = 0;
				((WiFiFlowManagerActivity) getActivity()).setFlowStep(flowStep);
				operationPending = false;
			}
		}

	}

	/**
	 * An errorCode of -1 is handled as a failure in the same way as updateWiFiInfo. An errorCode
	 * of 1000 counts only if no successful connection was seen. Any other code only dismisses the
	 * loading dialog.
	 */
	public void updateWiFiResult(int errorCode, String message) {
		LoadingDialog.dismissLoading(getActivity());
		if (errorCode == -1) {
			if (flowStep != 2) {// 联动失败
				if (reconnectState == 1) {
					showReconnectDialog(getString(R.string.reconnect_wifi_hint));
				}

				hasConnected = false;
				SharePreferenceUtils.getInstance().setWifiLinkState("");
				flowStep = 0;
				((WiFiFlowManagerActivity) getActivity()).setFlowStep(flowStep);
				operationPending = false;
			}
		} else if (errorCode == 1000) {
			if (flowStep != 2 && !hasConnected) {// 联动失败
				hasConnected = false;
				if (reconnectState == 1) {
					showReconnectDialog(getString(R.string.reconnect_wifi_hint));
				}

				SharePreferenceUtils.getInstance().setWifiLinkState("");
				flowStep = 0;
				((WiFiFlowManagerActivity) getActivity()).setFlowStep(flowStep);
				operationPending = false;
			}
		}
	}

	@Override
	public void onSelected(int step) {

		// Which step triggers a reset depends on the serial check. A serial that fails the check
		// resets on step 3, and one that passes resets on step 2.
		if (!NetworkUtils.checkSerialNo(serialNo)) {
			if (step == 3)
				connectorInterface.reset();
		} else {
			if (step == 2)
				connectorInterface.reset();
		}

		// 查询联动状态
		if (useAltFlow)
			queryStatusAsync();
		else {
			// On the default path, the link status and the stored Wi-Fi list are queried one after
			// the other. Only the status query shows the loading dialog.
			queryWifiStatus();
			queryWifiInfo();
		}
	}

	@Override
	public void onOptionRight(int action) {
		// Without modify authority every action is refused. Otherwise 0 sends the entered network,
		// 1 deletes the saved network and 2 opens the input form.
		if (!hasModifyAuthority)
			Toast.makeText(getActivity(), R.string.no_authority_modify, Toast.LENGTH_LONG).show();
		else if (action == 0) {

			// Only the name is required. An empty password is still sent.
			if (NullCheckUtils.isEmpty(wifiNameInput.getText().toString())) {
				Toast.makeText(getActivity(), getString(R.string.pl_third_party_wifi_name), Toast.LENGTH_SHORT).show();
			} else {
				LoadingDialog.showLoading(getActivity(), R.string.string_sending);
				savedSsid = wifiNameInput.getText().toString();
				savedPassword = wifiPwdInput.getText().toString();
				operationPending = false;
				isSending = true;
				reconnectState = 0;
				// Command "0" carries termMode as text. For example, long-term becomes "1".
				connectorInterface.sendWifiCommand("0", "" + termMode, targetId, savedSsid, savedPassword);
			}
		} else if (action == 1) {
			// Delete does nothing until an SSID is known, either from the list reply or from an
			// earlier send.
			if (!NullCheckUtils.isEmpty(savedSsid)) {
				reconnectState = 0;
				connectorInterface.sendWifiCommand("3", null, targetId, savedSsid, savedPassword);
				operationPending = false;
			}
		} else if (action == 2) {
			contactWifiLayout.setVisibility(View.VISIBLE);
			stateWifiLayout.setVisibility(View.GONE);
			wifiNameInput.setText(savedSsid);
			wifiPwdInput.setText(savedPassword);

			// Compares termMode as text, which gives the same result as termMode == 1.
			if ("1".equals("" + termMode)) {
				longTermRadio.setChecked(true);
				temporaryRadio.setChecked(false);
			} else {
				longTermRadio.setChecked(false);
				temporaryRadio.setChecked(true);
			}
			operationPending = false;
			flowStep = 1;
			((WiFiFlowManagerActivity) getActivity()).setFlowStep(flowStep);
		}
	}

	/**
	 * hasNetwork is set by checkNetwork. Together with goloLinkOk it chooses the icons and the OK
	 * label in showOtherWifiDialog.
	 */
	boolean hasNetwork = false;
	boolean goloLinkOk = false;
	String targetId;
	private String preferredId;
	private boolean hasModifyAuthority;
	private boolean querySent = false;
	boolean operationPending = false;
	boolean useAltFlow = false;

	/**
	 * Built at field initialisation and handed the fragment, so the listener can reach the
	 * fragment's state when event 39 arrives.
	 */
	private EventListener eventListener = new WiFiEventListener(this);

	/**
	 * Records whether the phone has a network, then asks the track interface whether the device is
	 * online. BoxOnlineCallback receives that answer.
	 */
	final void checkNetwork() {
		if (NetworkUtils.isNetworkAvailable(GoloApplication.context)) {
			hasNetwork = true;
		} else
			hasNetwork = false;

		LoadingDialog.showLoading(getActivity(), R.string.string_loading);
		trackInterface.queryDeviceState(serialNo, new BoxOnlineCallback(this));
	}

	private void queryWifiStatus() {
		LoadingDialog.showLoading(getActivity(), R.string.string_loading);
		archivesInterface.getWifiStatus(serialNo, new WifiLinkStateCallback(this));
	}

	final void queryStatusAsync() {
		LoadingDialog.showLoading(getActivity(), R.string.string_loading);
		// Tasks run on a TaskRunner keyed by this class's name, which is the same runner
		// deleteWifi uses.
		TaskRunner.get(getClass().getName()).execute(new BoxWifiQueryTask(this));
	}

	private void sendWifiCredentials(String ssid, String password) {
		archivesInterface.saveWifiInfo(serialNo, ssid, password, new WifiSaveCallback(this));
	}

	private void queryWifiInfo() {
		archivesInterface.getWifiList(serialNo, new WifiListQueryCallback(this));
	}

	private void deleteWifi(String ssid) {
		TaskRunner.get(getClass().getName()).execute(new WifiDeleteCallback(this, ssid));
	}

	/**
	 * Reads the displayed name and password, not the input fields, and is skipped when the name
	 * text is empty. It sends a JSON object such as
	 * {"21":{"name":"x","password":"y","permanent":"0"}} for temporary mode.
	 */
	final void submitWifiSettings() {
		if (!NullCheckUtils.isEmpty(wifiNameText.getText().toString())) {
			savedSsid = wifiNameText.getText().toString();
			savedPassword = wifiPwdText.getText().toString();

			JSONObject params = new JSONObject();
			JSONObject info = new JSONObject();
			try {
				info.put("name", savedSsid);
				info.put("password", savedPassword);
				info.put("permanent", "" + termMode);
				params.put("21", info);
			} catch (JSONException e) {
				// A JSONException is only printed, so the request still goes out with whatever
				// entries were added before the failure.
				e.printStackTrace();
			}
			LoadingDialog.showLoading(getActivity(), R.string.string_loading);
			archivesInterface.setWifiConfig(serialNo, params.toString(), new WifiSubmitCallback(this));
		}
	}

	@Override
	public void onDestroy() {
		// vehicleLogic is assigned only in onCreate, which is why it is null-checked here.
		if (vehicleLogic != null)
			vehicleLogic.removeListener(eventListener);
		super.onDestroy();
	}

	private void showReconnectDialog(String message) {
		// Dismisses any dialog that is already showing before it is replaced, so two reconnect
		// prompts never stack.
		if (reconnectDialog != null && reconnectDialog.isShowing()) {
			reconnectDialog.dismiss();
		}

		reconnectDialog = new CommonDialog(getActivity(), null, message, getString(R.string.gre_cancel),
				getString(R.string.immediately_connect));
		reconnectDialog.setOnDialogClickListener(new ReconnectDialogListener(this));
	}

	final void showRemindDialog(String msg) {
		if (null != confirmDialog && confirmDialog.isShowing())
			confirmDialog.dismiss();

		confirmDialog = new CommonDialog(getActivity(), null, msg, getString(R.string.gre_cancel),
				getString(R.string.confirm));
		// With the cancel button hidden, the remind dialog offers only confirm.
		confirmDialog.getCancelButton().setVisibility(View.GONE);
		confirmDialog.setOnDialogClickListener(new CancelDialogListener(this));
	}

	final void showOtherWifiDialog() {
		// Builds a new dialog only when none is showing, so repeated calls while it is open have
		// no effect.
		if (otherWifiDialog == null || !otherWifiDialog.isShowing()) {
			otherWifiDialog = new Dialog(getActivity());

			View view = LayoutInflater.from(getActivity()).inflate(R.layout.input_other_wifi, null);

			TextView phoneLink = (TextView) view.findViewById(R.id.phone_link);
			TextView goloLink = (TextView) view.findViewById(R.id.golo_link);
			if (hasNetwork) {
				phoneLink.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(
						R.drawable.diag_process_ok_b), null);
			} else
				phoneLink.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(
						R.drawable.diag_process_fail_b), null);

			if (goloLinkOk)
				goloLink.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(
						R.drawable.diag_process_ok_b), null);
			else
				goloLink.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(
						R.drawable.diag_process_fail_b), null);

			Button cancle = (Button) view.findViewById(R.id.cancle);
			Button ok = (Button) view.findViewById(R.id.ok);

			// OK reads "go ahead" only when both the phone network and the device link checks
			// passed. Otherwise it offers a retry.
			if (hasNetwork && goloLinkOk) {
				ok.setText(getString(R.string.car_go_ahead));
			} else
				ok.setText(getString(R.string.retry));

			cancle.setOnClickListener(new OtherWifiCancelListener(this));
			ok.setOnClickListener(new OtherWifiOkListener(this));

			otherWifiDialog.setCanceledOnTouchOutside(true);
			otherWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			otherWifiDialog.setContentView(view);
			otherWifiDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

			int[] size = ResourceUtils.getScreenSize();
			WindowManager.LayoutParams params = otherWifiDialog.getWindow().getAttributes();
			// The dialog is 90% of the screen width, for example 1080 * 9 / 10 = 972 pixels, with
			// the height wrapping its content.
			params.width = size[0] * 9 / 10;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			otherWifiDialog.getWindow().setAttributes(params);
			otherWifiDialog.show();
		}
	}
}
