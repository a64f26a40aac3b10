/*
 * Shows one user's profile page inside a view pager and lets the viewer add them as a friend, edit
 * a memo name, view their avatar and album, call them or start a remote diagnosis. onAttach reads
 * the target id and flags from the arguments and creates the view lists and the friend info
 * interface, then onCreateView inflates the layout, binds the views, fills them from the locally
 * cached contact and registers for messages. When the page becomes visible and no FriendInfo is
 * held, the profile is fetched over the network and bindFriendInfo renders it and saves a roster
 * entry. Clicks go through onClick, which ignores everything until friendInfo is set. Role results
 * from FriendInfoLogic (code 1) and friend events 4377, 4385 and 4384 all arrive at
 * onMessageReceive.
 */
package com.renvenix.golo3.self.fragment.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.friends.logic.FriendAddLogic;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.diag.RemoteDiagHelper;
import com.renvenix.golo3.friends.FriendsManager;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.FriendInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.self.FriendInfoLogic;
import com.renvenix.golo3.self.activities.PhotoAlbumActivity;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatRoom;
import message.model.MessageObj;

/**
 * Acts as the click listener for every interactive view, including the buttons inside the memo
 * edit popup, and as the message listener for both FriendInfoLogic and FriendEvents.
 */
public class FriendBaseFragment extends ViewPagerFragment implements View.OnClickListener, MessageListener {
    /**
     * 地区
     */
    protected RelativeLayout areaLayout;
    /**
     * 个性签名
     */
    protected RelativeLayout signLayout;
    /**
     * 兴趣爱好
     */
    protected RelativeLayout interestLayout;
    /**
     * 电话
     */
    protected RelativeLayout contactLayout;
    /**
     * 驾龄
     */
    protected RelativeLayout drivingYearLayout;
    /**
     * 爱车
     */
    protected RelativeLayout carLayout;
    /**
     * 职业
     */
    protected RelativeLayout professionLayout;
    /**
     * 个性风格
     */
    protected RelativeLayout personalStyleLayout;
    /**
     * 风格布局
     */
    private RelativeLayout styleLayout;
    /**
     * 昵称
     */
    protected TextView nickNameText;
    /**
     * IM用户名称
     */
    protected TextView userNameText;
    /**
     * 地区
     */
    protected TextView areaText;
    /**
     * 性别
     */
    protected TextView sexText;
    /**
     * 间隔
     */
    protected TextView signSpacing;
    /**
     * 年龄
     */
    protected TextView ageText;
    /**
     * 备注名
     */
    protected TextView memoNameText;
    /**
     * 个性签名
     */
    protected TextView signatureText;
    /**
     * 兴趣爱好
     */
    protected TextView interestText;
    /**
     * 电话
     */
    protected TextView contactText;
    /**
     * 驾龄
     */
    protected TextView drivingYearText;
    /**
     * 驾龄栏
     */
    protected TextView drivingYearLabel;
    /**
     * 头像
     */
    protected ImageView photoView;
    /**
     * 图片
     */
    protected ImageView photoGroupView;
    /**
     * 认证标识
     */
    protected ImageView goloCheckView;
    /**
     * 职业
     */
    protected TextView professionText;
    /**
     * 编辑弹出层
     */
    protected TextView editText;
    /**
     * 职业栏
     */
    protected TextView professionLabel;
    /**
     * 地区栏
     */
    protected TextView areaLabel;
    /**
     * 爱好栏
     */
    protected TextView interestLabel;
    /**
     * 爱车栏
     */
    protected TextView carLabel;
    /**
     * 个性风格栏
     */
    protected TextView personalStyleLabel;
    /**
     * 风格栏
     */
    protected TextView styleLabel;
    /**
     * 弹出窗口内容对象
     */
    protected EditText contentEdit;
    /**
     * 弹出取消按钮
     */
    protected Button cancelButton;
    /**
     * 弹出修改按钮
     */
    protected Button sureButton;
    /**
     * 添加好友
     */
    protected Button addFriendButton;
    /**
     * 发起远程诊断请求
     */
    private Button remoteDiagButton;
    /***
     * 好友角色类型
     */
    private String roleType = "3";
    /**
     * 发起诊断的次数
     */
    private String roleCount = "";
    /**
     * 标识是否是维修站客户
     */
    private String clientFlag = null;
    /**
     * 客户拨号栏
     */
    private LinearLayout callLayout;
    /**
     * 维修的客户电话选线
     */
    private Button callNumberButton;
    /**
     * 标识是否是技师的用户推荐来的好友
     */
    String technicianFlag = null;

    /**
     * Four photo thumbnail views, filled in order by initViews, indexed 0 to 3.
     */
    private ArrayList<ImageView> photoViews;
    /**
     * Twelve car logo views filled by initViews, so bindFriendInfo never asks for more than 12 of
     * them.
     */
    private ArrayList<ImageView> carLogoViews;
    /**
     * Rebuilt on each showEditPopup call; the cancel button dismisses whichever popup is held
     * here.
     */
    PopupWindow editPopup;
    private RelativeLayout editLayout;
    private LayoutInflater inflater;
    /**
     * The loaded profile; while it is null onClick returns at once and setUserVisibleHint keeps
     * trying to fetch it.
     */
    FriendInfo friendInfo;
    private ChatRoom chatRoom;
    private FinalBitmap bitmapLoader;
    private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig avatarOptions;
    private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig imageOptions;
    /**
     * The id of the user shown, taken from the ChatRoom room id or the "target_id" argument, and
     * used for the contact lookup, profile fetch, memo update and role load.
     */
    String targetId;
    /**
     * The memo name text most recently passed to updateMemoName.
     */
    String memoText;

