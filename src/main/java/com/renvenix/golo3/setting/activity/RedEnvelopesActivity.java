/*
 * Hosts the red-envelope page inside a sliding-tab screen and runs the flows started from its
 * title-bar buttons. Creating the screen and selecting a tab store a transaction type under
 * "trans_type_pref"/"trans_type_key": 1 for the first tab, 2 for the second. For a logged-in user
 * on the first tab, the second title button loads personal info through PersonalInfoCallback. The
 * class also provides an SMS verification dialog, a timer-based countdown, a pay-password dialog
 * and cash requests, each reporting back through its own callback class.
 */
package com.renvenix.golo3.setting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CashInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInfo;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.setting.adapter.RedandCashFragmentAdapter;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class RedEnvelopesActivity extends SlidingAroundableActivity implements PageChangeListener {
    private RedandCashFragmentAdapter fragmentAdapter;
    private BaseFragment currentFragment;
    /**
     * Context handed to every interface object; it is this activity.
     */
    private Context interfaceContext = this;
    private RegistInterface registInterface;
    private PersonalInformationInterface personalInfoInterface;
    private CashInterfaces cashInterfaces;
    RedEnvelopesInterfaces redEnvelopesInterfaces;
    PayPasswordDialog payPasswordDialog;
    ContactInfo contactInfo;
    TextView sendMsgText;
    Dialog smsDialog;
    private EditText phoneEdit;
    private EditText codeEdit;
    Button resendButton;
    private Button checkCodeButton;
    private Timer timer;
    private TimerTask timerTask;
    String firstPassword;
    String secondPassword;
    private String envelopeType = "red";
    private String transType = "2";
    /**
     * A single listener instance is shared by all three SMS dialog buttons.
     */
    private View.OnClickListener clickListener = new SmsDialogClickListener(this);
    /**
     * Starts at 60. startCountdown schedules the countdown task every 1000 ms, and the handler,
     * created during field initialisation, delivers its messages on the thread that built the
     * activity.
     */
    int countdown = 60;
    Handler handler = new Handler(new CountdownHandlerCallback(this));
    /**
     * Number of times showPasswordDialog has run: 0 selects the set-password texts, 1 the reset
     * title, and later calls keep the dialog's own texts.
     */
    int passwordDialogCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults the stored transaction type to 1, the first tab's value, before any page is
        // selected.
        PreferenceUtils.putInt(context, "trans_type_pref", "trans_type_key", 1);
        initFragments();

    }

    @Override
    protected void onDestroy() {
        stopCountdown();
        // The timer is stopped first, then every pending handler callback and message is removed,
        // so queued work does not run after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 初始化Fragment 及provider
     */
    private void initFragments() {

        registInterface = new RegistInterface(interfaceContext);
        personalInfoInterface = new PersonalInformationInterface(interfaceContext);
        redEnvelopesInterfaces = new RedEnvelopesInterfaces(interfaceContext);
        cashInterfaces = new CashInterfaces(interfaceContext);

        Bundle mBundle = new Bundle();
        String[] mTitles = {resources.getString(R.string.red_envelopes_title)};
        fragmentAdapter = new RedandCashFragmentAdapter(getSupportFragmentManager(), mTitles, mBundle);

        // For the kq app id, a sub-account gets only the description menu entry and any other
        // account also gets the password-manager entry; other apps get two icon buttons instead.
        if (AppConfig.appId.equals(AppConfig.kq)) {
            if (ServiceLocator.get(ShopLogic.class).isSubAccount()) {
                initSlidableFragment(R.string.red_hongbao_name, fragmentAdapter, new int[]{R.string.red_shuoming_title});
            } else {
                initSlidableFragment(R.string.red_hongbao_name, fragmentAdapter, new int[]{R.string.red_shuoming_title, R.string.red_pwd_manager});
            }
        } else {
            initSlidableFragment(R.string.red_hongbao_name, fragmentAdapter, new int[]{R.drawable.titlebar_direction, R.drawable.titlebar_pas_msg});
        }

        // With one page the tab strip is hidden and no page listener is registered, so the stored
        // transaction type keeps the value 1 set in onCreate.
        if (fragmentAdapter.getCount() == 1) {
            setTabVisible(false);
        } else {
            setOnPageChangeListener(this);
        }
    }

    /*
    PageChangeListener回调接口方法
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the selected fragment, then swaps the right-hand icons and the stored transaction
        // type: position 0 stores 1, position 1 stores 2, and any other position changes neither.
        currentFragment = (BaseFragment) fragmentAdapter.instantiateItem(null, position);
        switch (position) {
            case 0:

                resetTitleRightMenu(R.drawable.titlebar_direction, R.drawable.titlebar_pas_msg);
                PreferenceUtils.putInt(context, "trans_type_pref", "trans_type_key", 1);
                break;
            case 1:

                resetTitleRightMenu(R.drawable.titlebar_cash_rans, R.drawable.titlebar_pas_msg);
                PreferenceUtils.putInt(context, "trans_type_pref", "trans_type_key", 2);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void rightClick(int id) {
        super.rightClick(id);
        switch (id) {
            // Button 0 opens the function introduction with type "12" on the first page, and the
            // recharge screen on any other page.
            case 0:
                if (getCurrentPoint() == 0) {
                    // 跳转到功能说明界面
                    Intent intent = new Intent(this, FunctionIntroductionActivity.class);
                    intent.putExtra("type", "12");
                    startActivity(intent);
                } else {
                    // 跳转到充值界面
                    startActivity(new Intent(this, CashRechangeActivity.class));
                }
                break;
            case 1:
                // 两个版本都要验证是否登录
                    if (!ServiceLocator.get(UserLogic.class).isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        if (getCurrentPoint() == 0) {
                            if (!NetworkUtils.isClickBlocked()) {
                                if (AppConfig.appId.equals(AppConfig.kq)) {
                                    if (ServiceLocator.get(UserLogic.class).isMainAccount()) {
                                        loadPersonalInfo();

                                    } else {
                                        Toast.makeText(this, R.string.seller_is_not_main, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    loadPersonalInfo();
                                }
                            }
                        }
                    }

                break;

        }
    }

    /**
     * 短信验证对话框
     */
    final void showSmsDialog() {
        // Builds a new dialog on every call and replaces the phone, code and button fields that
        // sendCode and verifyCode read.
        smsDialog = new Dialog(context);
        View seralView = LayoutInflater.from(context).inflate(R.layout.im_red_dialog, null);

        phoneEdit = (EditText) seralView.findViewById(R.id.etxtPhone);
        codeEdit = (EditText) seralView.findViewById(R.id.etxtCheckCode);
        sendMsgText = (TextView) seralView.findViewById(R.id.txtSendMsg);

        resendButton = (Button) seralView.findViewById(R.id.btnReSend);
        resendButton.setOnClickListener(clickListener);

        checkCodeButton = (Button) seralView.findViewById(R.id.btnCheckCode);
        checkCodeButton.setOnClickListener(clickListener);

        Button btnCancel = (Button) seralView.findViewById(R.id.btn_cancel_quxiao);
        btnCancel.setOnClickListener(clickListener);

        smsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        smsDialog.setContentView(seralView);
        smsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int[] screenWidth = ScreenUtils.getScreenSize();
        // Width is nine tenths of the screen width, e.g. 1080 px gives 972 px; height wraps the
        // content.
        int width = 9 * screenWidth[0] / 10;
        WindowManager.LayoutParams lp = smsDialog.getWindow().getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        smsDialog.getWindow().setAttributes(lp);
        // Not cancelable by back press or outside touch, so only the dialog's own buttons close
        // it.
        smsDialog.setCancelable(false);

        smsDialog.show();
        LoadingDialog.dismiss(context);

    }

    /**
     * 发送验证码
     */
    final void sendCode() {
        String phone = phoneEdit.getText().toString();
        // A number rejected by isPhoneNumber stops here with a toast. Only an accepted number
        // reaches the send request, which goes out with "zh" and passes the phone on to
        // SendCodeCallback.
        if (!NetworkUtils.isPhoneNumber(phone)) {
            Toast.makeText(context, context.getString(R.string.emptyPhoneNumError), 2000).show();
        } else if (StringUtils.isEmpty(phone) || !NetworkUtils.isPhoneNumber(phone)) {
            Toast.makeText(context, context.getString(R.string.tech_input_format_success), Toast.LENGTH_SHORT).show();
        } else {
            LoadingDialog.show(this, R.string.string_sending);
            registInterface.sendVerifyCode(phone, "zh", new SendCodeCallback(this, phone));
        }
    }

    /**
     * 验证验证码
     */
    final void verifyCode() {
        String phone = phoneEdit.getText().toString();
        String verifyCode = codeEdit.getText().toString();

        // Checks the code first, then the phone number, and sends both with type 12 only when both
        // pass.
        if (StringUtils.isEmpty(verifyCode)) {
            Toast.makeText(context, context.getString(R.string.verify_code_notnull), 2000).show();
        } else if (StringUtils.isEmpty(phone) || !NetworkUtils.isPhoneNumber(phone)) {
            Toast.makeText(context, context.getString(R.string.emptyPhoneNumError), Toast.LENGTH_SHORT).show();
        } else {
            personalInfoInterface.checkVerifyCode(phone, verifyCode, 12, new CheckCodeCallback(this, phone));
        }
    }

    /**
     * Reuses an existing timer or task and creates only what is missing. A TimerTask can be
     * scheduled only once, so schedule throws IllegalStateException unless stopCountdown has
     * cleared both fields since the last start.
     */
    final void startCountdown() {
        if (timer == null) {
            // Timer(true) runs on a daemon thread, which does not keep the process alive.
            timer = new Timer(true);
        }
        if (timerTask == null) {
            timerTask = new CountdownTask(this);
        }
        if (timer != null && timerTask != null)
            timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels both objects and clears the fields so the next startCountdown builds a fresh timer
     * and task; it does nothing when neither exists.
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

    // 提示输入密码对话框
    public void showPasswordDialog() {
        // Creates a new dialog on each call with a PayPasswordListener bound to this activity. The
        // counter picks the texts and is increased after show, so the first call gets set-password
        // wording and the second gets the reset title.
        payPasswordDialog = new PayPasswordDialog(this, new PayPasswordListener(this));

        switch (passwordDialogCount) {
            case 0:
                if (payPasswordDialog != null) {
                    payPasswordDialog.getConfirmView().setText(getResources().getString(R.string.red_pwd_manager_setting_queren));
                }
                payPasswordDialog.getTitleView().setText(getResources().getString(R.string.red_pwd_manager_setting_set));
                payPasswordDialog.getCancelView().setText(getResources().getString(R.string.cancle_string));
                break;
            case 1:
                if (payPasswordDialog != null) {
                    payPasswordDialog.getTitleView().setText(getResources().getString(R.string.red_pwd_manager_setting_reset));
                }
                payPasswordDialog.getConfirmView().setText(getResources().getString(R.string.red_pwd_manager_setting_queren));
                payPasswordDialog.getCancelView().setText(getResources().getString(R.string.cancle_string));
                break;

        }
        payPasswordDialog.show();
        passwordDialogCount++;

    }

    /**
     * 提现提交接口
     */
    public void transferCash(String password) {
        // Sends the password with the withdraw request; the outcome arrives in WithdrawCallback.
        cashInterfaces.withdraw(password, new WithdrawCallback(this));
    }

    public void loadCashInfo() {
        cashInterfaces.getCashInfo(new CashInfoCallback(this));
    }

    public void loadPersonalInfo() {
        // Shows a loading dialog before the request; PersonalInfoCallback receives the result.
        LoadingDialog.show(context, R.string.string_loading);
        personalInfoInterface.getPersonalInfo(new PersonalInfoCallback(this));
    }
}
