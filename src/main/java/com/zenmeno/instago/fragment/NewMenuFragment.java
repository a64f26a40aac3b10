/*
 * Drives the side drawer of the main screen. It inflates the menu layout, binds its views with
 * ButterKnife and sends taps on the menu rows to other screens. The real work starts when a
 * DrawerLayoutEvent arrives on the main thread and reports the drawer open. That event attaches
 * the click listeners and fetches the user profile. The profile's success callback fills in the
 * name, avatar and verification badge, stores the names in ServerApi's static fields and then
 * requests the credit and driving scores. The profile and the verification flag taken from it
 * decide what some taps do, and before the first open no row has a listener at all. The fragment
 * registers with EventBus in initView and unregisters in onDestroyView.
 */
package com.zenmeno.instago.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.activity.BindWalletActivity;
import com.zenmeno.instago.activity.ContactServiceActivity;
import com.zenmeno.instago.activity.FriendListActivity;
import com.zenmeno.instago.activity.GuaranteeTransactionActivity;
import com.zenmeno.instago.activity.MainActivity;
import com.zenmeno.instago.activity.MyMessageActivity;
import com.zenmeno.instago.activity.NewOrderActivity;
import com.zenmeno.instago.activity.PrivilegeActivity;
import com.zenmeno.instago.activity.SettingActivity;
import com.zenmeno.instago.activity.ShareActivity;
import com.zenmeno.instago.activity.TrafficViolationActivity;
import com.zenmeno.instago.activity.UserInfoActivity;
import com.zenmeno.instago.activity.WalletActivity;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.authentication.IDCardCertificationActivity;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetCreditAndDriveLevelRequest;
import com.zenmeno.instago.net.request.UserRequest;
import com.zenmeno.instago.net.result.CreditAndDriveLevelBean;
import com.zenmeno.instago.net.result.DrawerLayoutEvent;
import com.zenmeno.instago.net.result.UserInfo;
import com.zenmeno.instago.utils.StringUtil;
import com.zenmeno.instago.view.AlertDialogView;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页侧滑框
 */
