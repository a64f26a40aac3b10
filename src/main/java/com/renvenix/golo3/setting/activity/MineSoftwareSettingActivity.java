/*
 * Shows the account settings list and a logout button. The items are BaseView objects kept in
 * baseViews, drawn by BaseViewUtils.addItems and looked up again by id when their title or badge
 * must change. The activity registers with AppUpdate under id 1 and starts an update check; an
 * AppUpdate message with that id refreshes the badge on the about item, and onDestroy removes the
 * listener. Changing the login password, and changing the phone when an account password exists,
 * first passes through a check: findPassword asks for the password, ModifyPassWordOperate checks
 * its length and sends it, and check_pwd, set beforehand, picks the next screen.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.databinding.ImSoftwareSettingBinding;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.BottomMenu;
import com.velneria.GoloApplication;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.OfflineMapActivity;
import com.velneria.activity.mine.ChangePawActivity;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.service.GoloMessageService;
import com.velneria.utils.AppUpdate;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.ShareDiag;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:软件设置
 * <p/>
 * Description:包括绑定手机，修改密码，关于软件，分享好友
 */
public class MineSoftwareSettingActivity extends BaseActivity implements BottomMenu.CallBackListener {
    /**
     * MineSoftwareSetting:软件分享连接
     */
    public static String SHARE_LINK_URL = "http://www.app-share.example/?mod=index&code=app6_phone";
    /**
     * MineSoftwareSetting:分享标题
     */
    public static String SHARE_TITLE = "golo";
    /**
     * MineSoftwareSetting:分享内容
     */
    public static String SHARE_CONTENT;

    /**
     * 0 opens ChangePawActivity after the password check and 1 opens ChangePhoneNumber; it is set
     * in the item click handler before findPassword runs and read in the response callback.
     */
    private int check_pwd;

    /**
     * Kept so findPassword can drop an earlier builder and the success path can dismiss it.
     */
    private MaterialDialog.Builder dialog;

    /**
     * MineSoftwareSetting:软件信息
     */
    private AppUpdate appUpdate;

    /**
     * Created at the end of init, so it stays null when init finishes the screen early because no
     * user info is loaded.
     */
    private PersonalInformationInterface personalInterface;
    /**
     * Holds the items in display order; both refresh methods find their item here by view id.
     */
    private List<BaseView> baseViews;
    ImSoftwareSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in a static field that the share dialog reads; filling it needs a string
        // resource, so it is set on each creation.
        SHARE_CONTENT = getString(R.string.software_share_friend_title_string);
        init();
        // 检查更新
        appUpdate = AppUpdate.getInstance();
        // Id 1 here is the value onMessageReceive tests before refreshing the badge.
        appUpdate.addListener(this, 1);
        appUpdate.checkUpdate(MineSoftwareSettingActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume so the phone item's title matches a number bound on another screen.
        refreshBindMobileView();
    }

    void refreshBindMobileView() {
        // Guarded because the lookup can come back null, for example when init returned early and
        // left baseViews empty.
        BaseView bindMobileView = BaseViewUtils.getBaseView(baseViews, R.id.bind_mobile);
        if (bindMobileView != null) {
            // No stored mobile gives the bind title; any stored number gives the change title.
            if (StringUtils.isEmpty(UserInfoManager.getInstance().getMobile())) {
                bindMobileView.title(R.string.bind_phone_num);
            } else {
                bindMobileView.title(R.string.change_phone_number);
            }
        }
    }

    void refreshNewVersion() {
        // Despite its name, this variable holds the about item.
        BaseView bindMobileView = BaseViewUtils.getBaseView(baseViews, R.id.about_golo);
        if (bindMobileView != null) {
            // When AppUpdate holds update info, a badge image is placed in the item; otherwise 0
            // is passed in its place.
            if (AppUpdate.getInstance().updateInfo != null) {
                ImageView img = new ImageView(MineSoftwareSettingActivity.this);
                img.setImageResource(R.drawable.unreadnumbtn1);
                bindMobileView.content(img);
            } else {
                bindMobileView.content(0);
            }
        }
    }

