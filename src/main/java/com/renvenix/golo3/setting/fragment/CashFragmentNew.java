/*
 * Shows a wallet screen with balance figures and a paged list of cash items, plus an SMS
 * verification dialog and a payment password dialog. onAttach registers the fragment with a
 * BankAccountLogic for messages 1 and 5. loadTotals and loadCashList send requests through that
 * logic, and the results come back later in onMessageReceive, which fills the four amount views or
 * the list adapter. The view setup in initViews must finish before those messages arrive, because
 * the handler writes straight into the views and into dataList. The check-code dialog shares a
 * click listener and a Timer-driven countdown, and onDestroy unregisters the listener and stops
 * that timer.
 */
package com.renvenix.golo3.setting.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.im.mine.logic.BankAccountLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CashInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.interfaces.im.mine.model.CashAccountData;
import com.renvenix.golo3.interfaces.im.mine.model.CashOptionInfo;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInfo;
import com.renvenix.golo3.interfaces.im.mine.model.RedItem;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.setting.adapter.RedListAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosted as a ViewPager page: it handles list item clicks, page reloads through onRefresh, and
 * asynchronous results from BankAccountLogic through onMessageReceive.
 */
public class CashFragmentNew extends ViewPagerFragment implements AdapterView.OnItemClickListener,ViewPagerFragment.OnPageReloadListener,MessageListener {
    private RegistInterface registInterface;
    private PersonalInformationInterface personalInfoInterface;
    Context context;
    private TextView totalText; // 钱包余额
    private TextView totalHdText;
    private TextView totalXfText; // 消费
    private TextView totalSxText; // 算手续费
    private ImageView getRedTotalSubIcon;
    private ImageView setRedTotalSubIcon;
    private ImageView softwareSettingIcon;
    private TextView lineOneText;
    private TextView lineTwoText;
    private TextView subtotalText;
    private TextView subTotalText;
    private TextView rechargeText; // 充值
    private TextView transferText; // 转
    private TextView redDescText; // 描述

    private LinearLayout getRedTotalSubLayout;
    private LinearLayout setRedTotalSubLayout;
    private LinearLayout redNoUseLayout;
    private LinearLayout noUseSubLayout;

    private LinearLayout getRedTotalLayout;
    private LinearLayout setRedTotalLayout;

    private RelativeLayout noDataLayout;
    private TextView noDataGuideText;

    KJListView listView;
    RedEnvelopesInterfaces redEnvelopesInterface;
    CashInterfaces cashInterface;

    private ArrayList<RedItem> dataList;
    private RedListAdapter listAdapter;

    /**
     * isRefreshing and isLoadingMore decide in message 5 whether a page replaces or extends
     * dataList; initList and onRefresh both reset them to false, which means "replace".
     */
    boolean isRefreshing = false;
    boolean isLoadingMore = false;
    boolean refreshRequested = false;

    int pageIndex = 0;

    private LinearLayout buttonLayout;

    LinearLayout selectedTab = null;

    /**
     * currentType "2" is sent to the server as data type "3"; any other value sends defaultType
     * "1".
     */
    String defaultType = "1";
    String currentType = defaultType;

    /**
     * Reset to true after every list response in onMessageReceive.
     */
    volatile boolean loading = true;
    private BankAccountLogic mineLogic = null;

    private CashOptionInfo redTotalData = null;

    String selectedType;
    String selectedStatus;
    /**
     * Raw total string from the last balance response, kept unformatted, unlike the text shown in
     * totalText.
     */
    String totalAmount = "";
    boolean pwdSet = false;
    int pwdStatus = 0;

    PayPasswordDialog payPasswordDialog;

    TextView sendMsgText;
    Dialog checkDialog;
    private EditText phoneEdit;
    private EditText checkCodeEdit;
    Button reSendButton;
    private Button checkCodeButton;
    ContactInfo redAccount;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * One listener instance serves the resend, verify and cancel buttons of each check-code dialog
     * that showCheckDialog builds.
     */
    private View.OnClickListener clickListener = new CheckCodeDialogClickListener(this);

