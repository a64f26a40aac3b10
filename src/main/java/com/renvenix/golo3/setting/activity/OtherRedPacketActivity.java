/*
 * Shows a paged list of red packet records filtered by three tabs, and runs the pay-password and
 * phone-binding flows from the title bar. List queries go through requestPackets to the shared
 * RedPacketLogic. Every reply comes back later through onMessageReceive, keyed by an integer
 * request id. The canRequest flag is cleared when a query is sent and set again only by a list
 * reply (id 6), so at most one list query is pending at a time. pageIndex, requestType and
 * loadMore record that query, so its reply is either appended to the list or replaces it.
 */
package com.renvenix.golo3.setting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.im.mine.logic.RedPacketLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInfo;
import com.renvenix.golo3.interfaces.im.mine.model.RedItem;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.setting.adapter.RedListAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ErrorCodeUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.KJListView.OnRefreshListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OtherRedPacketActivity extends BaseActivity implements
		MessageListener, OnRefreshListener {
	private KJListView redList;
	private RedListAdapter redPacketAdapter;
	private RedPacketLogic redPacketLogic;
	private List<RedItem> redPackets;
	/**
	 * buttonLayout's children at indexes 0, 2 and 4 are the tabs that highlightTab recolours;
	 * indexes 1 and 3 are skipped.
	 */
	private LinearLayout buttonLayout,getTotalLayout,setTotalLayout,noUseLayout;
	private RelativeLayout noDataLayout;
	/**
	 * Reassigned on every highlightTab pass to the inner layout of whichever tab is being
	 * recoloured, not only the selected one.
	 */
	private LinearLayout selectedTab = null;

	private TextView transTv,rechargeTv,helpTv,sendMsgTv;
	PayPasswordDialog payPasswordDialog;
	/**
	 * Picks the wording in showPayPasswordDialog: 0 gives the set text, 1 the reset text. It is
	 * incremented after each show and reset to 0 only by the id 2 reply.
	 */
	int payPasswordStep = 0;

	Dialog verifyDialog;
	private EditText phoneEdit;
	private EditText checkCodeEdit;
	private Timer timer;
	private TimerTask countdownTask;
	Button resendButton;
	private Button checkCodeButton;
	private TextView noDataGuideText;
	private String phoneNumber;
	String mobileNumber;
	String verifyCodeText;
	private boolean loadMore = false;
	/**
	 * Cleared by requestPackets and set again only when a list reply arrives. While false, every
	 * list request is dropped.
	 */
	private boolean canRequest = true;
	private int pageIndex = 0;
	// 请求的类型
	private int requestType = 1;
	/**
	 * One listener shared by the resend, check and cancel buttons of the verify dialog; it
	 * receives this activity.
	 */
	private View.OnClickListener clickListener = new VerifyDialogClickListener(this);
	/**
	 * Seconds left on the resend countdown. It starts at 60, and startCountdown does not reset it.
	 */
	int countdownSeconds = 60;
	/**
	 * The callback receives this activity. The field is created during construction, so the
	 * handler runs on the main thread's looper.
	 */
	Handler handler = new Handler(new ResendCountdownCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		// Must follow initViews, because it ends in loadFirstPage, which uses redList.
		initData();
	}

	private void initViews() {
		initView(R.string.red_hongbao_name, R.layout.mine_golo_red_envelopes,
				new int[] { R.drawable.titlebar_direction,
						R.drawable.titlebar_pas_msg });

		redList = (KJListView) findViewById(R.id.red_list);
		redList.setPullLoadEnable(true);
		redList.setOnRefreshListener(this);
		buttonLayout = (LinearLayout) findViewById(R.id.red_bt_ll);
		noDataLayout = (RelativeLayout) findViewById(R.id.red_ll_nodata);
		noDataGuideText = (TextView) findViewById(R.id.no_data_guide_text);
		noDataGuideText.setOnClickListener(this);

		transTv = (TextView) findViewById(R.id.golo_red_trans_tv);
		transTv.setVisibility(View.GONE);
		rechargeTv = (TextView) findViewById(R.id.golo_red_rechange_tv);
		rechargeTv.setVisibility(View.GONE);
		helpTv = (TextView) findViewById(R.id.technician_red_help);
		helpTv.setVisibility(View.GONE);
		
		getTotalLayout = (LinearLayout) findViewById(R.id.get_red_total_ll);
		getTotalLayout.setOnClickListener(this);
		setTotalLayout = (LinearLayout) findViewById(R.id.set_red_total_ll);
		setTotalLayout.setOnClickListener(this);
		noUseLayout = (LinearLayout) findViewById(R.id.red_no_use_ll);
		noUseLayout.setOnClickListener(this);
	}

	private void initData() {
		redPackets = new ArrayList<RedItem>();
		redPacketLogic = ServiceLocator.get(RedPacketLogic.class);
		// Subscribes to the reply ids handled in onMessageReceive; onDestroy removes the
		// subscription.
		redPacketLogic.addListener(this, new int[] { 
				6, 1,
				2,
				3,
				4,
				5 });
		// Same condition requestPackets checks, so the loading dialog appears only when a query
		// will really be sent.
		if (NetworkUtils.isNetworkConnected() && canRequest) {
			LoadingDialog.show(context, R.string.string_loading);
		}
		loadFirstPage();
	}

	@Override
	protected void rightClick(int whichButton) {
		super.rightClick(whichButton);
		switch (whichButton) {
		case 0://帮助
			Intent intent = new Intent(context, FunctionIntroductionActivity.class);
			intent.putExtra("type", "12");
			startActivity(intent);
			break;
		case 1:// 支付密码管理
			// A user who is not logged in is sent to the login screen, and the bind-status check
			// is skipped.
			if(!ServiceLocator.get(UserLogic.class).isLogin()){
				Intent loginAvt = new Intent(context, LoginActivity.class);
				startActivity(loginAvt);
				break;
			}
			// When offline, nothing happens and no message is shown.
			if (NetworkUtils.isNetworkConnected()) {
				LoadingDialog.show(context, R.string.string_loading);
				redPacketLogic.checkBindStatus();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		// Retry from the empty-state text; it uses the current tab type.
		case R.id.no_data_guide_text:
			if (NetworkUtils.isNetworkConnected() && canRequest) {
				LoadingDialog.show(context, R.string.string_loading);
			}
			loadFirstPage();
			break;
		case R.id.get_red_total_ll:
			// showView true highlights the tapped tab, hides the list until the reply arrives and
			// restarts at page 0 with that tab's type.
			requestPackets(0, 1,false,true,v);
			break;
		case R.id.set_red_total_ll:
			requestPackets(0, 2,false,true,v);
			break;
		case R.id.red_no_use_ll:
			requestPackets(0, 3,false,true,v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (redPacketAdapter != null) {
			redPacketAdapter.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (redPacketAdapter != null) {
			redPacketAdapter.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopCountdown();
		if (redPacketAdapter != null) {
			redPacketAdapter.onDestroy();
		}
		if (redPacketLogic != null) {
			redPacketLogic.removeListener(this);
		}
	}

	@Override
	public void loadFirstPage() {
		// Pull-to-load stays off until the id 6 reply turns it back on, so no next-page pull can
		// overlap a first-page load.
		requestPackets(0,requestType,false,false,null);
		redList.setPullLoadEnable(false);
	}

	@Override
	public void loadNextPage() {
		// For example, with pageIndex 2 this asks for page 3. Because loadMore is true, the reply
		// is appended.
		requestPackets(pageIndex + 1,requestType,true,false,null);
		// Read after requestPackets, so it is false whenever a query was just sent or was already
		// pending. Pull refresh is then disabled until the id 6 reply enables it again.
		if (!canRequest) {
			redList.setPullRefreshEnable(false);
		} else {
			redList.onLoadComplete();
		}
	}

	private void requestPackets(int index, int type,boolean loadMore,boolean showView,View v) {
		// If offline or a query is pending, the call does nothing and no state changes.
		if (NetworkUtils.isNetworkConnected() && canRequest) {
			if(showView){
				LoadingDialog.show(context,R.string.string_loading);
				highlightTab((LinearLayout) v);
				pageIndex = 0;
				redList.setVisibility(View.GONE);
			}
			// Cleared before sending, so taps and pulls made during the query are ignored.
			canRequest = false;
			pageIndex = index;
			this.loadMore = loadMore;
			requestType  = type;
			redPacketLogic.queryRedPackets(index, type);
		}
	}

	@Override
	public void onMessageReceive(Object caller, int requestId, Object... args) {
		// Replies from any other caller are ignored. Each case assumes args[0] has the type cast
		// below.
		if (caller instanceof RedPacketLogic) {
			switch (requestId) {
			case 2:
				LoadingDialog.dismiss(context);
				if (args != null) {
					String code = (String) args[0];
					// "1" opens CashModifyPwdActivity. Any other code restarts the dialog wording
					// at step 0 and shows the set-password dialog.
					if (code.equals("1")) {
						Intent intent=new Intent(context,CashModifyPwdActivity.class);
						startActivity(intent);
					} else {
						//显示密码设置dialog 
						payPasswordStep = 0;
						showPayPasswordDialog();
					}
				} else {
					Toast.makeText(context, R.string.check_input_failed, Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 3: //设置密码结果
				LoadingDialog.dismiss(context);
				if (args != null) {
					String code = (String) args[0];
					int type = (Integer) args[1];
					// Counts as success only for type 4 with code "0". Otherwise the code is
					// mapped to a message, with a generic failure text when the mapping is empty.
					if (type == 4 && code.equals("0")) { 
						// 设置密码 成功
						Toast.makeText(context, R.string.red_pwd_manager_setting_pwd_sul,
								Toast.LENGTH_SHORT).show();
					} else {
						String errorMsg = ErrorCodeUtils.getErrorMessage(
								context, code);
						errorMsg = TextUtils.isEmpty(errorMsg) ? getResources()
								.getString(R.string.operation_failure)
								: errorMsg;
						Toast.makeText(context, errorMsg, Toast.LENGTH_LONG)
								.show();
					}
				}
				break;
			// Bind status "1" chains to requestVerifyPhone and leaves the loading dialog open for
			// that reply. Any other non-empty status opens the verify dialog. A null args, null
			// info or empty status only shows a toast.
			case 1:
				if (args != null) {
					ContactInfo info = (ContactInfo)args[0];
					if (info != null) {
						if(!StringUtils.isEmpty(info.getBindStatus())){
							if("1".equals(info.getBindStatus())){
								redPacketLogic.requestVerifyPhone();
							}else{
								LoadingDialog.dismiss(context);
								Toast.makeText(context,R.string.seller_nobind_mobile, Toast.LENGTH_SHORT).show();
								showVerifyDialog();
							}
						}else{
							LoadingDialog.dismiss(context);
							Toast.makeText(context,R.string.seller_nobind_mobile, Toast.LENGTH_SHORT).show();
						}
					}else{
						LoadingDialog.dismiss(context);
						Toast.makeText(context,R.string.seller_nobind_mobile, Toast.LENGTH_SHORT).show();
					}
				}else{
					LoadingDialog.dismiss(context);
					Toast.makeText(context,R.string.seller_nobind_mobile, Toast.LENGTH_SHORT).show();
				}
				break;
			case 4: //获取验证码
				LoadingDialog.dismiss(context);
				if (args != null) {
					String errorCode = (String) args[0];
					// On "0" the resend button is disabled, the target number is shown and the
					// countdown starts. resendButton and sendMsgTv are set in showVerifyDialog, so
					// that dialog must already have been built.
					if (errorCode.equals("0")) {
						resendButton.setEnabled(false);
						sendMsgTv.setText(String.format("%s%s%s",
								context.getString(R.string.verifyText),
								context.getString(R.string.tel), phoneNumber));
						startCountdown();
					} else {
						if(errorCode.equals("110001")){
							Toast.makeText(context,context.getString(R.string.num_registed), Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(context,
									context.getString(R.string.get_verifycode_error), Toast.LENGTH_SHORT).show();
						}
						
					}
				}
				break;
			case 5: //绑定手机号 
				LoadingDialog.dismiss(context);
				if (args != null) {
					String code = (String) args[0];
					// On "0" the stored mobile number becomes phoneNumber, last read in
					// checkVerifyCode, and the countdown and dialog are closed. On "2" or any
					// other code the dialog stays open for another try.
					if (code.equals("0")) { // 错误码： 验证成功
						//更新手机号
						ServiceLocator.get(UserLogic.class).updateMobile(phoneNumber);
						Toast.makeText(context,context.getString(R.string.car_bind_bus_suc), Toast.LENGTH_SHORT).show();
						stopCountdown();
						if (verifyDialog != null) {
							verifyDialog.dismiss();
						}
					} else {if (code.equals("2")) {
						Toast.makeText(context,context.getString(R.string.writeVeryCodeError), Toast.LENGTH_SHORT).show();
					} else { // 验证失败
						Toast.makeText(context,context.getString(R.string.car_bind_bus_fail), 
								Toast.LENGTH_SHORT).show();
					}
					}
				}
				break;
			case 6:
				// Any list reply, even with null args, shows the list again, re-enables both pulls
				// and allows the next query.
				LoadingDialog.dismiss(context);
				redList.setVisibility(View.VISIBLE);
				redList.onLoadComplete();
				redList.setPullLoadEnable(true);
				redList.setPullRefreshEnable(true);
				canRequest = true;
				if (args != null) {
					List<RedItem> items = (List<RedItem>) args[0];
					if (items != null && !items.isEmpty()) {
						noDataLayout.setVisibility(View.GONE);
						// For example, 10 new items during load-more with 20 already shown gives
						// 30. A first-page reply replaces the old items instead.
						if (loadMore) {
							redPackets.addAll(items);
							setAdapterData(redPackets);
						} else {
							if (redPackets != null && !redPackets.isEmpty()) {
								redPackets.clear();
							}
							redPackets.addAll(items);
							setAdapterData(redPackets);
						}
					} else {
						// An empty load-more page means there is no more data, so pull-load is
						// disabled. An empty first page clears the list and shows the empty
						// layout.
						if (loadMore) {
							noDataLayout.setVisibility(View.GONE);
							redList.setPullLoadEnable(false);
						} else {
							if (redPackets != null && !redPackets.isEmpty()) {
								redPackets.clear();
								setAdapterData(redPackets);
							}
							noDataLayout.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	public void showPayPasswordDialog() {
		
		// A new dialog is built on every call; its callback receives this activity.
		payPasswordDialog = new PayPasswordDialog(OtherRedPacketActivity.this,
				new PayPasswordCallback(this));
		
		
		// Step 0 uses the set wording and step 1 the reset wording. Steps 2 and above keep the
		// dialog's own texts.
		switch (payPasswordStep) {
		case 0:
			if(payPasswordDialog!=null){
				payPasswordDialog.getTitleView().setText(
						getResources().getString(R.string.red_pwd_manager_setting_queren));
			}
			payPasswordDialog.getConfirmView().setText(
					getResources().getString(R.string.red_pwd_manager_setting_set));
			payPasswordDialog.getCancelView().setText(
					getResources().getString(R.string.cancle_string));
			break;
		case 1:
			if(payPasswordDialog!=null){
				payPasswordDialog.getConfirmView().setText(
						getResources().getString(R.string.red_pwd_manager_setting_reset));
			}
			payPasswordDialog.getTitleView().setText(
					getResources().getString(R.string.red_pwd_manager_setting_queren));
			payPasswordDialog.getCancelView().setText(
					getResources().getString(R.string.cancle_string));
			break;
		default:
			break;
		}
		payPasswordDialog.show();
		payPasswordStep ++;
	}

	public void submitPassword(String password) {
		// The loading dialog stays open until a reply handler dismisses it.
		LoadingDialog.show(context,R.string.string_loading);
		redPacketLogic.submitPayPassword(password);
	}

	private void showVerifyDialog() {
		// A new dialog is built each time, and the view fields are rebound to it; the id 4 reply
		// later writes to them.
		verifyDialog = new Dialog(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View verifyView = inflater.inflate(R.layout.im_red_dialog, null);

		phoneEdit = (EditText) verifyView.findViewById(R.id.etxtPhone);
		checkCodeEdit = (EditText) verifyView.findViewById(R.id.etxtCheckCode);
		sendMsgTv = (TextView) verifyView.findViewById(R.id.txtSendMsg);
		resendButton = (Button) verifyView.findViewById(R.id.btnReSend);
		resendButton.setOnClickListener(clickListener);
		checkCodeButton = (Button) verifyView.findViewById(R.id.btnCheckCode);
		checkCodeButton.setOnClickListener(clickListener);
		((Button) verifyView.findViewById(R.id.btn_cancel_quxiao))
				.setOnClickListener(clickListener);

		verifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		verifyDialog.setContentView(verifyView);
		verifyDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// 90% of the screen width; for example, 1080 px gives 972 px.
		int width = ScreenUtils.getScreenSize()[0] * 9 / 10;
		android.view.WindowManager.LayoutParams params = verifyDialog
				.getWindow().getAttributes();
		params.width = width;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		verifyDialog.getWindow().setAttributes(params);
		// Back cannot close it. It closes only through its buttons' listener or after a successful
		// bind.
		verifyDialog.setCancelable(false);
		verifyDialog.show();

	}

	final void sendVerifyCode() {
		phoneNumber = phoneEdit.getText().toString();
		// An invalid number shows an error and stops here, so no code request is sent.
		if (!NetworkUtils.isValidPhone(phoneNumber)) {
			Toast.makeText(context, context.getString(R.string.emptyPhoneNumError),
					 Toast.LENGTH_SHORT).show();
			return;
		} else if (!StringUtils.isEmpty(phoneNumber)
				&& NetworkUtils.isValidPhone(phoneNumber)) {
			LoadingDialog.show(OtherRedPacketActivity.this, R.string.string_sending);
			redPacketLogic.sendVerifyCode(phoneNumber);
		} else {
			Toast.makeText(context, context.getString(R.string.tech_input_format_success),
					Toast.LENGTH_SHORT).show();
		}
	}

	final void checkVerifyCode() {
		phoneNumber = phoneEdit.getText().toString();
		String checkCodeString = checkCodeEdit.getText().toString();
		// An empty code is rejected before the phone number is checked.
		if (StringUtils.isEmpty(checkCodeString)) {
			Toast.makeText(context, context.getString(R.string.verify_code_notnull),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (!StringUtils.isEmpty(phoneNumber)
				&& NetworkUtils.isValidPhone(phoneNumber)) {
			LoadingDialog.show(OtherRedPacketActivity.this, 
					R.string.string_sending);
			redPacketLogic.checkVerifyCode(phoneNumber, checkCodeString);
		} else {
			Toast.makeText(context,context.getString(R.string.emptyPhoneNumError),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reuses an existing timer and task. The task runs at once and then every 1000 ms, and
	 * Timer(true) runs it on a daemon thread.
	 */
	private void startCountdown() {
		if (timer == null) {
			timer = new Timer(true);
		}
		if (countdownTask == null) {
			countdownTask = new CountdownTask(this);
		}
		if (timer != null && countdownTask != null) {
			timer.schedule(countdownTask, 0, 1000);
		}
	}

	/**
	 * Both fields are nulled, so the next startCountdown builds a fresh timer and task. This is
	 * called from onDestroy and after a successful bind.
	 */
	final void stopCountdown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}

	/**
	 * 高亮显示选中的标签
	 * 
	 * @param layout
	 *            LinearLayout
	 */
	public void highlightTab(LinearLayout layout) {
		// Each tab holds an inner layout whose first child is the title, and has a total text as
		// its own second child. The tab whose id matches gets white text on green; the others get
		// gray text on gray.
		int total = buttonLayout.getChildCount(); // 标签数量
		for (int i = 0; i < total; i++) {
			if (i == 1||i == 3) {
				continue;
			}
			LinearLayout childLayout = (LinearLayout) buttonLayout
					.getChildAt(i);
			if (layout.getId() == childLayout.getId()) {
				if(i==0){
				selectedTab = (LinearLayout)childLayout.getChildAt(0);					
				}else if(i==2){
				selectedTab = (LinearLayout)childLayout.getChildAt(0);					
				}else if(i==4){
				selectedTab = (LinearLayout)childLayout.getChildAt(0);					
				}
				TextView tvTitle = (TextView) selectedTab.getChildAt(0);
				TextView tvtotal = (TextView) childLayout.getChildAt(1);
				tvTitle.setTextColor(getResources().getColor(R.color.white));
				tvtotal.setTextColor(getResources().getColor(R.color.white));
				childLayout
						.setBackgroundColor(getResources().getColor(
								R.color.red_envelope_green_btn));
			} else {
				if(i==0){
				selectedTab = (LinearLayout)childLayout.getChildAt(0);					
				}else if(i==2){
				selectedTab = (LinearLayout)childLayout.getChildAt(0);					
				}else if(i==4){
				selectedTab = (LinearLayout)childLayout.getChildAt(0);					
				}
				TextView tvTitle = (TextView) selectedTab.getChildAt(0);
				TextView tvtotal = (TextView) childLayout.getChildAt(1);
				tvTitle.setTextColor(getResources()
						.getColor(R.color.gray_text_color));
				tvtotal.setTextColor(getResources().getColor(
						R.color.gray_text_color));
				childLayout.setBackgroundColor(getResources().getColor(
						R.color.red_envelope_gray_btn));
			}
		}
	}

	/**
	 * 设置适配器数据
	 * 
	 * @param list
	 *            数据源
	 */
	private void setAdapterData(List<RedItem> list) {
		// The first call creates the adapter and the image-aware scroll listener. Later calls pass
		// the same redPackets list to setData.
		if (redPacketAdapter == null) {
			redPacketAdapter = new RedListAdapter(context,
					list);
			redList.setAdapter(redPacketAdapter);
			redList.setOnScrollListener(new BitmapScrollListener(redPacketAdapter
				.getImageLoader(), true, true));
		} else {
			redPacketAdapter.setData(list);
		}
	}
}