    @Override
    public void onMessageReceive(Object sender, int id, Object... datas) {
        super.onMessageReceive(sender, id, datas);
        // Only messages from AppUpdate with id 1 trigger a refresh; everything else is left to the
        // superclass.
        if (sender instanceof AppUpdate && id == 1) {
            refreshNewVersion();
        }
    }


    private void init() {
        // Inflated without a parent and handed to initView as the screen content.
        binding = DataBindingUtil.inflate(inflater, R.layout.im_software_setting, null, false);
        initView(R.drawable.six_back, R.string.im_software_setting, binding.getRoot(), new int[0]);
        baseViews = new ArrayList<>();
        // Used as both width and height of the about item's content area, giving the badge a
        // square slot.
        int dimen = (int) resources.getDimension(R.dimen.dp_8);
        // Without user info the screen finishes and skips the rest, so no items are added, the
        // logout button gets no listener and personalInterface stays null.
        if (UserInfoManager.getInstance().getUserInfo() == null) {
            finishActivity();
            return;
        }
        // The login password item is shown only when is_pwd is 1.
        if (UserInfoManager.getInstance().getUserInfo().is_pwd == 1) {//修改密码
            baseViews.add(new BaseView(this).title(R.string.change_password).id(R.id.update_psw));
        }
        baseViews.add(new BaseView(this).title(R.string.change_car_control_password).id(R.id.control_pwd));//修改车辆控制密码
        baseViews.add(new BaseView(this).title(R.string.bind_phone_num).id(R.id.bind_mobile));//修改手机号码
        // The share item is set off by a 16dp interval in the six_bg color.
        baseViews.add(new BaseView(this).title(R.string.share_to_gay).intervalHeight((int) resources.getDimension(R.dimen.dp_16))
                .intervalColor(R.color.six_bg).id(R.id.share_friends));//分享给朋友
        baseViews.add(new BaseView(this).title(R.string.offline_map).id(R.id.offline_map));//离线地图下载
        baseViews.add(new BaseView(this).title(R.string.aboutsoftware).contentSize(new int[]{dimen, dimen}).id(R.id.about_golo));//关于软件

        // A single handler dispatches every item click by the view id given to its BaseView.
        BaseViewUtils.addItems(this, baseViews, binding.itemLayout, new BaseViewUtils.onItemClick() {
            @Override
            public void click(BaseView baseView) {
                switch (baseView.getId()) {
                    case R.id.update_psw://修改登陆密码
                        // Marks the password check as leading to ChangePawActivity.
                        check_pwd = 0;
                        findPassword();
                        break;
                    case R.id.control_pwd://修改车辆控制密码
                        showActivity(CarControlMainActivity.class);
                        break;
                    case R.id.bind_mobile://手机号码修改
                        check_pwd = 1;
                        // When is_pwd is 0 there is no password to check, so the phone screen
                        // opens at once; otherwise the check comes first, with check_pwd 1
                        // steering to the phone screen.
                        if (UserInfoManager.getInstance().getUserInfo().is_pwd == 0) {
                            showActivity(ChangePhoneNumber.class);
                        } else {
                            findPassword();
                        }
                        break;
                    case R.id.share_friends://分享给朋友
                        new ShareDiag.Builder(MineSoftwareSettingActivity.this)
                                .url(MineSoftwareSettingActivity.SHARE_LINK_URL)
                                .title(MineSoftwareSettingActivity.SHARE_TITLE)
                                .content(MineSoftwareSettingActivity.SHARE_CONTENT)
                                .logoUrl(ApplicationConfig.appInfo.logo_url).build().show();
                        break;
                    case R.id.about_golo://关于软件
                        showActivity(AboutActivity.class);
                        break;
                    case R.id.offline_map://离线地图下载
                        showActivity(OfflineMapActivity.class);
                        break;

                }
            }
        });
        // Sets the phone title now; onResume repeats it later.
        refreshBindMobileView();
        // Handled by onClick(View) below.
        binding.logoutButton.setOnClickListener(this);//退出登录
        personalInterface = new PersonalInformationInterface(this);
    }


    /**
     * Only the logout button is handled here, and the superclass handler is not called.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.logout_button) {
            exit();
        }
    }

    /**
     * Required by BottomMenu.CallBackListener; no menu result is used here.
     */
    @Override
    public void onClick(int idFrom) {
    }

