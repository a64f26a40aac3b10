/*
 * Shows a red envelope wallet screen: header totals, a paged list of red envelope records, and
 * per-record actions opened from the list. Views, interfaces and the first requests are created in
 * initViews. Replies come back asynchronously through onMessageReceive: AccountLogic token 6
 * carries a list page, token 5 the balance and token 8 the statistics, while OrderCountService
 * token 1 refreshes the unread dots. The list state lives in redList and in the
 * refreshing/loadingMore flags, and displayType and roleType choose which list is loaded.
 * onItemClick dispatches on each record's channel, and many branches need baseUrl, which
 * requestConfig fills in the background.
 */
package com.renvenix.golo3.setting.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.business.im.mine.logic.AccountLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.business.shops.shops.ShopLogic;
import com.renvenix.golo3.car.maintenance.activity.MaintenanceDetailActivity;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CashInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInfo;
import com.renvenix.golo3.interfaces.im.mine.model.RedCaseEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedCarOneEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDignosEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDiagnosisEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedEmergencyEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedGoodsEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedJointActivationEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedParent;
import com.renvenix.golo3.interfaces.im.mine.model.RedPathEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedReportReplyEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedSetMealEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedSoftwareEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedSummary;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransferEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedVehicleConsultingEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedhongbaoRechargeEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.map.activity.RecordMapActivity;
import com.renvenix.golo3.map.activity.RecordRankActivity;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.o2o.activity.DataTraOrdDetailActivity;
import com.renvenix.golo3.o2o.activity.OrderDetailActivity;
import com.renvenix.golo3.o2o.activity.OrderDetailDiagDoorInActivity;
import com.renvenix.golo3.o2o.activity.OrderDetailHbRechargeActivity;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.report.activity.MyReportAndReplyActivity;
import com.renvenix.golo3.setting.activity.RedTransDetailActivity;
import com.renvenix.golo3.setting.adapter.RedEnvelopesAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Golo multi hongbao list.
 */