    /**
     * 好友信息操作接口类
     */
    private FriendInformationInterface friendInfoInterface;
    private FriendInfoLogic friendInfoLogic;
    /**
     * The list received with message 1 from FriendInfoLogic: index 0 is the role type and index 1
     * the diagnosis count.
     */
    private List<String> roleInfo;
    private Button callButton;
    private LinearLayout midButtonLayout;
    FriendsManager friendsManager;
    /**
     * Keeps the role dialog from opening twice; setUserVisibleHint resets it to false on every
     * call.
     */
    boolean dialogShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept so showEditPopup can inflate the popup layout later.
        this.inflater = inflater;
        this.friendsManager = new FriendsManager();
        View view = inflater.inflate(com.renvenix.golo3.R.layout.friendinformation_base, container, false);
        // 初始化视图
        initViews(view);
        fillFromContact();
        // Role results for remote diagnosis come back from this logic object as message code 1.
        friendInfoLogic = new FriendInfoLogic(getActivity());
        friendInfoLogic.addListener(this, 1);

        // These three codes must match the ones removed in onDestroy so the fragment stops
        // receiving friend events once destroyed.
        ServiceLocator.getService(FriendEvents.class).addListener(this, 4377, 4385, 4384);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreateView, so the lists and target id prepared here are ready
        // when initViews adds views and fillFromContact looks up the contact.
        super.onAttach(activity);
        // Null checks keep an existing list if the fragment is attached again, although initViews
        // still appends its views to it.
        if (photoViews == null) {
            photoViews = new ArrayList<ImageView>();
        }
        if (carLogoViews == null) {
            carLogoViews = new ArrayList<ImageView>();
        }

        if (friendInfoInterface == null) {
            friendInfoInterface = new FriendInformationInterface(getActivity());
        }

        Bundle bundle = getArguments();
        // A ChatRoom argument takes precedence; its room id becomes the target id, otherwise
        // "target_id" is used, and if neither is given targetId stays as it was.
        if (bundle.getParcelable("ChatRoom") != null) {
            chatRoom = bundle.getParcelable("ChatRoom");
            targetId = chatRoom.getRoomId();
        } else if (bundle.getString("target_id") != null) {
            targetId = bundle.getString("target_id");
        }

        if (bundle != null && bundle.containsKey("isClient")) {
            clientFlag = bundle.getString("isClient");
        }