public class NewMenuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in initView from the activity's application context. The profile callback loads the
     * badge drawables through it, so it does not depend on the hosting activity.
     */
    private Context mContext;
    private MainActivity mNewMainActivity;

    @BindView(R.id.btn_car_owner_change)
    Button mBtnCarOwnerChange;


    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.ll_purse)
    LinearLayout mLlPurse;
    @BindView(R.id.ll_authenticate)
    LinearLayout mLlAuthenticate;
    @BindView(R.id.ll_violate_regulations)
    LinearLayout mLlViolateRegulations;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.ll_connect_service)
    LinearLayout mLlConnectService;
    @BindView(R.id.ll_dbjy)
    LinearLayout mLlDBJY;
    @BindView(R.id.ll_mdhd)
    LinearLayout mLlMDHD;
    @BindView(R.id.ll_bdqb)
    LinearLayout mLlBDQB;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;

    @BindView(R.id.tv_share_app)
    TextView mTvShareApp;
    @BindView(R.id.tv_privilege)
    TextView mTvPrivilege;
    @BindView(R.id.tv_user_guide)
    TextView mTvUserGuide;


    @BindView(R.id.iv_my_portrait)
    SimpleDraweeView mIvMyPortrait;
    @BindView(R.id.tv_ID_xydj_value)
    TextView mTvCreadLevelValue;
    @BindView(R.id.tv_ID_jsdj_value)
    TextView mTvDriverLevelValue;
    @BindView(R.id.ll_xydj)
    LinearLayout mLlCreadLevelValue;
    @BindView(R.id.ll_jsdj)
    LinearLayout mLlDriverLevelValue;
    @BindView(R.id.tv_ID_certification)
    TextView mTvIDCertification;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_mine)
    RelativeLayout mLlMine;
    @BindView(R.id.layout_dbjy)
    LinearLayout mLlDBJYIcon;
    @BindView(R.id.space_dbjy)
    View mVSpaceDBJY;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;

    Unbinder unbinder;

    private NetManager mNetManager;
    /**
     * Last profile returned by GET_USER_INFO, or null until the first success. It is passed as a
     * parcelable extra to the user-info, friend-list, ID-certification and guarantee screens.
     */
    private UserInfo userInfo;
    /**
     * Set to true when a profile reports verification state 2, and to false for states 0, 1 and 3;
     * any other value leaves it unchanged. The authenticate row reads it to choose between a toast
     * and the certification screen.
     */
    private boolean IfCertification = false;

    private boolean isLoginHuanxin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from onCreateView after binding, so the bound views exist here and getActivity is
     * non-null. The EventBus registration here pairs with the unregister in onDestroyView. The
     * three views hidden here keep their entries out of the drawer from the start.
     */
    protected void initView() {
        mContext = getActivity().getApplicationContext();
        EventBus.getDefault().register(this);
        mLlMDHD.setVisibility(View.GONE);
        mVSpaceDBJY.setVisibility(View.GONE);
        mLlDBJYIcon.setVisibility(View.GONE);
    }


    /**
     * Makes this fragment the click listener of every tappable menu view. It runs on each drawer
     * open; setOnClickListener replaces the previous listener, so repeated calls leave exactly one
     * listener on each view.
     */
    private void initListener() {
        mBtnCarOwnerChange.setOnClickListener(this);
        mLlOrder.setOnClickListener(this);
        mLlPurse.setOnClickListener(this);
        mLlAuthenticate.setOnClickListener(this);
        mLlViolateRegulations.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlConnectService.setOnClickListener(this);
        mLlDBJY.setOnClickListener(this);
        mLlMDHD.setOnClickListener(this);
        mLlBDQB.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);

        mTvUserGuide.setOnClickListener(this);
        mTvShareApp.setOnClickListener(this);
        mTvPrivilege.setOnClickListener(this);

        mLlMine.setOnClickListener(this);
        mLlCreadLevelValue.setOnClickListener(this);
        mLlDriverLevelValue.setOnClickListener(this);
        mLlDBJYIcon.setOnClickListener(this);

        llFriend.setOnClickListener(this);
    }

    /**
     * Time in milliseconds of the last accepted tap on the profile header. It is used to drop
     * repeated taps that come within one second.
     */
    private long currentTime = 0;

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        // Dispatches on the tapped view's id. Each case builds an Intent for one screen, sometimes
        // with a Bundle of extras, and some cases also log an analytics event through
        // MobclickAgent.
        switch (v.getId()) {

            //个人信息
            case R.id.ll_mine:

                // Without a loaded profile the header tap does nothing, because the user-info
                // screen takes the profile as its extra.
                if (userInfo != null) {

                    //防重复点击
                    if (System.currentTimeMillis() - currentTime >= 1000) {
                        currentTime = System.currentTimeMillis();

                        bundle = new Bundle();
                        bundle.putParcelable("userInfo", userInfo);
                        intent = new Intent(getContext(), UserInfoActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }


                }

                break;
            //驾驶信誉详情
            case R.id.ll_jsdj:
                // Both level rows only show an explanatory dialog built from string resources; no
                // network request is made.
                AlertDialogView.showAlertDialog(getContext(), getResources().getString(R.string.driver_score),
                        getResources().getString(R.string.driver_description));
                break;
            //信用等级
            case R.id.ll_xydj:
                AlertDialogView.showAlertDialog(getContext(), getResources().getString(R.string.credit_score),
                        getResources().getString(R.string.credit_description));
                break;

            case R.id.ll_friend:
                //好友
                bundle = new Bundle();
                // The friend list gets the same turnTag value and userInfo extra as the other
                // profile-based screens, plus ifAddFriend set to true.
                bundle.putString("turnTag", "UserInfoActivity");
                bundle.putBoolean("ifAddFriend", true);
                bundle.putParcelable("userInfo", userInfo);
                intent = new Intent(getContext(), FriendListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.ll_order:
                //我的订单
                startActivity(new Intent(getContext(), NewOrderActivity.class));
                break;
            case R.id.ll_purse:
                //我的钱包
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;
            case R.id.ll_authenticate:
                // Uses the flag set by the last profile response. Before any profile arrives the
                // flag is still false, so the certification screen opens.
                if (!IfCertification) {

                    bundle = new Bundle();
                    bundle.putString("turnTag", "UserInfoActivity");
                    bundle.putParcelable("userInfo", userInfo);
                    intent = new Intent(getContext(), IDCardCertificationActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getContext(), "身份已认证");
                }
                break;
            //违章记录
            case R.id.ll_violate_regulations:
                //交通罚单
                intent = new Intent();
                intent.setClass(getContext(), TrafficViolationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_message:
                //我的消息
                startActivity(new Intent(getContext(), MyMessageActivity.class));
                break;
            case R.id.ll_connect_service:
                //联系客服
                startActivity(new Intent(getContext(), ContactServiceActivity.class));
                // The rows that log analytics each send their own event key, and always after the
                // target screen has been started.
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_contactCustomerService");
                break;
            case R.id.ll_dbjy:
                bundle = new Bundle();
                bundle.putString("turnTag", "UserInfoActivity");
                bundle.putParcelable("userInfo", userInfo);
                intent = new Intent(getContext(), GuaranteeTransactionActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_bdqb:
                startActivity(new Intent(getContext(), BindWalletActivity.class));
                break;
            case R.id.ll_setting:
                //设置
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            //用户指南
            case R.id.tv_user_guide:
                // The guide is a web page shown by WebViewActivity, which receives the address and
                // the page title as the url and title extras.
                String UserGuide_url = "https://carshare.example/test2/api/views/static/userguide.jsp";
                bundle = new Bundle();
                bundle.putString("url", UserGuide_url);
                bundle.putString("title", "用户指南");
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_guide");
                break;
            //分享应用
            case R.id.tv_share_app:
                //推荐给好友
                startActivity(new Intent(getContext(), ShareActivity.class));
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_recommend");
                break;
            case R.id.tv_privilege:
                //优惠券
                startActivity(new Intent(getContext(), PrivilegeActivity.class));
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_coupon");
                break;

            default:
                break;
        }
    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        // Built from the static USER_ID and TOKEN in ServerApi, so it asks for whichever user
        // those fields hold when the drawer opens.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_USER_INFO,
                request,
                new JsonCallback<UserInfo>(UserInfo.class) {

                    @Override
                    public void onSuccess(UserInfo bean, Call call, Response response) {
                        // The field is overwritten even when the response is null, so a null body
                        // clears the stored profile and the header tap stops opening the user-info
                        // screen.
                        userInfo = bean;
                        if (userInfo != null) {
                            Drawable drawable;
                            // Each verification state picks a label string and a profile icon, and
                            // states 0 and 3 share the same icon. A value other than 0 to 3
                            // matches no case and leaves the badge and the flag as they were.
                            switch (bean.getIs_verfied()) {
                                case 0:
                                    IfCertification = false;
                                    mTvIDCertification.setText(R.string.str_unauthencation);
                                    drawable = mContext.getResources().getDrawable(R.mipmap.ic_profile_w);
                                    if (drawable != null) {
                                        // setCompoundDrawables draws nothing unless the drawable
                                        // has bounds, so the bounds are set to the drawable's own
                                        // minimum width and height.
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    }
                                    mTvIDCertification.setCompoundDrawables(drawable, null, null, null);
                                    break;
                                case 1:
                                    IfCertification = false;
                                    mTvIDCertification.setText(R.string.str_vertification);
                                    drawable = mContext.getResources().getDrawable(R.mipmap.ic_profile_i);
                                    if (drawable != null) {
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    }
                                    mTvIDCertification.setCompoundDrawables(drawable, null, null, null);
                                    break;
                                case 2:
                                    IfCertification = true;
                                    mTvIDCertification.setText(R.string.str_authencation);
                                    drawable = mContext.getResources().getDrawable(R.mipmap.ic_profile_r);
                                    if (drawable != null) {
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    }
                                    mTvIDCertification.setCompoundDrawables(drawable, null, null, null);
                                    break;
                                case 3:
                                    IfCertification = false;
                                    mTvIDCertification.setText(R.string.str_vertification_failed);
                                    drawable = mContext.getResources().getDrawable(R.mipmap.ic_profile_w);
                                    if (drawable != null) {
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    }
                                    mTvIDCertification.setCompoundDrawables(drawable, null, null, null);
                                    break;
                            }
                            // A non-empty avatar id is given straight to the Fresco view as its
                            // image URI. Without one, sex "2" selects one bundled resource image,
                            // and any other value, including null, selects the other.
                            if (!TextUtils.isEmpty(bean.getAvatar_file_id())) {
                                mIvMyPortrait.setImageURI(bean.getAvatar_file_id());
                            } else {
                                if ("2".equals(bean.getSex())) {
                                    mIvMyPortrait.setImageURI("res:///2130903051");
                                } else {
                                    mIvMyPortrait.setImageURI("res:///2130903052");
                                }
                            }

                            // ServerApi keeps both names in static fields that other screens can
                            // read; a null name is stored as an empty string.
                            ServerApi.USER_NAME = bean.getNick_name() != null ? bean.getNick_name() : "";
                            ServerApi.USER_REAL_NAME = bean.getUser_name() != null ? bean.getUser_name() : "";

                            // The nickname is shown when it is non-empty; a null or empty nickname
                            // falls back to the mobile account.
                            if (bean.getNick_name() != null) {
                                if (TextUtils.isEmpty(bean.getNick_name())) {
                                    mTvName.setText(bean.getMobile_account());
                                } else {
                                    mTvName.setText(bean.getNick_name());
                                }
                            } else {
                                mTvName.setText(bean.getMobile_account());
                            }
                        }
                        // The score request is chained here, so it runs only after the profile
                        // call succeeds, whether or not the returned profile was null.
                        getCreditAndDriveLvel();
                    }


                    @Override
                    public void onErrors(
                            String e, String msg) {
                    }

                    @Override
                    public void loginOutDate() {
                    }
                });
    }

    /**
     * 获取信用等级驾驶等级
     */
    private void getCreditAndDriveLvel() {
        // Only USER_ID is sent. The result fills the two level views and also stores both values
        // in ServerApi statics.
        GetCreditAndDriveLevelRequest request = new GetCreditAndDriveLevelRequest(ServerApi.USER_ID);
        mNetManager.getData(ServerApi.Api.GETCREDITANDDRIVELEVEL,
                request,
                new JsonCallback<CreditAndDriveLevelBean>(CreditAndDriveLevelBean.class) {

                    @Override
                    public void onSuccess(CreditAndDriveLevelBean bean, Call call, Response response) {
                        // A null body puts the failure text in both level views and leaves the
                        // stored levels in ServerApi unchanged.
                        if (bean == null) {
                            LogUtils.e("获取信用分和驾驶分返回数据为空！！！");
                            mTvCreadLevelValue.setText("获取失败");
                            mTvDriverLevelValue.setText("获取失败");
                        } else {
                            LogUtils.i("assur：获取信用分和驾驶分返回数据：" + bean.toString());
                            // A null or empty USER_ID shows the not-logged-in text in both views
                            // instead of scores, again without touching the stored levels.
                            if (ServerApi.USER_ID != null && ServerApi.USER_ID.length() > 0) {

                                // A null or empty driving level shows a placeholder and stores "1"
                                // as the level. Otherwise the view shows the value passed through
                                // StringUtil.subZeroAndDot with a unit suffix, while ServerApi
                                // keeps the raw string.
                                if (bean.getDrivingLevel() != null) {
                                    if (TextUtils.isEmpty(bean.getDrivingLevel())) {
                                        mTvDriverLevelValue.setText("无");
                                        ServerApi.DRIVE_LEVEL_USER = "1";
                                    } else {
                                        String drivingScore = bean.getDrivingLevel();
                                        mTvDriverLevelValue.setText(StringUtil.subZeroAndDot(drivingScore) + "分");
                                        ServerApi.DRIVE_LEVEL_USER = bean.getDrivingLevel();
                                    }
                                } else {
                                    mTvDriverLevelValue.setText("无");
                                    ServerApi.DRIVE_LEVEL_USER = "1";
                                }

                                // The credit score follows the same rule: placeholder text and a
                                // stored "1" when it is null or empty, and otherwise the formatted
                                // value shown and the raw value stored.
                                if (bean.getCreditScore() != null) {
                                    if (TextUtils.isEmpty(bean.getCreditScore())) {
                                        mTvCreadLevelValue.setText("无");
                                        ServerApi.CREDIT_LEVEL_USER = "1";
                                    } else {
                                        String creditScore = bean.getCreditScore();
                                        mTvCreadLevelValue.setText(StringUtil.subZeroAndDot(creditScore) + "分");
                                        ServerApi.CREDIT_LEVEL_USER = bean.getCreditScore();
                                    }
                                } else {
                                    mTvCreadLevelValue.setText("无");
                                    ServerApi.CREDIT_LEVEL_USER = "1";
                                }
                            } else {
                                mTvCreadLevelValue.setText("未登录");
                                mTvDriverLevelValue.setText("未登录");
                            }
                        }
                    }

                    @Override
                    public void loginOutDate() {

                    }

                    @Override
                    public void onErrors(String erroCode, String erroMessage) {
                        // On a request error both views show the failure text, and the stored
                        // levels keep their previous values.
                        mTvCreadLevelValue.setText("获取失败");
                        mTvDriverLevelValue.setText("获取失败");
                        LogUtils.e("assur：获取信用分和驾驶分返回数据失败，erroMessage：" + erroMessage);
                    }
                });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_new_menu, container, false);
        // Binding must come before initView, because initView reads the bound views.
        ButterKnife.bind(this, view);

        // A network manager is created for each new view and is used by both requests that the
        // drawer-open event starts.
        mNetManager = new NetManager(getContext());
        initView();
        return view;
    }


    /**
     * Delivered on the main thread because the handler touches views. A closing event does
     * nothing, and every open attaches the listeners again and re-fetches the profile and scores.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void depositStart(DrawerLayoutEvent message) {
        if (message.isOpen()) {
            initListener();
            getUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView, so a fragment without a view stops receiving drawer
        // events. A newly created view registers again through onCreateView and initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