    /**
     * Order matters: the application exits, the message service stops, UserLogic logs out, and
     * only then is the next screen chosen.
     */
    private void exit() {
        GoloApplication.exit();
        //关闭服务
        Intent intent = new Intent(this, GoloMessageService.class);
        stopService(intent);
        UserInfoManager manager = UserInfoManager.getInstance();
        ServiceLocator.get(UserLogic.class).logout();
        // A remembered display account leads to LoginActivity, otherwise to LoginRegisterActivity;
        // each time, finishOtherActivity gets the chosen screen and GoloMainActivity.
        if (!StringUtils.isEmpty(manager.getShowAcount())) {
            skipActivity(LoginActivity.class);
            finishOtherActivity(LoginActivity.class, GoloMainActivity.class);
        } else {
            skipActivity(LoginRegisterActivity.class);
            finishOtherActivity(LoginRegisterActivity.class, GoloMainActivity.class);
        }

    }


    // 验证旧密码
    private void findPassword() {
        // An earlier builder is dismissed if showing and dropped before a fresh one is made, but
        // only while the activity is not finishing.
        if (dialog != null && !isFinishing()) {
            if (dialog.build().isShowing()) {
                dialog.build().dismiss();
            }
            dialog = null;
        }
        dialog =
                new MaterialDialog.Builder(this);
        // The input callback does nothing; the text is read in onPositive instead, and inputRange
        // limits the field to 6 to 20 characters.
        dialog.title(R.string.safe_check)
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(
                        getString(R.string.please_input_length_psw),
                        "",
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog,
                                                CharSequence input) {
                            }
                        })
                .inputRange(6,20)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        // Taken straight from the dialog's edit text when the confirm button is
                        // pressed.
                        final String paw = dialog.getInputEditText().getText().toString();
                        ModifyPassWordOperate(paw);
                    }
                }).show();

    }

    private void ModifyPassWordOperate(final String paw) {
        // The length is checked again before sending: "" shows the empty message, "abc" too short,
        // 21 characters too long, and "abcdef" goes through.
        if ("".equals(paw)) {
            showToast(R.string.psw_not_null);
        } else if (paw.length() < 6) {
            showToast(R.string.pwd_short);
        } else if (paw.length() > 20) {
            showToast(R.string.pwd_long);
        } else {
            // Dismissing the progress dialog cancels the pending password request.
            showProgressDialog(R.string.string_sending, new Runnable() {
                @Override
                public void run() {
                    personalInterface.cancelRequest();
                }
            });
            // Only the entered password is sent from this screen, with null and "2" as the next
            // two arguments.
            personalInterface.modifyPassword(paw, null
                    , "2", new BaseInterface.HttpResponseEntityCallBack() {
                        @Override
                        public void onResponse(final int code, final String msg, Object paramT) {
                            // The UI work of the response is moved to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    // Success closes the password dialog, shows a toast, then uses
                                    // check_pwd to choose the next screen.
                                    if (code == 0) {
                                        if (dialog != null) {
                                            dialog.build().dismiss();
                                        }
                                        showToast(R.string.seller_shop_ok);
                                        if (check_pwd == 0) {
                                            if (dialog != null) {
                                                dialog.build().dismiss();
                                            }
                                            Intent intent = new Intent(context,
                                                    ChangePawActivity.class);
                                            // The password just accepted is passed on under the
                                            // "paw" extra.
                                            intent.putExtra("paw", paw);
                                            context.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(context,
                                                    ChangePhoneNumber.class);
                                            String phone = UserInfoManager.getInstance()
                                                    .getUserInfo().mobile;
                                            // An empty or missing mobile becomes "", so the
                                            // "phone" extra is always present.
                                            if (!StringUtils.isEmpty(phone)) {
                                                intent.putExtra("phone",
                                                        phone);
                                            } else {
                                                intent.putExtra("phone", "");
                                            }
                                            startActivity(intent);
                                        }
                                    } else {
                                        // On failure the message from the response is shown and
                                        // the dialog stays open for another try.
                                        showToast(msg);
                                    }
                                }
                            });
                        }

                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate so AppUpdate stops sending messages to this
        // activity once it is destroyed.
        if (appUpdate != null) {
            appUpdate.removeListener(this);
        }
    }
}