        if (bundle != null && bundle.containsKey("isTechnicianClient")) {
            technicianFlag = bundle.getString("isTechnicianClient");
        }
    }

    /**
     * 从联系人中获取
     */
    private void fillFromContact() {
        // Nothing is filled unless a user is logged in; the network fetch in setUserVisibleHint
        // later overwrites these values.
        if (ServiceLocator.getService(UserLogic.class).isLoggedIn()) {
            ContactEntity contact = DaoMaster.getInstance().getSession().getContactDao().getContact(targetId);
            if (contact != null) {
                // The contact id is stored as the memo view's tag; bindFriendInfo later replaces
                // it with the fetched user id.
                memoNameText.setTag(contact.getContactId());
                if (!StringUtils.isEmpty(contact.getNick_name())) {
                    nickNameText.setText(contact.getNick_name());
                }
                if (!StringUtils.isEmpty(contact.getUser_name())) {
                    userNameText.setText(contact.getUser_name());
                }
                if (!StringUtils.isEmpty(contact.getRename())) {
                    memoNameText.setText(contact.getRename());
                }
                // Only the string "1" shows the male label; every other value, including null,
                // shows female.
                if ("1".equals(contact.getSex())) {
                    sexText.setText(getResources().getString(com.renvenix.golo3.R.string.personal_infomation_sex_male));
                } else {
                    sexText.setText(getResources().getString(com.renvenix.golo3.R.string.personal_infomation_sex_female));
                }
                if (!StringUtils.isEmpty(contact.getRoles())) {
                    // Parses the roles string and tests the bit with value 0x20 (32): for example
                    // "33" gives 33 & 32 = 32, so the check mark is shown, while "1" gives 0 and
                    // leaves the view as it was.
                    if ((Integer.parseInt(contact.getRoles()) & 0x00000020) != 0) {
                        goloCheckView.setVisibility(View.VISIBLE);
                    }
                }
                // Province plus city is preferred, then country plus province, otherwise country
                // alone; for example an empty city with country "A" and province "B" gives "AB".
                StringBuffer buffer = new StringBuffer();
                if (!StringUtils.isEmpty(contact.getProvince()) && !StringUtils.isEmpty(contact.getCity())) {
                    buffer.append(contact.getProvince());
                    buffer.append(contact.getCity());
                } else if (!StringUtils.isEmpty(contact.getCountry()) && !StringUtils.isEmpty(contact.getProvince())) {
                    buffer.append(contact.getCountry());
                    buffer.append(contact.getProvince());
                } else {
                    buffer.append(contact.getCountry());
                }
                // StringBuffer.append writes a null String as the text "null", so removing that
                // text turns a missing country into an empty area.
                areaText.setText(buffer.toString().replaceAll("null", ""));

                if (!StringUtils.isEmpty(contact.getSignature())) {
                    signatureText.setText(contact.getSignature());
                }
                if (!StringUtils.isEmpty(contact.getContactId())) {
                    String url = FaceUrlUtils.getFaceUrl(contact.getContactId(),
                            contact.getFace_ver(),contact.getReg_zone());
                    // avatarOptions shows the square default head while loading and if the load
                    // fails.
                    bitmapLoader.display(photoView, url, avatarOptions);
                }

                if (!StringUtils.isEmpty(contact.getMobile())) {
                    contactText.setText(contact.getMobile());
                }
                // A cached contact counts as an existing friend, so the add button is hidden.
                addFriendButton.setVisibility(View.GONE);
            } else {
                // Without a cached contact the add button is offered only when the app type is
                // neither business nor technician.
                if (!AppConfig.appType.equals(AppConfig.APP_BUSINESS) && !AppConfig.appType.equals(AppConfig.APP_TECHNICIAN)) {
                    addFriendButton.setVisibility(View.VISIBLE);
                    if(AppConfig.appType.equals(AppConfig.APP_TECHNICIAN)) {
                        addFriendButton.setText(com.renvenix.golo3.R.string.personal_infomation_add_friend_tech);
                    } else {
                        addFriendButton.setText(com.renvenix.golo3.R.string.personal_infomation_add_friend);
                    }
                } else {
                    addFriendButton.setVisibility(View.GONE);
                }
            }
            // In the business app the call row appears only for a client (clientFlag "isClient")
            // whose cached contact has a mobile number.
            if (AppConfig.appType.equals(AppConfig.APP_BUSINESS)) {
                if ("isClient".equals(clientFlag) && contact != null && !StringUtils.isEmpty(contact.getMobile())) {
                    callLayout.setVisibility(View.VISIBLE);
                    callNumberButton.setText(getActivity().getResources().getString(com.renvenix.golo3.R.string.business_dial_phone) + contact.getMobile());
                } else {
                    callLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the friend info interface and removes both listener registrations made in
        // onCreateView.
        super.onDestroy();
        if (friendInfoInterface != null) {
            friendInfoInterface.destroy();
        }

        if (friendInfoLogic != null) {
            friendInfoLogic.removeListener(this, 1);
        }

        ServiceLocator.getService(FriendEvents.class).removeListener(this, 4377, 4385, 4384);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, the class name, so the
        // stats service can match start and end.
        StatService.onPageEnd(getActivity(), FriendBaseFragment.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), FriendBaseFragment.class.getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing happens before the fragment is attached, because both the loading dialog and the
        // request need the activity.
        if (getActivity() != null) {
            // The profile is fetched only the first time the page becomes visible without data;
            // once friendInfo is set, later visits reuse it.
            if (isVisibleToUser && friendInfo==null) {
                if (friendInfo == null) {
                    LoadingDialog.show(getActivity(), getActivity().getResources().getString(
                            com.renvenix.golo3.R.string.string_loading));
                    requestFriendInfo(targetId);
                }
            }
        }
        // Cleared on every visibility change so a later remote diagnosis result can open the role
        // dialog again.
        dialogShown=false;
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        // The label and layout views start in whatever visibility the layout gives them;
        // bindFriendInfo only switches them to visible when there is data.
        professionLabel = (TextView) view
                .findViewById(com.renvenix.golo3.R.id.txtlineProfession);
        areaLabel = (TextView) view.findViewById(com.renvenix.golo3.R.id.txtlineArea);
        interestLabel = (TextView) view
                .findViewById(com.renvenix.golo3.R.id.txtlineInterest);
        carLabel = (TextView) view.findViewById(com.renvenix.golo3.R.id.txtlineCar);
        drivingYearLabel = (TextView) view
                .findViewById(com.renvenix.golo3.R.id.txtlineDriverYear);
        styleLabel = (TextView) view.findViewById(com.renvenix.golo3.R.id.txtlineStyle);
        personalStyleLabel = (TextView) view
                .findViewById(com.renvenix.golo3.R.id.txtlinePersonalStyle);

        // 设置布局
        signLayout = (RelativeLayout) view.findViewById(com.renvenix.golo3.R.id.rlSign);
        contactLayout = (RelativeLayout) view
                .findViewById(com.renvenix.golo3.R.id.rlContact);
        interestLayout = (RelativeLayout) view
                .findViewById(com.renvenix.golo3.R.id.rlInterest);
        drivingYearLayout = (RelativeLayout) view
                .findViewById(com.renvenix.golo3.R.id.rlDriverYear);
        areaLayout = (RelativeLayout) view.findViewById(com.renvenix.golo3.R.id.rlArea);
        carLayout = (RelativeLayout) view.findViewById(com.renvenix.golo3.R.id.rlCar);
        professionLayout = (RelativeLayout) view
                .findViewById(com.renvenix.golo3.R.id.rlProfession);
        personalStyleLayout = (RelativeLayout) view
                .findViewById(com.renvenix.golo3.R.id.rlsPersonalStyle);
        styleLayout = (RelativeLayout) view
                .findViewById(com.renvenix.golo3.R.id.rlStyle);

        // 内容布局
        nickNameText = (TextView) view
                .findViewById(com.renvenix.golo3.R.id.txtNickName);
        userNameText = (TextView) view
                .findViewById(com.renvenix.golo3.R.id.txtUserName);
        signatureText = (TextView) view.findViewById(com.renvenix.golo3.R.id.txtSign);
        contactText = (TextView) view
                .findViewById(com.renvenix.golo3.R.id.txtContact);
        drivingYearText = (TextView) view
                .findViewById(com.renvenix.golo3.R.id.txtDriverYear);
        sexText = (TextView) view.findViewById(com.renvenix.golo3.R.id.txtSex);
        areaText = (TextView) view.findViewById(com.renvenix.golo3.R.id.txtArea);
        ageText = (TextView) view.findViewById(com.renvenix.golo3.R.id.txtAge);
        interestText = (TextView) view
                .findViewById(com.renvenix.golo3.R.id.txtInterest);
        professionText = (TextView) view
                .findViewById(com.renvenix.golo3.R.id.txtProfession);
        memoNameText = (TextView) view
                .findViewById(com.renvenix.golo3.R.id.txtMemoName);
        editText = (TextView) view.findViewById(com.renvenix.golo3.R.id.txtEdit);
        callLayout = (LinearLayout) view.findViewById(com.renvenix.golo3.R.id.layou_call);
        callNumberButton = (Button) view.findViewById(com.renvenix.golo3.R.id.btnCallNumber);
        // Every view bound here shares this fragment as its click listener, and onClick tells them
        // apart by view id.
        callNumberButton.setOnClickListener(this);

        nickNameText.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        sexText.setOnClickListener(this);
        ageText.setOnClickListener(this);
        memoNameText.setOnClickListener(this);
        editText.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        drivingYearLayout.setOnClickListener(this);
        interestLayout.setOnClickListener(this);
        carLayout.setOnClickListener(this);
        professionLayout.setOnClickListener(this);
        styleLayout.setOnClickListener(this);

        ShopLogic shopLogic = ServiceLocator.getService(ShopLogic.class);
        // When the shop logic disables editing, the edit link is hidden, which also removes that
        // path to the memo popup.
        if (shopLogic.isEditDisabled()) {
            editText.setVisibility(View.GONE);
        }
        // Photo and car logo views are appended in a fixed order so list index i matches album
        // entry or logo URL i in bindFriendInfo.
        photoViews.add(0,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewPhotoOne));
        photoViews.add(1,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewPhotoTwo));
        photoViews
                .add(2, (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewPhotoThree));
        photoViews.add(3,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewPhotoFour));

        carLogoViews.add(0,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoOne));
        carLogoViews.add(1,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoTwo));
        carLogoViews.add(2,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoThree));
        carLogoViews.add(3,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoFour));
        carLogoViews.add(4,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoFive));
        carLogoViews.add(5,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoSix));
        carLogoViews.add(6,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoSeven));
        carLogoViews.add(7,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoEight));
        carLogoViews.add(8,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoNine));
        carLogoViews.add(9,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoTen));
        carLogoViews.add(10,
                (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoEleven));
        carLogoViews
                .add(11, (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewCarLogoTwf));
        photoView = (ImageView) view.findViewById(com.renvenix.golo3.R.id.imgViewPhoto);
        goloCheckView = (ImageView) view
                .findViewById(com.renvenix.golo3.R.id.imgViewGoloCheck);
        addFriendButton = (Button) view.findViewById(com.renvenix.golo3.R.id.btnAddToFriend);
        addFriendButton.setOnClickListener(this);
        // bitmapLoader must be set here, before onCreateView calls fillFromContact, which displays
        // the avatar with it.
        bitmapLoader = GoloApplication.getFinalBitmap();
        // Both display configs are built once and kept across view re-creation; avatars fall back
        // to the square default head, other images to the generic default image.
        if (avatarOptions == null) {
            avatarOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
            avatarOptions.setLoadfailDrawable(getResources().getDrawable(
                    com.renvenix.golo3.R.drawable.square_default_head));
            avatarOptions.setLoadingDrawable(getResources().getDrawable(
                    com.renvenix.golo3.R.drawable.square_default_head));
        }
        if (imageOptions == null) {
            imageOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
            imageOptions.setLoadfailDrawable(getResources().getDrawable(
                    com.renvenix.golo3.R.drawable.golo_other_default_image));
            imageOptions.setLoadingDrawable(getResources().getDrawable(
                    com.renvenix.golo3.R.drawable.golo_other_default_image));
        }

        photoView.setOnClickListener(this);

        photoGroupView = (ImageView) view
                .findViewById(com.renvenix.golo3.R.id.imgViewPhotoGroup);
        remoteDiagButton = (Button) view.findViewById(com.renvenix.golo3.R.id.btnSendRemoteDiag);
        midButtonLayout = (LinearLayout) view.findViewById(com.renvenix.golo3.R.id.midbtn_layout_ll);
        remoteDiagButton.setOnClickListener(this);

        callButton = (Button) view
                .findViewById(com.renvenix.golo3.R.id.btnCall);
        callButton.setOnClickListener(this);
        signSpacing = (TextView) view.findViewById(com.renvenix.golo3.R.id.spacing_Sign);
    }

    /**
     * 获取好友信息
     */
    private void requestFriendInfo(String friendId) {
        // With no network, the loading dialog is closed, a toast is shown and no request is made.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The callback is built on this fragment and handles the reply asynchronously; the
            // loading dialog shown by setUserVisibleHint stays open until that reply arrives.
            friendInfoInterface.getFriendInfo(friendId,
                    new FriendInfoCallback(this));
        } else {
            LoadingDialog.dismiss(getActivity());
            Toast.makeText(
                    getActivity(),
                    getResources().getString(
                            com.renvenix.golo3.R.string.personal_infomation_check_net), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Renders a fetched profile: fills each text, shows a section only when its data is present,
     * saves or updates the roster entry and sets the call and remote diagnosis buttons by app
     * type. Nothing but the spacing view changes when the activity is gone or info is null.
     */
    void bindFriendInfo(FriendInfo info) {
        if (getActivity() != null && info != null) {
            // The memo view's tag is replaced with the fetched user id, overriding the contact id
            // set by fillFromContact.
            memoNameText.setTag(info.getUser_id());
            if (!StringUtils.isEmpty(info.getNick_name())) {
                nickNameText.setText(info.getNick_name());
                ((BaseActivity) getActivity()).setTitle(info.getNick_name());
            }
            if (!StringUtils.isEmpty(info.getUser_name())) {
                userNameText.setText(info.getUser_name());
            }

            // The title is set after the nick name, so a memo name, when present, wins as the
            // activity title.
            if (!StringUtils.isEmpty(info.getMemoname())) {
                memoNameText.setText(info.getMemoname());
                ((BaseActivity) getActivity()).setTitle(info.getMemoname());
            }

            if ("1".equals(info.getSex())) {
                sexText.setText(getResources().getString(com.renvenix.golo3.R.string.personal_infomation_sex_male));
            } else {
                sexText.setText(getResources().getString(com.renvenix.golo3.R.string.personal_infomation_sex_female));
            }
            if (!StringUtils.isEmpty(info.getRole())) {
                // Same 0x20 role bit test as in fillFromContact, here on the fetched role string.
                if ((Integer.parseInt(info.getRole()) & 0x00000020) != 0) {
                    goloCheckView.setVisibility(View.VISIBLE);
                }
            }

            StringBuffer buffer = new StringBuffer();
            // Same area order as fillFromContact, but the area row and label become visible only
            // when some part is present; with no country and no province or city, the row keeps
            // its earlier visibility.
            if (!StringUtils.isEmpty(info.getProvince())
                    && !StringUtils.isEmpty(info.getCity())) {
                buffer.append(info.getProvince());
                buffer.append(info.getCity());
                areaLayout.setVisibility(View.VISIBLE);
                areaLabel.setVisibility(View.VISIBLE);
            } else if (!StringUtils.isEmpty(info.getCountry()) && !StringUtils.isEmpty(info.getProvince())) {
                buffer.append(info.getCountry());
                buffer.append(info.getProvince());
                areaLayout.setVisibility(View.VISIBLE);
                areaLabel.setVisibility(View.VISIBLE);
            } else {
                if(!StringUtils.isEmpty(info.getCountry())){
	                buffer.append(info.getCountry());
	                areaLayout.setVisibility(View.VISIBLE);
	                areaLabel.setVisibility(View.VISIBLE);
                }
            }
            areaText.setText(buffer.toString().replaceAll("null", ""));

            if (!StringUtils.isEmpty(info.getSignature())) {
                signatureText.setText(info.getSignature());
                signLayout.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(info.getUser_id())) {
                String url = FaceUrlUtils.getFaceUrl(info.getUser_id(), info.getFace_ver(),info.getReg_zone());
                // The avatar here is displayed without a display config, unlike fillFromContact,
                // which passes avatarOptions.
                bitmapLoader.display(photoView, url);
            }

            if (!StringUtils.isEmpty(info.getMobile())) {
                contactText.setText(info.getMobile());
            }

            if (!StringUtils.isEmpty(info.getIs_bind_mobile())) {
                // The bind-mobile flag is kept as the contact view's tag.
                contactText.setTag(info.getIs_bind_mobile());
            }
            if (!StringUtils.isEmpty(info.getAge())) {
                ageText.setText(info.getAge());
            }
            if (!StringUtils.isEmpty(info.getDriving_age())) {
                drivingYearText.setText(info.getDriving_age()
                        + getResources().getString(com.renvenix.golo3.R.string.personal_infomation_year));
                drivingYearLabel.setVisibility(View.VISIBLE);
                drivingYearLayout.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(info.getHobby())) {
                interestText.setText(info.getHobby());
                interestLayout.setVisibility(View.VISIBLE);
                interestLabel.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(info.getProfession())) {
                professionText.setText(info.getProfession());
                professionLayout.setVisibility(View.VISIBLE);
                professionLabel.setVisibility(View.VISIBLE);
            }
            // With logos present the car section is shown and at most 12 are displayed, the size
            // of carLogoViews; for example 15 URLs fill views 0 to 11 and drop the rest. With
            // none, the section is hidden.
            if (info.getCarsLogoUrl() != null
                    && info.getCarsLogoUrl().size() > 0) {
                carLayout.setVisibility(View.VISIBLE);
                carLabel.setVisibility(View.VISIBLE);
                for (int iHot = 0; iHot < ((info.getCarsLogoUrl().size() > 12) ? 12
                        : info.getCarsLogoUrl().size()); iHot++) {
                    bitmapLoader.display(carLogoViews.get(iHot),
                            info.getCarsLogoUrl().get(iHot), imageOptions);
                    carLogoViews.get(iHot).setVisibility(View.VISIBLE);
                }
            } else {
                carLayout.setVisibility(View.GONE);
                carLabel.setVisibility(View.GONE);
            }

            if (info.getPhoto_album() != null) {
                // At most three album thumbnails are used, though photoViews holds four; an entry
                // whose thumb URL is null or the text "null" is skipped and its view keeps its
                // earlier visibility.
                for (int iHot = 0; iHot < ((info.getPhoto_album().size() > 3) ? 3
                        : info.getPhoto_album().size()); iHot++){
                	if(info.getPhoto_album().get(iHot).getThumb_url()!=null && !info.getPhoto_album().get(iHot).getThumb_url().toString().equals("null")){
                		photoViews.get(iHot).setVisibility(View.VISIBLE);
                		bitmapLoader.display(photoViews.get(iHot),
                				info.getPhoto_album().get(iHot).getThumb_url(), imageOptions);
                	}
                }
                // The style sections appear whenever the album has at least one entry, even if
                // every thumbnail was skipped above.
                if (info.getPhoto_album().size() > 0) {
                    personalStyleLayout.setVisibility(View.VISIBLE);
                    styleLayout.setVisibility(View.VISIBLE);
                    styleLabel.setVisibility(View.VISIBLE);
                    personalStyleLabel.setVisibility(View.VISIBLE);
                } 
            }
            RosterEntity roster;
            try {
                // Upserts a single-chat roster entry for this user with the friend roster role,
                // the current nick name, avatar URL and role string, so other screens can read the
                // cached data.
                roster = DaoMaster.getInstance().getSession().getRosterDao().getRoster(info.getUser_id(), RosterDao.Type.single);
                if (roster == null) {
                    roster = new RosterEntity(info.getUser_id(),RosterDao.Type.single.name());
                    roster.setUser_id(info.getUser_id());
                    roster.setNick_name(info.getNick_name());
                    roster.setFace_url(FaceUrlUtils.getFaceUrl(info.getUser_id(),info.getFace_ver(),info.getReg_zone()));
                    roster.setRoster_roles(RosterRoleConstants.ROLE_FRIEND);
                    roster.setRoles(info.getRole());
                    DaoMaster.getInstance().getSession().getRosterDao().saveRoster(roster);
                } else {
                    roster.setNick_name(info.getNick_name());
                    roster.setFace_url(FaceUrlUtils.getFaceUrl(info.getUser_id(),info.getFace_ver(),info.getReg_zone()));
                    roster.setRoster_roles(RosterRoleConstants.ROLE_FRIEND);
                    roster.setRoles(info.getRole());
                    DaoMaster.getInstance().getSession().getRosterDao().saveRoster(roster);
                }
            } catch (Throwable e) {
                throw e;
            }
            
            // Same client rule as fillFromContact, now using the fetched mobile number.
            if (AppConfig.appType.equals(AppConfig.APP_BUSINESS)) {
                if ("isClient".equals(clientFlag) && info != null && !StringUtils.isEmpty(info.getMobile())) {
                    callLayout.setVisibility(View.VISIBLE);
                    callNumberButton.setText(getActivity().getResources().getString(com.renvenix.golo3.R.string.business_dial_phone) + info.getMobile());
                } else {
                    callLayout.setVisibility(View.GONE);
                }
            }

            // In the technician app the call button shows the dial label followed by the mobile
            // number, or is hidden when there is none; the middle row and the remote diagnosis
            // label depend on technicianFlag. In other app types the middle row is always hidden.
            if (AppConfig.appType.equals(AppConfig.APP_TECHNICIAN)) {
                if(info!=null && !StringUtils.isEmpty(info.getMobile())){
                    callButton.setText(getActivity().getResources().getString(com.renvenix.golo3.R.string.business_dial_phone) + info.getMobile());
                    callButton.setVisibility(View.VISIBLE);
                }else{
                    callButton.setVisibility(View.GONE);
                }
                if(!StringUtils.isEmpty(technicianFlag)){
                    midButtonLayout.setVisibility(View.VISIBLE);
                    remoteDiagButton.setText(com.renvenix.golo3.R.string.remote_diag_launched);
                }else{
                    midButtonLayout.setVisibility(View.GONE);
                    remoteDiagButton.setText(com.renvenix.golo3.R.string.personal_infomation_send_remote_diagnose);
                }
            } else {
                midButtonLayout.setVisibility(View.GONE);
            }
        }

        // This check runs even when info is null or the activity is gone; the spacing view is
        // hidden only when the signature, contact and profession rows are all GONE.
        if(signLayout.getVisibility()==View.GONE&&contactLayout.getVisibility()==View.GONE&&professionLayout.getVisibility()==View.GONE){
            signSpacing.setVisibility(View.GONE);
        }else{
            signSpacing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Every click, including the popup cancel and confirm buttons, is ignored until friendInfo
        // has been set.
        if (friendInfo == null) {
            return;
        }

        switch (v.getId()) {
            case com.renvenix.golo3.R.id.btnAddToFriend:
                // With a network, the loading dialog stays open until event 4377 or 4385 reaches
                // onMessageReceive and dismisses it.
                if(NetworkUtils.isNetworkAvailable(getActivity())){
                	LoadingDialog.show(getActivity(), getString(com.renvenix.golo3.R.string.string_loading));
                	 ServiceLocator.getService(FriendAddLogic.class).addFriend(getActivity(), friendInfo.getUser_id(),
                             friendInfo.getNick_name());
                }else{
                	Toast.makeText(getActivity(), com.renvenix.golo3.R.string.no_network_info, Toast.LENGTH_SHORT).show();
                }
                break;
            case com.renvenix.golo3.R.id.imgViewPhoto:
                // Builds a one-item list holding the large avatar URL and its thumbnail and opens
                // the image viewer at position 0.
                ArrayList<MessageObj> list = new ArrayList<MessageObj>();
                MessageObj photo = new MessageObj();
                photo.setImageUrl(FaceUrlUtils.getLargeFaceUrl(friendInfo.getUser_id(), friendInfo.getFace_ver(),friendInfo.getReg_zone()));
                photo.setThumbUrl(FaceUrlUtils.getFaceUrl(friendInfo.getUser_id(), friendInfo.getFace_ver(),friendInfo.getReg_zone()));
                list.add(photo);

                Intent in = new Intent(Intent.ACTION_VIEW);
                in.putExtra("BUNDLE", list);
                in.putExtra("IMAGEPOSITION", 0);
                in.setClass(getActivity(), ShowImageDetailActivity.class);
                startActivity(in);
                break;
            case com.renvenix.golo3.R.id.txtMemoName:
                ShopLogic shopLogic = ServiceLocator.getService(ShopLogic.class);
                // The memo name text opens the editor only when the shop logic allows memo
                // editing; the edit link below has no such check here.
                if (!shopLogic.isMemoEditDisabled()) {
                    showEditPopup(memoNameText);
                }
                break;
            case com.renvenix.golo3.R.id.txtEdit:
                showEditPopup(memoNameText);
                break;
            case com.renvenix.golo3.R.id.btnSendRemoteDiag:
                // Uses the current user's device serial numbers; only when the first is non-empty
                // is the remote diagnosis flag set and the target's role info loaded, which comes
                // back as message 1 in onMessageReceive. A null or empty array does nothing.
                String[] deviceSerialNo = RemoteDiagHelper.getSerialNumbers(getActivity(), AppConfig.getUserId());
                if (deviceSerialNo != null && deviceSerialNo.length > 0) {
                    if (!StringUtils.isEmpty(deviceSerialNo[0])) {
                    	RemoteDiagHelper.setRemoteDiag(true);
                        if(!StringUtils.isEmpty(targetId)) {
                            friendInfoLogic.loadInfo(targetId);
                        }
                    } else {
                        Toast.makeText(getActivity(),
                                getResources().getString(com.renvenix.golo3.R.string.technician__not_quipment), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case com.renvenix.golo3.R.id.btnCall:
                if(friendInfo != null) {
                    NetworkUtils.callPhone(getActivity(), friendInfo.getMobile());
                }
                break;
            case com.renvenix.golo3.R.id.btnCallNumber:
                if(friendInfo != null) {
                    NetworkUtils.callPhone(getActivity(), friendInfo.getMobile());
                }
                break;
            case com.renvenix.golo3.R.id.rlStyle:
                // Opens the album screen for the shown user.
                Intent intent = new Intent(getActivity(), PhotoAlbumActivity.class);
                intent.putExtra("userId", friendInfo.getUser_id());
                startActivity(intent);
                break;
            // btnCancel and btnSure live in the popup layout from showEditPopup and reach here
            // because that method sets this fragment as their listener.
            case com.renvenix.golo3.R.id.btnCancel:
                editPopup.dismiss();
                break;
            case com.renvenix.golo3.R.id.btnSure:
                updateMemoName(contentEdit.getText().toString());
                break;
            default:
                break;
        }

    }

    /**
     * 显示角色诊断状态对话框
     * 
     * @param roleType
     *            角色类型
     */
    private void showRoleDialog(Integer roleType) {
        // The dialog is shown first and then given its buttons, hidden title and status; refresh()
        // is called after all of them are set.
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity(), 1,
                new DiagSubmitListener(this));
        confirmDialog.setOnDismissListener(new DismissListener(this));
        confirmDialog.show();
        confirmDialog.setSubmitButton(getString(com.renvenix.golo3.R.string.submit), 0);
        confirmDialog.setCancelButton(getString(com.renvenix.golo3.R.string.cancel));
        confirmDialog.hideTitle();
        // Status 1 to 4 selects one of four image and text pairs; any other value leaves the
        // status unset.
        switch (roleType.intValue()) {
            case 1:
                confirmDialog.setStatusImage(com.renvenix.golo3.R.drawable.device_status_lx);
                confirmDialog.setStatusText(getString(com.renvenix.golo3.R.string.device_status_lx));
                break;
            case 2:
                confirmDialog.setStatusImage(com.renvenix.golo3.R.drawable.device_status_zx);
                confirmDialog.setStatusText(getString(com.renvenix.golo3.R.string.device_status_zx));
                break;
            case 3:
                confirmDialog.setStatusImage(com.renvenix.golo3.R.drawable.device_status_xsz);
                confirmDialog.setStatusText(getString(com.renvenix.golo3.R.string.device_status_xsz));
                break;
            case 4:
                confirmDialog.setStatusImage(com.renvenix.golo3.R.drawable.device_status_fm);
                confirmDialog.setStatusText(getString(com.renvenix.golo3.R.string.device_status_fm));
                break;
            default:
                break;
        }
        confirmDialog.refresh();
    }

    /**
     * 根据角色信息列表解析成角色类型和发起诊断的次数
     */
    private void parseRoleInfo() {
        // Copies the role type and count from the list only when it is non-empty and both fields
        // are empty; it reads index 1, so it expects a list of at least two entries.
        if (roleInfo.size() > 0 && StringUtils.isEmpty(roleType)
                && StringUtils.isEmpty(roleCount)) {
            roleType = roleInfo.get(0).toString();
            roleCount = roleInfo.get(1).toString();
        }
    }

    /**
     * 修改备注名
     */
    private void updateMemoName(String memoText) {
		// The text is stored in memoText before the request; the result goes to a MemoNameCallback
		// built on this fragment.
		this.memoText=memoText;
		friendInfoInterface.modifyMemoName(targetId, memoText,
				new MemoNameCallback(this));
	}

    /**
     * 显示弹出框
     * 
     * @param v
     */
    private void showEditPopup(View v) {
        // Both callers pass memoNameText, so this branch always builds the popup content; the
        // layout is inflated again on every call.
        if (v.getId() == com.renvenix.golo3.R.id.txtMemoName) {
            editLayout = (RelativeLayout) inflater.inflate(
                    com.renvenix.golo3.R.layout.personalinformation_text_edit, null);
            contentEdit = (EditText) editLayout
                    .findViewById(com.renvenix.golo3.R.id.etxtContent);
            // Memo names are limited to 12 characters as they are typed.
            contentEdit
                    .setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
            cancelButton = (Button) editLayout
                    .findViewById(com.renvenix.golo3.R.id.btnCancel);
            cancelButton.setOnClickListener(this);
            sureButton = (Button) editLayout.findViewById(com.renvenix.golo3.R.id.btnSure);
            sureButton.setOnClickListener(this);
            // The confirm button is tagged with 17.
            sureButton.setTag(17);

            showEditInput(getString(com.renvenix.golo3.R.string.personal_infomation_input)
                    + getString(com.renvenix.golo3.R.string.personal_infomation_memo), 1,
                    memoNameText.getText().toString());
        }
        // A full-screen popup whose focus is turned on before showing, so its EditText can take
        // keyboard input; SOFT_INPUT_ADJUST_RESIZE lets the content resize around the keyboard.
        editPopup = new PopupWindow(editLayout, android.view.ViewGroup.LayoutParams.MATCH_PARENT, 
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, false); 
        editPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editPopup.setOutsideTouchable(true);
        editPopup.setFocusable(true);
        // Shown with gravity 0 at offset (0, 0), anchored to the clicked view's window.
        editPopup.showAtLocation(v, 0, 0, 0);
        editPopup.update();

    }

    /**
     * 填充弹出框内容
     * 
     * @param hint
     * @param lines
     * @param message
     */
    private void showEditInput(String hint, int lines, String message) {
        contentEdit.setHint(hint);
        contentEdit.setLines(lines);
        // The "none set" placeholder text is removed so it is not offered as an editable value;
        // the cursor is then put at the end, for example after 3 characters for "abc".
        contentEdit.setText(message.replace(
                getString(com.renvenix.golo3.R.string.personal_infomation_none_set), ""));
        contentEdit.setFocusable(true);
        contentEdit.setSelection(message
                .replace(getString(com.renvenix.golo3.R.string.personal_infomation_none_set), "")
                .length());
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it appears for the freshly shown field.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void onMessageReceive(Object who, int what, Object... args) {
        // Message 1 from FriendInfoLogic carries the role list, index 0 the role type and index 1
        // the diagnosis count, after a remote diagnosis click.
        if (who instanceof FriendInfoLogic) {
            switch (what) {
                case 1:
                    roleInfo = (List<String>) args[0];
                    parseRoleInfo();
                    roleType = roleInfo.get(0);
                    roleCount = roleInfo.get(1);
                    // Chooses one status: type "3" with count <= 0 gives 1, type "1" with count <=
                    // 0 gives 2, any count > 0 gives 3, and type "2" with count <= 0 gives 4; for
                    // example type "1" with count "5" gives 3. A non-numeric count makes
                    // Integer.valueOf throw NumberFormatException.
                    if (!dialogShown && !StringUtils.isEmpty(roleType)) {
                        if (roleType.equals("3") && Integer.valueOf(roleCount) <= 0) {
                            showRoleDialog(1);
                            dialogShown=true;
                        } else if (roleType.equals("1")
                                && Integer.valueOf(roleCount) <= 0) {
                            showRoleDialog(2);
                            dialogShown=true;
                        } else if (Integer.valueOf(roleCount) > 0) {
                            showRoleDialog(3);
                            dialogShown=true;
                        } else if (roleType.equals("2") && Integer.valueOf(roleCount) <= 0) {
                            showRoleDialog(4);
                            dialogShown=true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }


        // This switch runs for every sender, including FriendInfoLogic; its code 1 falls through
        // to default.
        switch (what){
        	// 4377 closes the loading dialog from the add-friend click, reports success and hides
        	// the add button.
        	case 4377:
        	    LoadingDialog.dismiss(getActivity());
        		Toast.makeText(getActivity(), getString(com.renvenix.golo3.R.string.friends_add_friends_success), Toast.LENGTH_LONG).show();
        		addFriendButton.setVisibility(View.GONE);
        		break;
        	// 4385 closes the loading dialog and reports the failure, leaving the add button
        	// visible so it can be tried again.
        	case 4385:
        	    LoadingDialog.dismiss(getActivity());
        		Toast.makeText(getActivity(), getString(com.renvenix.golo3.R.string.friends_add_friends_fail), Toast.LENGTH_LONG).show();
        		break;
        	// 4384 reloads the friend list through FriendsManager, with the result going to a
        	// FriendsCallback built on this fragment.
        	case 4384:
                friendsManager.loadFriends(getActivity(),
                        new FriendsCallback(this));
        		break;
        	default:
        		break;
        }
    }
}