public class RedEnvelopesFragment extends ViewPagerFragment implements
		AdapterView.OnItemClickListener, ViewPagerFragment.OnPageReloadListener, MessageListener {
	/**
	 * Header tab containers; initViews binds them and gives each its own click listener object
	 * that holds this fragment.
	 */
	private LinearLayout getRedLayout;
	private LinearLayout setRedLayout;
	private LinearLayout noUseLayout;
	private TextView lineOneText;
	private TextView lineTwoText;
	/**
	 * Label for the list subtotal; loadRedList and loadExpiredList switch its text between the
	 * received, sent and expired wording before each load.
	 */
	private TextView subtotalText;
	/**
	 * Amount shown beside subtotalText; it is reset to a formatted 0.0 before each load and then
	 * set from AccountData.getSum when a token 6 page arrives.
	 */
	private TextView subTotalText;
	/**
	 * Filled by the statistics reply (token 8) from the activity, consume and fee totals, each
	 * passed through StringUtils.formatMoney; demo mode writes fixed values instead.
	 */
	private TextView totalHdText;
	private TextView totalXfText;
	private TextView totalSxText;

	private LinearLayout noUseSubLayout;
	private LinearLayout getRedSubLayout;
	private LinearLayout setRedSubLayout;
	/**
	 * Unread markers toggled only by refreshRedDots; softwareDot follows the expired-record flag
	 * of OrderCountService, not a software flag.
	 */
	private ImageView getRedDot;
	private ImageView setRedDot;
	private ImageView softwareDot;
	private TextView rechargeText;
	private TextView transText;
	private TextView noDataGuideText;
	private RelativeLayout noDataLayout;
	private RegistInterface registInterface;
	private PersonalInformationInterface personalInfoInterface;
	/**
	 * Address returned by requestConfig; it stays null until that reply arrives and becomes an
	 * empty string if the request fails. Item clicks that build a red-package URL do nothing while
	 * it is null.
	 */
	private String baseUrl;
	PayPasswordDialog payPasswordDialog;
	ContactInfo contactInfo;

	TextView sendMsgText;
	Dialog checkDialog;
	private EditText phoneEdit;
	private EditText checkCodeEdit;
	Button resendButton;
	private Button checkButton;

	/**
	 * Created lazily by startCountdown and set back to null by stopCountdown, so each start after
	 * a stop schedules a fresh pair.
	 */
	private Timer timer;
	private TimerTask timerTask;

	RedEnvelopesInterfaces redInterfaces;

	CashInterfaces cashInterfaces;
	String lastPhone;
	String lastCode;

	KJListView listView;
	/**
	 * Backing list owned by this fragment and handed to redAdapter; token 6 handling clears or
	 * appends to it, then passes it back through setData.
	 */
	private ArrayList<RedParent> redList;
	private RedEnvelopesAdapter redAdapter;
	Context context;
	private TextView totalText;
	private TextView descText;
	private TextView helpText;
	private LinearLayout tabLayout;
	/**
	 * Paging flags read when a page arrives: with loadingMore true and refreshing false the page
	 * is appended, in every other combination the list is replaced first.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	boolean pullRefresh = false;
	/**
	 * Reset to 1 by onPageReload.
	 */
	int pageIndex = 1;
	LinearLayout currentTab = null;
	/**
	 * Role filter passed as the flag to loadRedList: "2" shows the received subtotal label and
	 * stores the get-red timestamp, "1" the sent label and set-red timestamp. Most click branches
	 * also split on it.
	 */
	String roleType = "2";
	String displayType = "1";// 1:可用 2:已经失效
	String keyword = "";
	/**
	 * Set back to true each time a token 6 list result has been handled.
	 */
	volatile boolean requestReady = true;
	private AccountLogic accountLogic = null;
	/**
	 * Cleared by loadUserInfo.
	 */
	boolean autoLoad = true;

	/**
	 * One listener object serves the resend, check and cancel buttons of the verification dialog,
	 * so it must tell them apart itself.
	 */
	private View.OnClickListener verifyClickListener = new RedSmsDialogClickListener(this);
	/**
	 * Countdown start value in seconds.
	 */
	int countdownSeconds = 60;
	/**
	 * A Handler built with only a callback binds to the Looper of the thread that constructs this
	 * fragment.
	 */
	Handler handler = new Handler(new ResendCountdownCallback(this));
	/**
	 * Chooses the labels in showPayPasswordDialog: 0 gives the set-password texts and 1 the reset
	 * texts; any later value leaves the dialog's defaults. It grows by one after every show.
	 */
	int payStep = 0;

	@Override
	public void onAttach(Activity activity) {
		// context is stored before super.onAttach and before any listener is registered, so
		// everything created later can use it.
		context = activity;
		super.onAttach(activity);
		// Reuses a shared AccountLogic if one is registered, otherwise creates one and registers
		// it so later lookups find the same instance.
		accountLogic = ServiceLocator.getService(AccountLogic.class);
		if (accountLogic == null) {
			accountLogic = new AccountLogic(context);
			ServiceLocator.register(accountLogic);
		}
		// Subscribes to tokens 5, 8 and 6; onMessageReceive handles exactly these three for
		// AccountLogic.
		accountLogic.addListener(this, new int[] { 5, 8, 6 });
		// A second subscription through the locator for tokens 33, 34 and 35; onMessageReceive has
		// no case for them, so they fall to default.
		ServiceLocator.getService(AccountLogic.class).addListener(this,
				new int[] { 33, 34, 35 });
		// Token 1 from the order count service triggers refreshRedDots.
		ServiceLocator.getService(OrderCountService.class).addListener(this, 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = loadView(R.layout.mine_golo_red_envelopes, container,
				getActivity());
		// initViews starts the config, balance and list requests, so network work begins as soon
		// as the view is created.
		initViews(view);
		return view;
	}

	@Override
	public void onMessageReceive(Object sender, int msgToken,
			Object... messages) {
		// Messages can arrive after the fragment has detached; stopping here keeps getString,
		// getActivity and view updates from running without a host.
		if (!isAdded()) {
			return;
		}
		if (sender instanceof AccountLogic) {
			switch (msgToken) {
			// A list page reply; the list is made visible and pull refresh and pull-load are
			// re-enabled before the payload is examined, which undoes the pull-load disable set by
			// onPageReload.
			case 6:
				listView.setVisibility(View.VISIBLE);
				listView.stopRefresh();
				listView.setPullLoadEnable(true);
				listView.setPullRefreshEnable(true);
				// redList is null until initRedList runs, and in that case the payload is ignored
				// but requestReady is still reset.
				if (redList != null) {
					AccountData accountData;
					// A missing, empty or null first message goes to the else branch below, which
					// treats it as a page with no data.
					if (messages != null && messages.length > 0
							&& (accountData = (AccountData) messages[0]) != null) {
						LoadingDialog.dismissLoading(getActivity());
						subTotalText.setText(StringUtils.formatMoney(String
								.valueOf(accountData.getSum())));
						List<RedParent> list = accountData.getDataList();
						// A non-empty page is first narrowed by filterChannels, so records of
						// unlisted channels never reach the adapter.
						if (list != null && list.size() > 0) {
							list = filterChannels(list);
							// The newest-record timestamp is stored in one of three slots: expired
							// when displayType is "2", else set-red for role "1" or get-red for
							// role "2". A blank value stores nothing, and a non-numeric one makes
							// Long.parseLong throw NumberFormatException.
							if ("2".equals(displayType)) {
								// 失效
								if (accountData.getDatetime_new() != null
										&& !"".equals(accountData
												.getDatetime_new())) {
									System.out.println("REDRED失效设置的时间戳"
											+ accountData.getDatetime_new());
									ServiceLocator
											.getService(OrderCountService.class)
											.setExpiredRedTime(Long.parseLong(accountData
													.getDatetime_new()));
								}
							} else {
								if ("1".equals(roleType)) {
									if (accountData.getDatetime_new() != null
											&& !"".equals(accountData
													.getDatetime_new())) {

										ServiceLocator
												.getService(OrderCountService.class)
												.setSetRedTime(Long.parseLong(accountData
														.getDatetime_new()));
									}

								} else if ("2".equals(roleType)) {
									if (accountData.getDatetime_new() != null
											&& !"".equals(accountData
													.getDatetime_new())) {

										ServiceLocator
												.getService(OrderCountService.class)
												.setGetRedTime(Long.parseLong(accountData
														.getDatetime_new()));
									}
								}
							}
							// Replace unless this is a pure load-more. For example, with
							// loadingMore true and refreshing false the 10 new rows are appended
							// to the 10 already shown, giving 20.
							if (!loadingMore || refreshing) {
								redList.clear();
							}
							redList.addAll(list);
							listView.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.GONE);

						} else {
							// An empty page during load-more means there are no further pages, so
							// pull-load is turned off; any other empty reply clears the list so
							// old rows are not left behind.
							if (loadingMore && !refreshing) {
								// 无数据
								listView.setPullLoadEnable(false);
							} else {
								redList.clear();
							}
						}
						// When nothing remains, the placeholder replaces the list view.
						if (redList.isEmpty()) {
							noDataLayout.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
						redAdapter.setData(redList);
					} else {
						LoadingDialog.dismissLoading(getActivity());
						if (refreshing) {
							redList.clear();
						}
						if (loadingMore) {
							// 无数据
							listView.setPullLoadEnable(false);
						}
						if (redList.isEmpty()) {
							listView.setVisibility(View.GONE);
							noDataLayout.setVisibility(View.VISIBLE);
						}
						redAdapter.setData(redList);
					}

				}
				// Reset here in every case where redList exists, whichever branch ran.
				requestReady = true;
				break;

			// Balance reply; a message without payload is reported as a timeout toast and the old
			// text stays.
			case 5:

				if (messages != null && messages.length > 0) {
					RedSummary summary = (RedSummary) messages[0];
					totalText.setText(summary.getBalance());
				} else {
					Toast.makeText(context,
							getString(R.string.red_timeout_string),
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Statistics reply with the activity, consume and fee totals, each formatted as money.
			case 8:
				if (messages != null && messages.length > 0) {
					RedSummary summary = (RedSummary) messages[0];
					totalHdText.setText(StringUtils.formatMoney(String.valueOf(summary
							.getActivityTotal())));
					totalXfText.setText(StringUtils.formatMoney(String.valueOf(summary
							.getConsumeTotal())));
					totalSxText.setText(StringUtils.formatMoney(String.valueOf(summary
							.getFeeTotal())));
				} else {
					Toast.makeText(context,
							getString(R.string.red_timeout_string),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		} else if (sender instanceof OrderCountService) {
			switch (msgToken) {
			case 1:
				refreshRedDots();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Order matters here: interfaces and views are bound first, then requestConfig starts, and
	 * listView is found before refreshBalance, initRedList and initListeners, all of which use it
	 * or update views bound above.
	 */
	private void initViews(View view) {
		registInterface = new RegistInterface(context);
		personalInfoInterface = new PersonalInformationInterface(context);
		cashInterfaces = new CashInterfaces(context);
		totalText = (TextView) view.findViewById(R.id.red_total);
		descText = (TextView) view.findViewById(R.id.golo_red_desc);
		totalHdText = (TextView) view.findViewById(R.id.red_total_hd);
		totalXfText = (TextView) view.findViewById(R.id.red_total_xf);
		totalSxText = (TextView) view.findViewById(R.id.red_total_sx);

		getRedDot = (ImageView) view
				.findViewById(R.id.unread_message_get_red_total_sub);
		setRedDot = (ImageView) view
				.findViewById(R.id.unread_message_set_red_total_sub);
		softwareDot = (ImageView) view
				.findViewById(R.id.unread_message_software_setting);

		rechargeText = (TextView) view
				.findViewById(R.id.golo_red_rechange_tv);

		// In the shop app, when the user has a shop, both recharge and transfer are hidden; in
		// every other case they are shown.
		if (AppConfig.CURRENT_APP
				.equals(AppConfig.APP_SHOP)
				&& ServiceLocator.getService(ShopLogic.class)
						.hasShop()) {
			rechargeText.setVisibility(View.GONE);
		} else {
			rechargeText.setVisibility(View.VISIBLE);

		}
		// Each listener is a separate class holding this fragment, so it can call back into
		// package-visible members such as showCheckCodeDialog or startCountdown.
		rechargeText.setOnClickListener(new RechargeClickListener(this));
		transText = (TextView) view.findViewById(R.id.golo_red_trans_tv);
		if (AppConfig.CURRENT_APP
				.equals(AppConfig.APP_SHOP)
				&& ServiceLocator.getService(ShopLogic.class)
						.hasShop()) {
			transText.setVisibility(View.GONE);
		} else {
			transText.setVisibility(View.VISIBLE);

		}
		transText.setOnClickListener(new RedTransferClickListener(this));
		helpText = (TextView) view.findViewById(R.id.technician_red_help);
		// The help text is always hidden and the description always shown on this screen.
		helpText.setVisibility(View.GONE);

		descText.setVisibility(View.VISIBLE);

		getRedLayout = (LinearLayout) view.findViewById(R.id.get_red_total_ll);
		setRedLayout = (LinearLayout) view.findViewById(R.id.set_red_total_ll);
		lineOneText = (TextView) view.findViewById(R.id.line_one);
		lineTwoText = (TextView) view.findViewById(R.id.line_two);

		noUseLayout = (LinearLayout) view.findViewById(R.id.red_no_use_ll);
		// The invalid-records tab is hidden only in the shop app.
		if (AppConfig.CURRENT_APP
				.equals(AppConfig.APP_SHOP)) {
			noUseLayout.setVisibility(View.GONE);
		}
		subtotalText = (TextView) view.findViewById(R.id.subtotal_tv);
		subTotalText = (TextView) view.findViewById(R.id.sub_total);
		getRedSubLayout = (LinearLayout) view
				.findViewById(R.id.get_red_total_sub_ll);
		setRedSubLayout = (LinearLayout) view
				.findViewById(R.id.set_red_total_sub_ll);
		noUseSubLayout = (LinearLayout) view
				.findViewById(R.id.red_no_use_sub_ll);

		tabLayout = (LinearLayout) view.findViewById(R.id.red_bt_ll);
		noDataLayout = (RelativeLayout) view.findViewById(R.id.red_ll_nodata);
		noDataGuideText = (TextView) view.findViewById(R.id.no_data_guide_text);

		noUseLayout.setOnClickListener(new NoUseClickListener(this));
		noDataGuideText.setOnClickListener(new NoDataClickListener(this));
		getRedLayout.setOnClickListener(new GetRedClickListener(this));
		setRedLayout.setOnClickListener(new SetRedClickListener(this));

		// Asynchronous; until its reply arrives baseUrl is null, so clicks that need it do
		// nothing.
		requestConfig();

		// Bound after requestConfig but before initRedList, which sets the adapter on it and
		// starts the first load.
		listView = (KJListView) view.findViewById(R.id.red_list);
		redInterfaces = new RedEnvelopesInterfaces(context);

		refreshBalance();
		initRedList();
		initListeners();
		refreshRedDots();
	}

	/**
	 * Builds a fresh list and adapter on each call, resets the paging flags and loads page "1" of
	 * size "10": expired records when displayType is "2", otherwise records for the current
	 * roleType.
	 */
	final void initRedList() {
		redList = new ArrayList<RedParent>();
		redAdapter = new RedEnvelopesAdapter(context, redList);
		listView.setAdapter(redAdapter);
		refreshing = false;
		loadingMore = false;
		// The list stays hidden until the first result arrives (or the load finds no network).
		// Token 6 shows it again, or the placeholder if empty.
		listView.setVisibility(View.GONE);
		if ("2".equals(displayType)) {
			loadExpiredList("1", "10");
		} else {
			loadRedList("1", "10", roleType);

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		refreshBalance();
	}

	/**
	 * Demo mode writes fixed numbers straight into the header. Otherwise it sends two requests
	 * with the application context; their replies arrive as token 8 (statistics) and token 5
	 * (balance). Without a network only a toast is shown.
	 */
	public void refreshBalance() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (AppConfig.isDemoMode()) {
				totalText.setText("89.86");
				totalHdText.setText(getResources().getString(
						R.string.dollar_sign)
						+ "103.87");
				totalXfText.setText(getResources().getString(
						R.string.dollar_sign)
						+ "14.01");
				totalSxText.setText(getResources().getString(
						R.string.dollar_sign)
						+ "10.36");

			} else {
				accountLogic.requestRedStatistics(new Context[] { GoloApplication.context });
				accountLogic.requestRedBalance(new Context[] { GoloApplication.context });
			}

		} else {
			Toast.makeText(context, R.string.pleasechecknet, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Registers this fragment for page reloads and list item clicks; pull refresh and load-more go
	 * through WalletRefreshListener.
	 */
	private void initListeners() {
		setOnPageReloadListener(this);
		listView.setOnRefreshListener(new WalletRefreshListener(this));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onPageReload() {
		pageIndex = 1;
		refreshing = false;
		loadingMore = false;
		pullRefresh = true;
		if ("2".equals(displayType)) {
			loadExpiredList("1", "10");
		} else {
			loadRedList("1", "10", roleType);
		}
		listView.setPullLoadEnable(false);
	}

	/**
	 * Inflates a new dialog on each call and rebinds the edit and button fields to it, so those
	 * fields always refer to the most recently shown dialog.
	 */
	final void showCheckCodeDialog() {

		checkDialog = new Dialog(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.im_red_dialog, null);
		phoneEdit = (EditText) layout.findViewById(R.id.etxtPhone);
		checkCodeEdit = (EditText) layout.findViewById(R.id.etxtCheckCode);
		sendMsgText = (TextView) layout.findViewById(R.id.txtSendMsg);
		resendButton = (Button) layout.findViewById(R.id.btnReSend);

		resendButton.setOnClickListener(verifyClickListener);
		checkButton = (Button) layout.findViewById(R.id.btnCheckCode);

		checkButton.setOnClickListener(verifyClickListener);
		((Button) layout.findViewById(R.id.btn_cancel_quxiao))
				.setOnClickListener(verifyClickListener);

		checkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		checkDialog.setContentView(layout);

		Window dialogWindow = checkDialog.getWindow();
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

		int screenWidth = ScreenUtils.getScreenSize()[0];
		// Integer arithmetic gives nine tenths of the screen width, e.g. 1080 * 9 / 10 = 972
		// pixels; the height wraps the content.
		int dialogWidth = screenWidth * 9 / 10;
		WindowManager.LayoutParams dialogAttrs = dialogWindow.getAttributes();
		dialogAttrs.width = dialogWidth;
		dialogAttrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(dialogAttrs);
		// Not cancelable, so the back key and outside taps do not dismiss it; only the buttons
		// wired to verifyClickListener can.
		checkDialog.setCancelable(false);

		checkDialog.show();
		// Any loading spinner still shown is dismissed once the dialog is up.
		LoadingDialog.dismissLoading(context);
	}

	/**
	 * Reads the number from the dialog; only a value accepted by NetworkUtils.isMobileNumber
	 * reaches the request. A spinner is shown while sending, and the number is handed to
	 * RedSendCodeCallback along with the fixed language "zh".
	 */
	final void sendCheckCode() {
		String phoneNumber = phoneEdit.getText().toString();
		if (!NetworkUtils.isMobileNumber(phoneNumber)) {
			Toast.makeText(context,
					context.getString(R.string.emptyPhoneNumError),
					Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(phoneNumber)
				|| !NetworkUtils.isMobileNumber(phoneNumber)) {
			Toast.makeText(
					context,
					context.getString(R.string.tech_input_format_success),
					Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialog.showLoading(getActivity(), R.string.string_sending);
			registInterface.sendVerifyCode(phoneNumber, "zh",
					new RedSendCodeCallback(this, phoneNumber));

		}
	}

	/**
	 * An empty code is rejected before the phone is checked, so with both fields empty the user
	 * sees the code message. A valid pair is sent with the fixed value 12 and the number is passed
	 * on to VerifyCodeCallback.
	 */
	final void verifyCheckCode() {
		String phoneNumber = phoneEdit.getText().toString();
		String verifyCode = checkCodeEdit.getText().toString();

		if (StringUtils.isEmpty(verifyCode)) {
			Toast.makeText(context,
					context.getString(R.string.verify_code_notnull),
					Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(phoneNumber)
				|| !NetworkUtils.isMobileNumber(phoneNumber)) {
			Toast.makeText(context,
					context.getString(R.string.emptyPhoneNumError),
					Toast.LENGTH_SHORT).show();
		} else {
			personalInfoInterface
					.checkVerifyCode(phoneNumber,
							verifyCode,
							12,
							new VerifyCodeCallback(this, phoneNumber));

		}

	}

	/**
	 * Runs CountdownTask at once and then every 1000 ms on a daemon Timer. A TimerTask can be
	 * scheduled only once, so stopCountdown must run between two starts; scheduling the same task
	 * again throws IllegalStateException.
	 */
	final void startCountdown() {
		if (timer == null) {
			timer = new Timer(true);
		}
		if (timerTask == null) {
			timerTask = new CountdownTask(this);
		}
		if (timer != null && timerTask != null) {
			timer.schedule(timerTask, 0, 1000); // 1s
		}
	}

	/**
	 * Cancels both and drops the references, so the next startCountdown builds a new Timer and
	 * task.
	 */
	final void stopCountdown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * The adapter is paused on every pause, and only if the view was created.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (redAdapter != null) {
			redAdapter.onPause();
		}
	}

	/**
	 * Cleanup order: adapter, countdown timer, pending RedEnvelopesInterfaces requests, then both
	 * listener registrations, so no AccountLogic or OrderCountService message reaches this
	 * fragment after destroy.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		redAdapter.onDestroy();
		stopCountdown();

		if (redInterfaces != null) {
			redInterfaces.cancelRequests();
		}
		if (accountLogic != null) {
			accountLogic.removeListener(this);
		}
		ServiceLocator.getService(OrderCountService.class).removeListener(this);
	}

	/**
	 * flag is the role ("1" or "2"). Demo mode delegates to loadDemoRedList without touching the
	 * labels. Otherwise the subtotal is reset, a spinner is shown and the page is requested; the
	 * reply comes back as token 6. With no network the spinner is dismissed and the list is made
	 * visible again, since initRedList had hidden it.
	 */
	public void loadRedList(String page, String size, String flag) {
		if (AppConfig.isDemoMode()) {
			accountLogic.loadDemoRedList(flag);
		} else {

			if ("2".equals(flag)) {
				subtotalText.setText(getString(R.string.red_subtotal_get));
			} else {
				subtotalText.setText(getString(R.string.red_subtotal_set));
			}
			subTotalText.setText(StringUtils.formatMoney(String.valueOf(0.0)));
			LoadingDialog.showLoading(getActivity(), R.string.string_loading);
			if (NetworkUtils.isNetworkAvailable(context)) {
				accountLogic.loadRedList(page, size, flag, GoloApplication.context);
			} else {
				LoadingDialog.dismissLoading(getActivity());
				listView.setVisibility(View.VISIBLE);
				Toast.makeText(context, R.string.pleasechecknet,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Same flow as loadRedList for invalid records; demo mode passes "3" and the real request has
	 * no role flag.
	 */
	public void loadExpiredList(String page, String size) {
		if (AppConfig.isDemoMode()) {
			accountLogic.loadDemoRedList("3");
		} else {

			subtotalText.setText(getString(R.string.red_subtotal_exp));
			subTotalText.setText(StringUtils.formatMoney(String.valueOf(0.0)));
			LoadingDialog.showLoading(getActivity(), R.string.string_loading);
			if (NetworkUtils.isNetworkAvailable(context)) {
				accountLogic.loadExpiredRedList(page, size, GoloApplication.context);
			} else {
				LoadingDialog.dismissLoading(getActivity());
				listView.setVisibility(View.VISIBLE);
				Toast.makeText(context, R.string.pleasechecknet,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Returns a new list in the original order that keeps only records whose channel is "1" to
	 * "6", "8", "9", "11" to "18" or "def", so channels such as "7" and "10" are dropped.
	 * getChannel must be non-null for each record.
	 */
	public List<RedParent> filterChannels(List<RedParent> redList) {
		List<RedParent> list = new ArrayList<RedParent>();
		for (RedParent parent : redList) {
			if (parent.getChannel().equals("1")) {
				list.add(parent);
			} else if (parent.getChannel().equals("2")) {
				list.add(parent);
			} else if (parent.getChannel().equals("3")) {
				list.add(parent);
			} else if (parent.getChannel().equals("4")) {
				list.add(parent);
			} else if (parent.getChannel().equals("5")) {
				list.add(parent);
			} else if (parent.getChannel().equals("6")) {
				list.add(parent);
			} else if (parent.getChannel().equals("def")) {
				list.add(parent);
			} else if (parent.getChannel().equals("9")) {
				list.add(parent);
			} else if (parent.getChannel().equals("13")) {
				list.add(parent);
			} else if (parent.getChannel().equals("11")) {
				list.add(parent);
			} else if (parent.getChannel().equals("12")) {
				list.add(parent);
			} else if (parent.getChannel().equals("14")) {
				list.add(parent);
			} else if (parent.getChannel().equals("15")) {
				list.add(parent);
			} else if (parent.getChannel().equals("16")) {
				list.add(parent);
			} else if (parent.getChannel().equals("8")) {
				list.add(parent);
			} else if (parent.getChannel().equals("18")) {
				list.add(parent);
			} else if (parent.getChannel().equals("17")) {
				list.add(parent);
			}

		}
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
			long id) {

		// Logged-out users are sent to login and no item action runs.
		if (!ServiceLocator.getService(UserLogic.class).isLogin()) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}

		if (adapterView != null && adapterView.getAdapter() != null
				&& adapterView.getAdapter().getItem(position) != null) {
			// The item comes from the adapter the view reports, at the given position, and a null
			// item ignores the click.
			RedParent parent = (RedParent) adapterView.getAdapter().getItem(position);
			String channel = parent.getChannel();

			// Trip record: needs baseUrl, appends the trip id and opens the red package screen. In
			// expired mode it uses type 3 with no target; otherwise it uses type 2 with
			// RecordMapActivity and share texts built from the unsigned amount.
			if ("1".equals(channel)) {
				RedPathEntity item = parent.getRedPathEntity();
				if (item != null) {
					Intent intent = new Intent();
					String tempUrl = baseUrl;
					if (tempUrl != null) {
						String startTime = "" + FavoriteLogic.formatTime(item.getStartTime(),
								"MM-dd HH:mm");
						try {
							tempUrl = tempUrl + "&trip_id=" + item.getTripId();
						} catch (Exception e) {
							e.printStackTrace();
						}
						Bundle data = new Bundle();
						data.putString("flag", "4");
						data.putString("tripId", item.getTripId());
						data.putString("serialNo", item.getSerialNo());
						intent.putExtra("data", data);
						if ("2".equals(displayType)) {
							MessageTool.StartRedPackage1(
									String.format(getString(R.string.red_result_red_packet_tips_xc), startTime), tempUrl,
									"" + item.getAmount(), item.getRedId(), 3, null, data, null, null,
									null, null);
						} else {

							MessageTool.StartRedPackage1(
									String.format(getString(R.string.red_result_red_packet_tips_xc), startTime), tempUrl,
									"" + item.getAmount(), item.getRedId(), 2, null, data,
									RecordMapActivity.class.getName(), "",
									String.format(
											getString(R.string.red_result_red_packet_share_xc),
											stripSign(item.getAmount())), getResources()
											.getString(
													R.string.red_result_red_packet_sharetitle_drive));

						}

					}

				}

			} else if ("2".equals(channel)) {
				// Recharge record, acted on only when FavoriteLogic accepts its order id. Role "1"
				// opens the order detail unless the status is "1", and the inner role test is
				// always true here, so isConsume is true. Other roles request the red package with
				// type 4.
				RedRechargeEntity item = parent.getRechargeEntity();
				if (item != null) {
					FavoriteLogic favoriteLogic = FavoriteLogic.getInstance(context);
					String path = item.getOrderId();
					if (favoriteLogic.isValid(path)) {
						if ("1".equals(roleType)) {
							if (!item.getStatus().equals("1")) {

								Intent intent1 = new Intent(context,
										DataTraOrdDetailActivity.class);
								if ("1".equals(roleType)) {
									intent1.putExtra("isConsume", true);
								} else {
									intent1.putExtra("isConsume", false);
								}
								intent1.putExtra("orderId", item.getOrderId());
								intent1.putExtra("intentType", 7);
								startActivity(intent1);
							}
						} else {
							sendRedRequest(
									4,
									stripSign(item.getAmount()), item.getOrderId(),
									FavoriteLogic.formatTime(item.getCreateTime(),
											"MM-dd HH:mm"));
						}
					}
				}
			} else if ("3".equals(channel)) {
				// Goods record, split by goods type: "2" or "3" opens OrderDetailActivity (type
				// 2), "5" opens the door-in diagnosis detail (type 5), and "1" and all other types
				// open the configured order detail activity (type 1). Role "1" opens the detail
				// screen, other roles call sendRedRequest.
				RedGoodsEntity item = parent.getRedGoodsEntity();
				if (item != null) {
					FavoriteLogic favoriteLogic = FavoriteLogic.getInstance(context);
					String path = item.getOrderId();
					if (favoriteLogic.isValid(path)) {
						if ("1".equals(item.getGoodsType())) {
							if ("1".equals(roleType)) {
								Intent intent1 = new Intent();
								intent1.setClassName(AppConfig.PACKAGE_NAME,
										AppConfig.getOrderDetailActivityName());
								intent1.putExtra("orderId", item.getOrderId());
								intent1.putExtra("intentType", 7);
								startActivity(intent1);
							} else {
								sendRedRequest(
										1,
										stripSign(item.getAmount()), item.getOrderId(),
										FavoriteLogic.formatTime(item.getCreateTime(),
												"MM-dd HH:mm"));
							}
						} else if ("3".equals(item.getGoodsType())
								|| "2".equals(item.getGoodsType())) {

							if ("1".equals(roleType)) {
								new Intent();
								Intent intent1 = new Intent(context,
										OrderDetailActivity.class);
								intent1.putExtra("orderId", item.getOrderId());
								intent1.putExtra("intentType", 7);
								startActivity(intent1);
							} else {
								sendRedRequest(
										2,
										stripSign(item.getAmount()), item.getOrderId(),
										FavoriteLogic.formatTime(item.getCreateTime(),
												"MM-dd HH:mm"));
							}

						} else if ("5".equals(item.getGoodsType())) {

							if (item != null) {

								if ("1".equals(roleType)) {
									new Intent();
									Intent intent1 = new Intent(context,
											OrderDetailDiagDoorInActivity.class);
									intent1.putExtra("orderId", item.getOrderId());
									intent1.putExtra("intentType", 7);
									startActivity(intent1);

								} else {
									sendRedRequest(
											5,
											stripSign(item.getAmount()), item.getOrderId(),
											FavoriteLogic.formatTime(item.getCreateTime(),
													"MM-dd HH:mm"));
								}
							}
						} else {
							if ("1".equals(roleType)) {
								Intent intent1 = new Intent();
								intent1.setClassName(AppConfig.PACKAGE_NAME,
										AppConfig.getOrderDetailActivityName());
								intent1.putExtra("orderId", item.getOrderId());
								intent1.putExtra("intentType", 7);
								startActivity(intent1);
							} else {
								sendRedRequest(
										1,
										stripSign(item.getAmount()), item.getOrderId(),
										FavoriteLogic.formatTime(item.getCreateTime(),
												"MM-dd HH:mm"));
							}
						}
					}
				}
			} else if ("4".equals(channel)) {
				// Set-meal record; only pay type "1" reacts. Role "1" opens the order detail
				// unless the status is "1", and other roles request type 20000.
				RedSetMealEntity item = parent.getRedTaoCanEntity();
				if (item != null) {

					new Intent();

					if ("1".equals(item.getPayType())) {
						if ("1".equals(roleType)) {
							if (!item.getStatus().equals("1")) {
								Intent intent1 = new Intent();
								intent1.setClassName(AppConfig.PACKAGE_NAME,
										AppConfig.getOrderDetailActivityName());
								intent1.putExtra("orderId", item.getOrderId());
								intent1.putExtra("intentType", 7);
								startActivity(intent1);
							}
						} else {
							sendRedRequest(
									20000,
									stripSign(item.getAmount()), item.getOrderId(),
									FavoriteLogic.formatTime(item.getCreateTime(),
											"MM-dd HH:mm"));
						}
					}
				}
			} else if ("8".equals(channel)) {
				// Diagnosis report record: role "1" opens the report in a web view with delete,
				// favourite and share on. Other roles need baseUrl, append the encoded title and
				// amount, and open the red package with WebViewBaseActivity as the follow-up
				// screen.
				RedDignosEntity item = parent.getRedDignosEntity();
				if (item != null) {
					if ("1".equals(roleType)) {

						new Intent();
						Intent intent1 = new Intent(context, WebViewBaseActivity.class);
						WebViewEntity entity = new WebViewEntity();
						entity.setTitle(getString(R.string.report_the_expert_diagnostic));
						entity.setUrl(item.getUrl());
						entity.setDelete(true);
						entity.setFavorite(true);
						entity.setShare(true);
						entity.setReport_id(item.getReportId());
						entity.setPost_id(item.getPostId());
						entity.setBeShared(true);
						entity.setShowActivate(false);
						intent1.putExtra(WebViewEntity.class.getName(), entity);
						startActivity(intent1);
					} else {
						String startTime = "" + FavoriteLogic.formatTime(item.getCreateTime(),
								"MM-dd HH:mm");
						if (baseUrl == null) {
							return;
						}
						String url = "";
						try {
							// URLEncoder with UTF-8 encodes the formatted title, turning spaces
							// into '+', while the amount is appended as it is.
							url = baseUrl
									+ "&title="
									+ URLEncoder
											.encode(String
													.format(getString(R.string.red_result_red_rank_che_remote_diag),
															startTime), "UTF-8")
									+ "&amount=" + item.getAmount();

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						Intent intent1 = new Intent();
						Bundle data = new Bundle();
						WebViewEntity entity = new WebViewEntity();
						entity.setTitle(getString(R.string.remote_diag_report_title));
						entity.setUrl(item.getUrl());
						entity.setDelete(true);
						entity.setFavorite(true);
						entity.setShare(true);
						entity.setReport_id(item.getReportId());
						entity.setBeShared(true);
						entity.setShowActivate(false);
						data.putSerializable(
								WebViewEntity.class.getName(),
								entity);

						intent1.putExtra(WebViewEntity.class.getName(), entity);

						intent1.putExtra("data", data);

						MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_remote_diag),
														startTime), url, item.getAmount(),
												null, 2, null, data,
												WebViewBaseActivity.class
														.getName(), null, null,
												null);

					}
				}

			}

			else if ("5".equals(channel)) {
				// Software record; only role "2" reacts, and it opens the simpler StartRedPackage
				// with type 1 once baseUrl is known.
				RedSoftwareEntity item = parent.getRedSoftwareEntity();
				if (item != null) {
					if ("2".equals(roleType)) {
						String url = baseUrl;
						if (url != null) {
							String startTime = "" + FavoriteLogic.formatTime(item.getCreateTime(),
									"MM-dd HH:mm");

							try {
								url = url
										+ "&title="
										+ URLEncoder
												.encode(String
														.format(getString(R.string.red_result_red_ruanjian),
																startTime),
														"UTF-8") + "&amount="
										+ item.getAmount();

							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							MessageTool.StartRedPackage(String.format(getString(R.string.red_result_red_ruanjian),
									startTime), url, item.getAmount(),
									null, 1, null, null, null, null);
						}
					}
				}
			}

			else if ("6".equals(channel) || "def".equals(channel)) {
			}

			else if ("13".equals(channel)) {
				// Vehicle consulting record: role "1" opens the maintenance detail with a
				// RepairInfo that carries only the id; other roles request type 10000, passing the
				// consulting id instead of an order id.
				RedVehicleConsultingEntity item = parent
						.getRedVehicleConsultingEntity();
				if (item != null) {

					if ("1".equals(roleType)) {
						Intent intent2 = new Intent(context,
								MaintenanceDetailActivity.class);
						RepairInfo tempRepair = new RepairInfo();
						tempRepair.setId(item.getId());
						intent2.putExtra("repairInfo", tempRepair);
						startActivity(intent2);
					} else {
						sendRedRequest(
								10000,
								stripSign(item.getAmount()), item.getId(),
								FavoriteLogic.formatTime(item.getCreateTime(),
										"MM-dd HH:mm"));
					}
				}
			} else if ("11".equals(channel)) {
				// Emergency record; only roles other than "1" act, requesting type 6.
				RedEmergencyEntity item = parent.getRedEmergencyEntity();
				if (item != null && !"1".equals(roleType)) {
					sendRedRequest(
							6,
							stripSign(item.getAmount()), item.getOrderId(),
							FavoriteLogic.formatTime(item.getCreateTime(),
									"MM-dd HH:mm"));
				}
			} else if ("12".equals(channel)) {
				// Diagnosis order record; behaves like goods type "5": the door-in detail for role
				// "1", type 5 otherwise.
				RedDiagnosisEntity item = parent.getRedDiagnosisEntity();
				if (item != null) {
					if ("1".equals(roleType)) {
						new Intent();
						Intent intent1 = new Intent(context,
								OrderDetailDiagDoorInActivity.class);
						intent1.putExtra("orderId", item.getOrderId());
						intent1.putExtra("intentType", 7);
						startActivity(intent1);
					} else {
						sendRedRequest(
								5,
								stripSign(item.getAmount()), item.getOrderId(),
								FavoriteLogic.formatTime(item.getCreateTime(),
										"MM-dd HH:mm"));
					}
				}
			} else if ("15".equals(channel)) {
				// Car ranking record, only when baseUrl is known. The title template depends on
				// the app and dataType: the master app handles "1", "2" and "4", and other apps
				// handle "6", "5", "14", "11", "13", "12" and "10". Any other dataType leaves the
				// URL without title or amount and opens nothing.
				RedCarOneEntity carOneEntity = parent.getRedCarOneEntity();
				if (carOneEntity != null) {
					String amount;
					Intent intent = new Intent();
					String url = baseUrl;
					if (url != null) {
						String time = carOneEntity.getTime();
						String dataType = carOneEntity.getDataType();
						String carInfo = carOneEntity.getCarInfo();
						try {
							if (AppConfig.CURRENT_APP
									.equals(AppConfig.APP_GOLO_MASTER)) {

								if ("1".equals(dataType)) {

									url = url
											+ "&title="
											+ URLEncoder
													.encode(String
															.format(getString(R.string.red_result_red_rank_che_remote),
																	time,
																	carInfo),
															"UTF-8")
											+ "&amount="
											+ carOneEntity.getAmount();
								} else if ("2".equals(dataType)) {

									url = url
											+ "&title="
											+ URLEncoder
													.encode(String
															.format(getString(R.string.red_result_red_rank_che_local),
																	time,
																	carInfo),
															"UTF-8")
											+ "&amount="
											+ carOneEntity.getAmount();
								} else if ("4".equals(dataType)) {

									url = url
											+ "&title="
											+ URLEncoder
													.encode(String
															.format(getString(R.string.red_result_red_rank_che_active),
																	time,
																	carInfo),
															"UTF-8")
											+ "&amount="
											+ carOneEntity.getAmount();
								}
							} else {

								if ("6".equals(dataType)) {
									url = url
											+ "&title="
											+ URLEncoder
													.encode(String
															.format(getString(R.string.red_result_red_rank_che_km),
																	time,
																	carInfo),
															"UTF-8")
											+ "&amount="
											+ carOneEntity.getAmount();
								} else if ("5".equals(dataType)) {
									url = url
											+ "&title="
											+ URLEncoder
													.encode(String
															.format(getString(R.string.red_result_red_rank_che_time),
																	time,
																	carInfo),
															"UTF-8")
											+ "&amount="
											+ carOneEntity.getAmount();
								} else if ("14".equals(dataType)) {
									url = url
											+ "&title="
											+ URLEncoder
													.encode(String
															.format(getString(R.string.red_result_red_rank_che_oil),
																	time,
																	carInfo),
															"UTF-8")
											+ "&amount="
											+ carOneEntity.getAmount();
								} else if ("11".equals(dataType)) {

									url = url
											+ "&title="
											+ URLEncoder
													.encode(String
															.format(getString(R.string.red_result_red_rank_che_speed),
																	time,
																	carInfo),
															"UTF-8")
											+ "&amount="
											+ carOneEntity.getAmount();
								} else if ("13".equals(dataType)) {

									// Data type "13" builds its title by joining two strings
									// around the time instead of a format template, so carInfo is
									// not used.
									url = url
											+ "&title="
											+ URLEncoder
													.encode(getString(R.string.red_package_tips_top)
															+ time
															+ getString(R.string.red_result_red_rank_che_drive),
															"UTF-8")
											+ "&amount="
											+ carOneEntity.getAmount();
								} else if ("12".equals(dataType)) {

									url = url
											+ "&title="
											+ URLEncoder
													.encode(String
															.format(getString(R.string.red_result_red_rank_che_hyd),
																	time,
																	carInfo),
															"UTF-8")
											+ "&amount="
											+ carOneEntity.getAmount();
								} else if ("10".equals(dataType)) {

									url = url
											+ "&title="
											+ URLEncoder
													.encode(String
															.format(getString(R.string.red_result_red_rank_che_record),
																	time,
																	carInfo),
															"UTF-8")
											+ "&amount="
											+ carOneEntity.getAmount();
								}
							}

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						// The bundle carries time, serial number and dataType to the red package
						// screen.
						Bundle data = new Bundle();
						data.putString("time",
								carOneEntity.getTime());
						data.putString("sn",
								carOneEntity.getSerialNo());
						data.putString("dataType",
								carOneEntity.getDataType());
						amount = "" + carOneEntity.getAmount();
						intent.putExtra("data", data);

						// Expired records open with type 3 and no follow-up screen or share text.
						if ("2".equals(displayType)) {

							if (AppConfig.CURRENT_APP
									.equals(AppConfig.APP_GOLO_MASTER)) {
								if ("1".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_remote),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 3, null, data,
											null, null, null, null);
								} else if ("2".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_local),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 3, null, data,
											null, null, null, null);
								} else if ("4".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_active),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 3, null, data,
											null, null, null, null);
								}
							} else {
								if ("6".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_km),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 3, null, data,
											null, null, null, null);
								} else if ("5".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_time),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 3, null, data,
											null, null, null, null);
								} else if ("14".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_oil),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 3, null, data,
											null, null, null, null);
								} else if ("11".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_speed),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 3, null, data,
											null, null, null, null);
								} else if ("13".equals(dataType)) {
									MessageTool.StartRedPackage1(getString(R.string.red_package_tips_top)
													+ time
													+ getString(R.string.red_result_red_rank_che_drive),
											url, amount, carOneEntity.getRedId(), 3,
											null, data, null, null, null, null);
								} else if ("12".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_hyd),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 3, null, data,
											null, null, null, null);
								} else if ("10".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_record),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 3, null, data,
											null, null, null, null);
								}
							}

						} else {
							// Current records open with type 2 and the literal "expired" as the
							// fifth argument. The master app targets the configured rank activity
							// without share text; other apps target RecordRankActivity with a
							// share text and the shared title emo.
							if (AppConfig.CURRENT_APP
									.equals(AppConfig.APP_GOLO_MASTER)) {
								if ("1".equals(dataType)) {

									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_remote),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 2, null, data,
											AppConfig.getRankActivityName(), "expired", null, null);
								} else if ("2".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_local),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 2, null, data,
											AppConfig.getRankActivityName(), "expired", null, null);
								} else if ("4".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_active),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 2, null, data,
											AppConfig.getRankActivityName(), "expired", null, null);
								}
							} else {
								// Read once here and reused as the share title in every data type
								// branch below.
								String emo = getResources()
										.getString(
												R.string.red_result_red_packet_sharetitle_rank);
								if ("6".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_km),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 2, null, data,
											RecordRankActivity.class.getName(),
											"expired", String.format(
													getString(R.string.red_result_red_packet_share_csb),
													time, carInfo,
													stripSign(carOneEntity
															.getAmount())), emo);
								} else if ("5".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_time),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 2, null, data,
											RecordRankActivity.class.getName(),
											"expired", String
													.format(getString(R.string.red_result_red_packet_share_che_shichang),
															time, carInfo,
															stripSign(carOneEntity
																	.getAmount())), emo);
								} else if ("14".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_oil),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 2, null, data,
											RecordRankActivity.class.getName(),
											"expired", String.format(
													getString(R.string.red_result_red_packet_share_che_yh),
													time, carInfo,
													stripSign(carOneEntity
															.getAmount())), emo);
								} else if ("11".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_speed),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 2, null, data,
											RecordRankActivity.class.getName(),
											"expired", String.format(
													getString(R.string.red_result_red_packet_share_che_sd),
													time, carInfo,
													stripSign(carOneEntity
															.getAmount())), emo);
								} else if ("13".equals(dataType)) {
									MessageTool.StartRedPackage1(getString(R.string.red_package_tips_top)
													+ time
													+ getString(R.string.red_result_red_rank_che_drive),
											url, amount, carOneEntity.getRedId(), 2,
											null, data,
											RecordRankActivity.class.getName(),
											"expired", 
											String.format(getString(R.string.red_result_red_packet_share_che_speed_start),
															time) + getResources().getString(R.string.red_result_red_packet_share_che_speed_midlo)
															+ String.format(getString(R.string.red_result_red_packet_share_che_speed_end),stripSign(carOneEntity
																	.getAmount())), emo);
								} else if ("12".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_hyd),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 2, null, data,
											RecordRankActivity.class.getName(),
											"expired", String.format(
													getString(R.string.red_result_red_packet_share_che_hyd),
													time, carInfo,
													stripSign(carOneEntity
															.getAmount())), emo);
								} else if ("10".equals(dataType)) {
									MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_rank_che_record),
													time, carInfo), url, amount,
											carOneEntity.getRedId(), 2, null, data,
											RecordRankActivity.class.getName(),
											"expired", String.format(
													getString(R.string.red_result_red_packet_share_che_csbxc_hb),
													time, carInfo,
													stripSign(carOneEntity
															.getAmount())), emo);
								}
							}
						}
					}
				}
			} else if ("16".equals(channel)) {
				// Joint activation record: both branches need baseUrl and open StartRedPackage
				// with type 1 and the same share text and title. Only the title template differs,
				// the golo master wording for the master app and the joint activation wording for
				// others.
				if (AppConfig.CURRENT_APP
						.equals(AppConfig.APP_GOLO_MASTER)) {
					RedJointActivationEntity item = parent
							.getRedJointActivationEntity();
					String url = baseUrl;

					if (url != null) {
						String startTime = "" + FavoriteLogic.formatTime(item.getCreateTime(),
								"MM-dd HH:mm");
						try {
							url = url
									+ "&title="
									+ URLEncoder
											.encode(String
													.format(getString(R.string.red_result_red_activation_golomaster),
															startTime),
													"UTF-8") + "&amount="
									+ item.getAmount();

						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						MessageTool.StartRedPackage(
								String.format(getString(R.string.red_result_red_activation_golomaster), startTime), url,
								item.getAmount(),
								null,
								1,
								null,
								null,
								String.format(
										getString(R.string.new_share_activation_golomaster_text),
										stripSign(item.getAmount())),
								getResources()
										.getString(
												R.string.new_share_activation_golomaster_title));

					}

				} else {

					RedJointActivationEntity item = parent
							.getRedJointActivationEntity();
					String url = baseUrl;

					if (url != null) {
						String startTime = "" + FavoriteLogic.formatTime(item.getCreateTime(),
								"MM-dd HH:mm");
						try {
							url = url
									+ "&title="
									+ URLEncoder
											.encode(String
													.format(getString(R.string.red_result_red_RedJointActivation),
															startTime),
													"UTF-8") + "&amount="
									+ item.getAmount();
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}

						MessageTool.StartRedPackage(
								String.format(getString(R.string.red_result_red_RedJointActivation), startTime), url,
								item.getAmount(),
								null,
								1,
								null,
								null,
								String.format(
										getString(R.string.new_share_activation_golomaster_text),
										stripSign(item.getAmount())),

								getResources()
										.getString(
												R.string.new_share_activation_golomaster_title));
					}
				}
			} else if ("18".equals(channel)) {
				// Hongbao recharge record: source type "1" requests type 30000 and passes the red
				// id as the extra trailing argument; other sources open the hongbao recharge order
				// detail.
				RedhongbaoRechargeEntity item = parent
						.getRedhongbaoRechargeEntity();
				if (item != null) {
					if ("1".equals(item.getSourceType())) {
						sendRedRequest(
								30000,
								stripSign(item.getAmount()), item.getOrderId(),
								FavoriteLogic.formatTime(item.getCreateTime(),
										"MM-dd HH:mm"), item.getRedId());
					} else {
						new Intent();
						Intent intent1 = new Intent(context,
								OrderDetailHbRechargeActivity.class);
						intent1.putExtra("orderId", item.getOrderId());
						intent1.putExtra("intentType", 7);
						startActivity(intent1);
					}
				}
			} else if ("14".equals(channel)) {
				// Report record. Report type "2" shows the self-inspection report: role "1" opens
				// it in MyReportAndReplyActivity, other roles open the red package with the
				// "problem" tag. Any other report type opens the inspection red package.
				RedReportReplyEntity item = parent.getRedReportReplyEntity();
				if (item != null) {
					if ("2".equals(item.getReportType())) {
						if ("1".equals(roleType)) {
							Intent intent1 = new Intent(context,
									MyReportAndReplyActivity.class);
							WebViewEntity entity = new WebViewEntity();
							entity.setTitle(getString(R.string.report_self_inspection));
							entity.setUrl(item.getUrl());
							entity.setDelete(true);
							entity.setFavorite(true);
							entity.setShare(true);
							entity.setReport_id(item.getReportId());
							entity.setPost_id(item.getPostId());
							entity.setCar_id(item.getCarId());
							// The serial number comes from the record if present, else from the
							// vehicle found by car id through VehicleLogic.
							if (!StringUtils.isEmpty(item.getSerialNo())) {
								entity.setSerial_no(item.getSerialNo());
							} else if (!StringUtils.isEmpty(item.getCarId())) {
								entity.setSerial_no(ServiceLocator
										.getService(VehicleLogic.class)
										.getCarById(item.getCarId())
										.getSerial_no());
							}
							entity.setBeShared(true);
							entity.setShowActivate(false);
							intent1.putExtra(WebViewEntity.class.getName(), entity);
							startActivity(intent1);
						} else {
							Intent intent1 = new Intent();
							String url = baseUrl;
							if (url != null) {
								String startTime = "" + FavoriteLogic.formatTime(item.getCreateTime(),
										"MM-dd HH:mm");
								try {
									url = url
											+ "&title="
											+ URLEncoder
													.encode(String
															.format(getString(R.string.red_result_red_packet_tips_problem),
																	startTime),
															"UTF-8") + "&amount="
											+ item.getAmount();
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								Bundle data = new Bundle();
								WebViewEntity entity = new WebViewEntity();
								entity.setTitle(getString(R.string.report_self_inspection));
								entity.setUrl(item.getUrl());
								entity.setDelete(true);
								entity.setFavorite(true);
								entity.setShare(true);
								entity.setReport_id(item.getReportId());
								entity.setPost_id(item.getPostId());
								entity.setBeShared(true);
								entity.setShowActivate(false);
								entity.setHongbao_price(item.getAmount());
								entity.setReMark(item.getPostId());
								intent1.putExtra(WebViewEntity.class.getName(), entity);
								data.putSerializable(WebViewEntity.class.getName(), entity);
								intent1.putExtra("data", data);
								MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_packet_tips_problem),
												startTime), url, "" + item.getAmount(),
										item.getRedId(), 2, "problem", data, null, "",
										null, null);
							}
						}
					} else {
						// The amount is copied as it is into the bundle, and the URL and the
						// displayed amount use it without its first character. For example,
						// "+8.00" becomes "8.00", which assumes the amount is non-empty and starts
						// with a sign.
						Bundle data = new Bundle();
						data.putString("report_id", item.getReportId());
						data.putString("post_id", item.getPostId());
						data.putString("money", item.getAmount());
						data.putString("from", "RedEnvelopesActivity");
						String shareText = null;
						String shareTitle = null;
						String url = baseUrl;
						if (url != null) {
							String startTime = "" + FavoriteLogic.formatTime(item.getCreateTime(),
									"MM-dd HH:mm");
							try {
								url = url
										+ "&title="
										+ URLEncoder
												.encode(String
														.format(getString(R.string.inpection_result_red_packet_tips),
																startTime),
														"UTF-8") + "&amount="
										+ data.getString("money").substring(1);
								shareText = String.format(
										getString(R.string.red_result_red_packet_car_check),
										stripSign(item.getAmount()));
								shareTitle = getResources().getString(
										R.string.red_result_red_packet_sharetitle_check);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							MessageTool.StartRedPackage(String.format(getString(R.string.inpection_result_red_packet_tips),
											startTime), url,
									"" + data.getString("money").substring(1), null, 2,
									"inspection", data, shareText, shareTitle);
						}
					}
				}
			} else if ("9".equals(channel)) {
				// Transfer record: only the non-empty fields are copied into a TransRed, which is
				// passed under "transred" to the transfer detail screen.
				RedTransferEntity item = parent.getRedTransferEntity();
				if (item != null) {
					new Intent();
					Intent intent1 = new Intent(context,
							RedTransDetailActivity.class);
					TransRed transRed = new TransRed();
					if (!StringUtils.isEmpty(item.getComment())) {
						transRed.setComment(item.getComment());
					}
					if (item.getTransCode() != null) {
						transRed.setTranscode(item.getTransCode());
					}
					if (item.getTransDate() != null) {
						transRed.setTansDate(item.getTransDate());
					}
					if (item.getTargetName() != null) {
						transRed.setTargetName(item.getTargetName());
					}
					if (item.getAmount() != null) {
						transRed.setAmount(item.getAmount());
					}
					intent1.putExtra("transred", transRed);
					startActivity(intent1);
				}
			} else if ("17".equals(channel)) {
				// Case record: role "2" opens the red package with the case id and the configured
				// case detail activity as target. Otherwise only the master app opens the case
				// detail directly.
				RedCaseEntity item = parent.getRedCaseEntity();
				if (item != null) {
					if ("2".equals(roleType)) {
						String url = baseUrl;
						if (url != null) {
							String startTime = "" + FavoriteLogic.formatTime(item.getCreateTime(),
									"MM-dd HH:mm");
							try {
								url = url
										+ "&title="
										+ URLEncoder
												.encode(String
														.format(getString(R.string.red_result_red_case),
																startTime),
														"UTF-8") + "&amount="
										+ item.getAmount();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							new Intent();
							Bundle data = new Bundle();
							data.putString("id", item.getId());
							MessageTool.StartRedPackage1(String.format(getString(R.string.red_result_red_case),
											startTime), url, item.getAmount(), null, 2,
									null, data, AppConfig.getCaseDetailActivityName(),
									null, null, null);
						}
					} else if (AppConfig.CURRENT_APP
							.equals(AppConfig.APP_GOLO_MASTER)) {
						Intent intent1 = new Intent();
						intent1.putExtra("id", item.getId());
						intent1.setClassName(AppConfig.PACKAGE_NAME,
								AppConfig.getCaseDetailActivityName());
						startActivity(intent1);
					}
				}
			}
		}
	}

	/**
	 * Restyles the tab bar so the child with l's id is highlighted and the rest are greyed.
	 * Children at indices 1 and 3 are skipped and never cast. Each visited child must be a
	 * LinearLayout whose child 0 is a LinearLayout holding a TextView first and whose child 1 is a
	 * TextView.
	 */
	public void highlightTab(LinearLayout l) {

		int tabCount = tabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			// currentTab is overwritten with every visited tab's inner layout, so after the loop
			// it points at the last one, not the highlighted one.
			if (i == 1 || i == 3) {
				continue;
			}
			LinearLayout ll = (LinearLayout) tabLayout.getChildAt(i);
			if (l.getId() == ll.getId()) {
				if (i == 0) {
					currentTab = (LinearLayout) ll.getChildAt(0);
				} else if (i == 2) {
					currentTab = (LinearLayout) ll.getChildAt(0);
				} else if (i == 4) {
					currentTab = (LinearLayout) ll.getChildAt(0);
				}
				TextView textView = (TextView) currentTab.getChildAt(0);
				TextView textView2 = (TextView) ll.getChildAt(1);
				textView.setTextColor(getResources().getColor(R.color.white));
				textView2.setTextColor(getResources().getColor(R.color.white));
				// The highlight background follows the app theme: red in the red theme, green
				// otherwise.
				if (AppConfig.isRedTheme()) {
					ll.setBackgroundColor(getResources().getColor(
							R.color.red_background));
				} else {
					ll.setBackgroundColor(getResources().getColor(
							R.color.red_envelope_green_btn));
				}
			} else {
				if (i == 0) {
					currentTab = (LinearLayout) ll.getChildAt(0);
				} else if (i == 2) {
					currentTab = (LinearLayout) ll.getChildAt(0);
				} else if (i == 4) {
					currentTab = (LinearLayout) ll.getChildAt(0);
				}
				TextView textView = (TextView) currentTab.getChildAt(0);
				TextView textView2 = (TextView) ll.getChildAt(1);
				textView.setTextColor(getResources().getColor(
						R.color.gray_text_color));
				textView2.setTextColor(getResources().getColor(
						R.color.gray_text_color));
				ll.setBackgroundColor(getResources().getColor(
						R.color.red_envelope_gray_btn));
			}

		}

	}

	/**
	 * Fetches RED_PACKAGE_URL in the background; SearchCallback stores the result in baseUrl.
	 */
	private void requestConfig() {
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.search(
				ApiPaths.RED_PACKAGE_URL,
				new SearchCallback());
	}

	/**
	 * Type -1 does nothing. Every other type fetches RED_PACKAGE_URL again and hands it, with the
	 * type, id, formatted time, amount and any extra strings, to RedRequestCallback, so each click
	 * works from a fresh address instead of baseUrl.
	 */
	private void sendRedRequest(int type, final String amount, String Id,
			String disc, String... string) {
		switch (type) {
		case -1:
			break;
		default:

			ApiRequest request = new ApiRequest();
			request.search(
					ApiPaths.RED_PACKAGE_URL,
					new RedRequestCallback(this, type, Id, disc, amount, string));

			break;
		}

	}

	/**
	 * Removes every '+' or, if there is none, every '-'. For example, "+12.50" becomes "12.50" and
	 * "-3" becomes "3", while "+1-2" becomes "1-2" because only plus signs are removed then. Empty
	 * input is returned unchanged.
	 */
	final String stripSign(String amount) {
		String str = amount;
		if (!StringUtils.isEmpty(str)) {
			if (str.contains("+")) {
				str = str.replaceAll("\\+", "");
			} else if (str.contains("-")) {
				str = str.replaceAll("-", "");
			}
		}
		return str;
	}

	/**
	 * Reads the get, set and expired flags from OrderCountService and shows or hides one dot for
	 * each; the expired flag drives softwareDot.
	 */
	private void refreshRedDots() {
		Boolean showDot = ServiceLocator.getService(OrderCountService.class)
				.isShowGetRedDot();
		if (showDot) {
			getRedDot.setVisibility(View.VISIBLE);
		} else {
			getRedDot.setVisibility(View.GONE);
		}
		showDot = ServiceLocator.getService(OrderCountService.class).isShowSetRedDot();
		if (showDot) {
			setRedDot.setVisibility(View.VISIBLE);
		} else {
			setRedDot.setVisibility(View.GONE);
		}

		showDot = ServiceLocator.getService(OrderCountService.class)
				.isShowExpiredRedDot();
		Log.i("REDRED红包列表exp_mess界面", "" + showDot);
		if (showDot) {
			softwareDot.setVisibility(View.VISIBLE);
		} else {
			softwareDot.setVisibility(View.GONE);
		}

	}

	/**
	 * Creates a new dialog on each call. The first show uses the set-password title, the second
	 * the reset title, and later shows keep the dialog's own labels; payStep is incremented only
	 * after show.
	 */
	public void showPayPasswordDialog() {
		payPasswordDialog = new PayPasswordDialog(getActivity(),new PayPasswordCallback(this));
		switch (payStep) {
		case 0:

			if (payPasswordDialog != null) {
				payPasswordDialog
						.getConfirmView()
						.setText(
								getResources().getString(
										R.string.red_pwd_manager_setting_queren));
			}
			payPasswordDialog.getTitleView().setText(
					getResources().getString(
							R.string.red_pwd_manager_setting_set));
			payPasswordDialog.getCancelView().setText(
					getResources().getString(R.string.cancle_string));

			break;
		case 1:
			if (payPasswordDialog != null) {
				payPasswordDialog
						.getTitleView()
						.setText(
								getResources().getString(
										R.string.red_pwd_manager_setting_reset));
			}
			payPasswordDialog.getConfirmView().setText(
					getResources().getString(
							R.string.red_pwd_manager_setting_queren));
			payPasswordDialog.getCancelView().setText(
					getResources().getString(R.string.cancle_string));
			break;

		default:
			break;
		}

		payPasswordDialog.show();
		payStep++;
	}

	/**
	 * Asynchronous; the cash balance for benCode is delivered to CashBalanceCallback.
	 */
	public void loadCashBalance(String benCode) {

		cashInterfaces
				.queryCash(benCode, new CashBalanceCallback(this));
	}

	/**
	 * Asynchronous; the summary is delivered to CashSummaryCallback.
	 */
	public void loadCashSummary() {

		cashInterfaces
				.queryCashSummary(new CashSummaryCallback(this));

	}

	/**
	 * Clears autoLoad and shows a spinner before the request; message is passed on to
	 * PersonalInfoCallback, which receives the user info.
	 */
	public void loadUserInfo(final String message) {
		autoLoad = false;
		LoadingDialog.showLoading(context,R.string.string_loading);
		personalInfoInterface
				.getUserInfo(new PersonalInfoCallback(this, message));
	}

	private class SearchCallback implements RequestCallback {
		public SearchCallback() {
		}

		@Override
		public void searchActionSuccess(String result) {
			if (result != null) {
				baseUrl = result;
			}
		}

		@Override
		public void searchActionFaile() {
			// On failure baseUrl becomes an empty string, not null, so the baseUrl null checks in
			// onItemClick pass and URLs are built from the appended query parameters alone.
			baseUrl = "";
		}
	}
}