    int countdownSeconds = 60;
    /**
     * The callback runs on the thread that created the fragment, so countdown ticks posted here
     * from the Timer thread can touch views.
     */
    Handler handler = new Handler(new ResendCountdownCallback(this));

    /**
     * Counts calls to showPwdDialog; only 0 and 1 change the button labels there.
     */
    int pwdMode = 0;

    @Override
    public void onAttach(Activity activity) {
        // context is assigned before super.onAttach, so it is set before any code that runs from
        // there on.
        this.context = activity;
        super.onAttach(activity);
        // The logic object survives detach and reattach, so a later attach reuses it instead of
        // creating another.
        if (mineLogic == null) {
            mineLogic = new BankAccountLogic();
        }
        // Subscribes only to message 1 (balance) and message 5 (cash list); onMessageReceive
        // handles no other codes.
        mineLogic.addListener(this, new int[] {1});
        mineLogic.addListener(this, new int[] {5});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.mine_golo_cash_list, container, getActivity());
        initViews(view);
        return view;
    }

    @Override
    public void onMessageReceive(Object object, int message, Object... obj) {
        // Results can arrive after the fragment has been detached, and getString or getActivity
        // would fail then, so they are dropped.
        if (!isAdded()) {
            return;
        }
        if (object instanceof BankAccountLogic) {
            switch (message) {
                // 获取钱包金额结果返回
                case 1:
                    LoadingDialog.dismiss(getActivity());
                    // With no payload the previous totals stay on screen and only a timeout toast
                    // is shown.
                    if (obj == null || obj.length <= 0) {
                        Toast.makeText(context, getString(R.string.red_timeout_string), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CashOptionInfo cashInfo = (CashOptionInfo) obj[0];
                    totalText.setText(StringUtils.formatAmount(String.valueOf(cashInfo.getTotal())));
                    totalHdText.setText(StringUtils.formatAmount(String.valueOf(cashInfo.getHandledAmount())));
                    totalXfText.setText(StringUtils.formatAmount(String.valueOf(cashInfo.getConsumedAmount())));
                    // totalSxText shows the unused amount from the response.
                    totalSxText.setText(StringUtils.formatAmount(String.valueOf(cashInfo.getUnusedAmount())));
                    totalAmount = cashInfo.getTotal();
                    // The password flags are cached here for other code in the fragment to read;
                    // nothing in the visible methods reads them.
                    pwdSet = cashInfo.isPwdSet();
                    pwdStatus = cashInfo.getPwdStatus();
                    break;
                // 获取现金红包列表结果返回
                case 5:
                    // Pull-to-refresh and pull-to-load are turned back on for every response,
                    // which undoes the setPullLoadEnable(false) in onRefresh.
                    listView.setVisibility(View.VISIBLE);
                    listView.stopRefresh();
                    listView.setPullLoadEnable(true);
                    listView.setPullRefreshEnable(true);
                    // dataList is null only before initList runs; in that case the response
                    // changes list visibility and nothing else.
                    if (dataList != null) {
                        if (obj != null && obj.length > 0) {
                            CashAccountData response = (CashAccountData) obj[0];
                            if (response != null) {
                                LoadingDialog.dismiss(getActivity());
                                List<RedItem> items = response.getDataList();
                                if (items != null && items.size() > 0) {
                                    // A non-empty page replaces the list unless a load-more
                                    // without a refresh is running. For example, 10 shown items
                                    // plus a 10-item load-more page gives 20, while the same page
                                    // after onRefresh gives 10.
                                    if (!isLoadingMore || isRefreshing) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(response.getDataList());
                                    listView.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                } else {
                                    // An empty page during load-more means no more data, so
                                    // pull-to-load is turned off and the items already shown stay.
                                    if (isLoadingMore && !isRefreshing) {
                                        listView.setPullLoadEnable(false);
                                    } else {
                                        dataList.clear();
                                    }
                                }
                                if (dataList.isEmpty()) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                                // 界面呈现
                                listAdapter.setData(dataList);
                            } else {
                                // A null response object keeps the current items unless a refresh
                                // is running; only an empty result shows the no-data layout.
                                LoadingDialog.dismiss(getActivity());
                                if (isRefreshing) {
                                    dataList.clear();
                                }
                                if (isLoadingMore) {
                                    listView.setPullLoadEnable(false);
                                }

                                if (dataList.isEmpty()) {
                                    listView.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }

                                listAdapter.setData(dataList);
                            }
                        } else {
                            // A missing payload is handled the same way as a null response: the
                            // list is cleared only while refreshing.
                            LoadingDialog.dismiss(getActivity());
                            if (isRefreshing) {
                                dataList.clear();
                            }
                            if (isLoadingMore) {
                                listView.setPullLoadEnable(false);
                            }
                            if (dataList.isEmpty()) {
                                listView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }

                            listAdapter.setData(dataList);
                        }
                    }
                    loading = true;
                    break;
            }
        }
    }

    private void initViews(View view) {
        // The interface objects are created before any click or load can use them.
        registInterface = new RegistInterface(context);
        personalInfoInterface = new PersonalInformationInterface(context);
        cashInterface = new CashInterfaces(context);

        totalText = (TextView) view.findViewById(R.id.red_total);
        redDescText = (TextView) view.findViewById(R.id.golo_red_desc);
        totalHdText = (TextView) view.findViewById(R.id.red_total_hd);
        totalXfText = (TextView) view.findViewById(R.id.red_total_xf);
        totalSxText = (TextView) view.findViewById(R.id.red_total_sx);
        getRedTotalSubIcon = (ImageView) view.findViewById(R.id.unread_message_get_red_total_sub);
        setRedTotalSubIcon = (ImageView) view.findViewById(R.id.unread_message_set_red_total_sub);
        softwareSettingIcon = (ImageView) view.findViewById(R.id.unread_message_software_setting);
        rechargeText = (TextView) view.findViewById(R.id.golo_red_rechange_tv);
        // Guest users with an available shop get neither recharge nor transfer; the same check is
        // repeated for transferText.
        if (AppConfig.userType.equals(AppConfig.guestType) && ServiceLocator.get(ShopLogic.class).isAvailable()) {
            rechargeText.setVisibility(View.GONE);
        } else {
            rechargeText.setVisibility(View.VISIBLE);
        }
        rechargeText.setOnClickListener(new RechargeClickListener(this));
        transferText = (TextView) view.findViewById(R.id.golo_red_trans_tv);
        if (AppConfig.userType.equals(AppConfig.guestType) && ServiceLocator.get(ShopLogic.class).isAvailable()) {
            transferText.setVisibility(View.GONE);
        } else {
            transferText.setVisibility(View.VISIBLE);
        }
        transferText.setOnClickListener(new CashTransferClickListener(this));
        redDescText.setVisibility(View.VISIBLE);

        getRedTotalLayout = (LinearLayout) view.findViewById(R.id.get_red_total_ll);
        setRedTotalLayout = (LinearLayout) view.findViewById(R.id.set_red_total_ll);
        lineOneText = (TextView) view.findViewById(R.id.line_one);
        lineTwoText = (TextView) view.findViewById(R.id.line_two);
        redNoUseLayout = (LinearLayout) view.findViewById(R.id.red_no_use_ll);
        subtotalText = (TextView) view.findViewById(R.id.subtotal_tv);
        subTotalText = (TextView) view.findViewById(R.id.sub_total);
        getRedTotalSubLayout = (LinearLayout) view.findViewById(R.id.get_red_total_sub_ll);
        setRedTotalSubLayout = (LinearLayout) view.findViewById(R.id.set_red_total_sub_ll);
        noUseSubLayout = (LinearLayout) view.findViewById(R.id.red_no_use_sub_ll);

        buttonLayout = (LinearLayout) view.findViewById(R.id.red_bt_ll);

        noDataLayout = (RelativeLayout) view.findViewById(R.id.red_ll_nodata);
        noDataGuideText = (TextView) view.findViewById(R.id.no_data_guide_text);

        redNoUseLayout.setOnClickListener(new NoUseClickListener(this));
        noDataGuideText.setOnClickListener(new NoDataClickListener(this));

        getRedTotalLayout.setOnClickListener(new GetRedClickListener(this));
        setRedTotalLayout.setOnClickListener(new SetRedClickListener(this));

        listView = (KJListView) view.findViewById(R.id.red_list);

        redEnvelopesInterface = new RedEnvelopesInterfaces(context);

        // Totals are requested before the list; both replies come back separately through
        // onMessageReceive.
        loadTotals(); // 加载总计信息并显示
        initList(); // list初始化

        initListeners();
    }

    /**
     * Always creates a new list and adapter and loads the first page of 10 items ("0", "10"). The
     * list stays hidden until message 5 makes it visible.
     */
    final void initList() {
        dataList = new ArrayList<RedItem>();
        listAdapter = new RedListAdapter(context, dataList);
        listView.setAdapter(listAdapter);

        isRefreshing = false;
        isLoadingMore = false;

        listView.setVisibility(View.GONE);

        if ("2".equals(currentType)) {
            loadCashList("0", "10", "3");
        } else {
            loadCashList("0", "10", defaultType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so on first display the totals are requested twice: once from
        // initViews and once here.
        loadTotals();
    }

    /**
     * Offline, only a toast is shown. In demo mode, fixed strings are shown with no request, and
     * only the main total lacks the dollar sign prefix. Otherwise the loading dialog stays open
     * until message 1 dismisses it.
     */
    public void loadTotals() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (AppConfig.isDemoMode()) {
                totalText.setText("89.86");
                totalHdText.setText(getResources().getString(R.string.dollar_sign) + "103.87");
                totalXfText.setText(getResources().getString(R.string.dollar_sign) + "14.01");
                totalSxText.setText(getResources().getString(R.string.dollar_sign) + "10.36");
            } else {
                LoadingDialog.show(getActivity(), R.string.string_loading);
                mineLogic.loadBalance();
            }
        } else {
            Toast.makeText(context, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
        }
    }

    private void initListeners() {
        setOnPageReloadListener(this);
        listView.setOnRefreshListener(new WalletRefreshListener(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The only thing a click does is open the login screen when no user is signed in; items do
        // nothing for a signed-in user.
        if (!ServiceLocator.get(UserLogic.class).isAvailable()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Tabs sit at child indices 0, 2 and 4 of buttonLayout and are matched by view id; indices 1
     * and 3 are skipped. The matching tab gets white text on the green color, and every other tab
     * gets gray text on the gray color.
     */
    public void highlightTab(LinearLayout layout) {
        int childCount = buttonLayout.getChildCount();
        LinearLayout childLayout = null;
        // 选中项高亮，其余置灰
        for (int i = 0; i < childCount; i++) {
            if (i == 1 || i == 3) {
                continue;
            }
            childLayout = (LinearLayout) buttonLayout.getChildAt(i);
            if (layout.getId() == childLayout.getId()) {
                if (i == 0) {
                    // selectedTab is reused for each tab as it is visited, so after the loop it
                    // holds the inner layout of the last tab processed, not the highlighted one.
                    selectedTab = (LinearLayout) childLayout.getChildAt(0);
                } else if (i == 2) {
                    selectedTab = (LinearLayout) childLayout.getChildAt(0);
                } else if (i == 4) {
                    selectedTab = (LinearLayout) childLayout.getChildAt(0);
                }

                // The first text view is the first child of the tab's inner layout; the second is
                // the tab's own second child.
                TextView textView1 = (TextView) selectedTab.getChildAt(0);
                TextView textView2 = (TextView) childLayout.getChildAt(1);
                textView1.setTextColor(getResources().getColor(R.color.white));
                textView2.setTextColor(getResources().getColor(R.color.white));
                childLayout.setBackgroundColor(getResources().getColor(R.color.red_envelope_green_btn));
            } else {
                if (i == 0) {
                    selectedTab = (LinearLayout) childLayout.getChildAt(0);
                } else if (i == 2) {
                    selectedTab = (LinearLayout) childLayout.getChildAt(0);
                } else if (i == 4) {
                    selectedTab = (LinearLayout) childLayout.getChildAt(0);
                }
                TextView textView1 = (TextView) selectedTab.getChildAt(0);
                TextView textView2 = (TextView) childLayout.getChildAt(1);
                textView1.setTextColor(getResources().getColor(R.color.gray_text_color));
                textView2.setTextColor(getResources().getColor(R.color.gray_text_color));
                childLayout.setBackgroundColor(getResources().getColor(R.color.red_envelope_gray_btn));
            }
        }
    }

    /**
     * A new dialog is built on each call. The first call labels the set button "set", the second
     * "reset", and from the third call on the switch matches nothing and the dialog keeps its own
     * labels.
     */
    public void showPwdDialog() {
        // 启动红包密码设置对话框
        payPasswordDialog = new PayPasswordDialog(getActivity(), new PayPasswordCallback(this));
        switch (pwdMode) {
            case 0:
                if (payPasswordDialog != null) {
                    payPasswordDialog.getConfirmButton().setText(getResources().getString(R.string.red_pwd_manager_setting_queren));
                }
                payPasswordDialog.getSetButton().setText(getResources().getString(R.string.red_pwd_manager_setting_set));
                payPasswordDialog.getCancelButton().setText(getResources().getString(R.string.cancle_string));
                break;
            case 1:
                if (payPasswordDialog != null) {
                    payPasswordDialog.getSetButton().setText(
                            getResources().getString(R.string.red_pwd_manager_setting_reset));
                }
                payPasswordDialog.getConfirmButton().setText(getResources().getString(R.string.red_pwd_manager_setting_queren));
                payPasswordDialog.getCancelButton().setText(getResources().getString(R.string.cancle_string));
                break;
        }
        payPasswordDialog.show();
        // Incremented after show, so the label chosen depends on how many times the dialog has
        // been opened.
        pwdMode++;
    }

    /**
     * The result goes to CashCallback; nothing in this method shows a loading dialog.
     */
    public void loadCashData(String dataType) {
        // 获取现金账户信息
        cashInterface.getCashBalance(dataType, new CashCallback(this));
    }

    public void loadCashInfo() {
        // 获取现金账户信息
        cashInterface.getCashSummary(new RedBalanceCallback(this));
    }

    public void reloadCashInfo() {
        // Unlike loadCashInfo this opens a loading dialog first; nothing in this method dismisses
        // it.
        LoadingDialog.show(getActivity(), R.string.string_loading);
        // 获取现金账户信息
        cashInterface.getCashSummary(new ReloadCallback(this));
    }

    public void loadPersonalInfo(String data) {
        // data is passed through unchanged to the callback together with the fragment.
        personalInfoInterface.getPersonalInfo(new PersonalInfoCallback(this, data));
    }

    final void showCheckDialog() {
        // Each call builds a fresh dialog and rebinds phoneEdit, checkCodeEdit and the buttons, so
        // later code reads the fields of the newest dialog.
        checkDialog = new Dialog(context);
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.im_red_dialog, null);
        phoneEdit = (EditText) dialogContent.findViewById(R.id.etxtPhone);
        checkCodeEdit = (EditText) dialogContent.findViewById(R.id.etxtCheckCode);
        sendMsgText = (TextView) dialogContent.findViewById(R.id.txtSendMsg);
        reSendButton = (Button) dialogContent.findViewById(R.id.btnReSend);
        reSendButton.setOnClickListener(clickListener);
        checkCodeButton = (Button) dialogContent.findViewById(R.id.btnCheckCode);
        checkCodeButton.setOnClickListener(clickListener);
        Button cancelButton = (Button) dialogContent.findViewById(R.id.btn_cancel_quxiao);
        cancelButton.setOnClickListener(clickListener);

        // Android requires window features to be requested before content is set, so this call
        // must come before setContentView.
        checkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkDialog.setContentView(dialogContent);
        checkDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is 90% of the screen width; for example, a 1080 px wide screen gives 1080 * 9
        // / 10 = 972 px.
        int width = ScreenUtils.getScreenSize()[0] * 9 / 10;
        WindowManager.LayoutParams layoutParams = checkDialog.getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        checkDialog.getWindow().setAttributes(layoutParams);

        // Back and outside taps cannot close it, so only the handlers of the dialog's buttons can
        // dismiss it.
        checkDialog.setCancelable(false);
        checkDialog.show();
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page of 10 with both flags false, so the reply in
        // onMessageReceive replaces the list.
        pageIndex = 0;
        isRefreshing = false;
        isLoadingMore = false;

        refreshRequested = true;

        if ("2".equals(currentType)) {
            loadCashList("0", "10", "3");
        } else {
            loadCashList("0", "10", defaultType);
        }
        // Pull-to-load is off while the refresh is in flight; message 5 turns it back on.
        listView.setPullLoadEnable(false);
    }

    final void sendCheckCode() {
        final String phone = phoneEdit.getText().toString();
        // An invalid number stops here with a toast. A number that passes is sent with the "zh"
        // argument, and the callback keeps that phone.
        if (!NetworkUtils.isPhoneNumber(phone)) {
            Toast.makeText(context, context.getString(R.string.emptyPhoneNumError), Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(phone) || !NetworkUtils.isPhoneNumber(phone)) {
            Toast.makeText(context, context.getString(R.string.tech_input_format_success), Toast.LENGTH_SHORT).show();
        } else {
            LoadingDialog.show(getActivity(), R.string.string_sending);
            registInterface.requestSmsCode(phone, "zh", new SendCodeCallback(this, phone));
        }
    }

    final void verifyCheckCode() {
        final String phone = phoneEdit.getText().toString();
        final String checkCode = checkCodeEdit.getText().toString();
        // The code is checked for emptiness before the phone, so an empty code is reported even
        // when the phone is also wrong.
        if (StringUtils.isEmpty(checkCode)) {
            Toast.makeText(context, context.getString(R.string.verify_code_notnull), Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(phone) || !NetworkUtils.isPhoneNumber(phone)) {
            Toast.makeText(context, context.getString(R.string.emptyPhoneNumError), Toast.LENGTH_SHORT).show();
        } else {

            // The phone is passed on to CheckCodeCallback so the reply can be matched with the
            // number that was checked.
            personalInfoInterface.verifyPhoneCode(phone, checkCode, 12, new CheckCodeCallback(this, phone));
        }
    }

    /**
     * Runs the task at once and then every 1000 ms on a daemon timer thread. java.util.Timer
     * throws IllegalStateException when a TimerTask is scheduled twice or when the timer has been
     * cancelled, so call stopCountdown before starting again.
     */
    final void startCountdown() {
        if (timer == null) {
            timer = new Timer(true);
        }
        if (timerTask == null) {
            timerTask = new CountdownTask(this);
        }
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 1000);
        }
    }

    final void stopCountdown() {
        // Both references are cleared because a cancelled Timer or TimerTask cannot be scheduled
        // again; the next startCountdown then creates new ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter exists only after initList; before that there is nothing to pause.
        if (listAdapter != null)
            listAdapter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending envelope requests are cancelled and the logic listener is removed, so no more
        // result messages reach this fragment. The countdown timer is stopped so its daemon thread
        // does not keep ticking.
        if (redEnvelopesInterface != null) {
            redEnvelopesInterface.cancelAll();
        }
        if (mineLogic != null) {
            mineLogic.removeListener(this);
        }
        stopCountdown();
    }

    /**
     * 获取现金列表
     * 
     * @param clId
     * @param pageSize
     */
    public void loadCashList(String clId, String pageSize, String dataType) {
        // The dialog is opened before the network check. Offline it is closed right away; online
        // it stays open until message 5 dismisses it in onMessageReceive.
        LoadingDialog.show(getActivity(), R.string.string_loading);

        if (NetworkUtils.isNetworkAvailable(context)) {
            // Callers in this fragment always pass "0" and "10". The reply comes back as message
            // 5, not as a return value.
            mineLogic.queryCashList(clId, pageSize, dataType);
        } else {
            LoadingDialog.dismiss(getActivity());
            Toast.makeText(context, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
        }
    }
}
