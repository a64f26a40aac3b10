/*
 * Shows one vehicle help request in detail and lets the viewer reply, adopt answers, chat with
 * users and change the reward. onCreate reads the request from the launching Intent. initViews
 * binds the views, registers eventListener with RepairLogic, MineLogic and OrderLogic, and asks
 * RepairLogic for the full record; the success callback copies that record into repairInfo and
 * calls updateView, which fills the header, counts, images and list. Consult type "4" switches the
 * list between quotation rows in QuotationAdapter and comment rows in the inner CommentAdapter.
 * Reply, adopt and reward actions go through RepairLogic and return to eventListener, which either
 * patches the screen or reloads the whole record.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.business.shops.shops.ShopLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceShared;
import com.renvenix.golo3.interfaces.car.maintenance.model.Quotation;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.o2o.model.CommentInfo;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.ShareOperateDialogs;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.CommentDialog;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.CusListView;
import com.renvenix.golo3.car.maintenance.adapter.QuotationAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;
import message.model.MessageObj;
import message.provider.EmojiParser;
import message.provider.SpannableStringBuilderSe;

/**
 * 车辆求助详情
 */
public class MaintenanceDetailActivity extends BaseActivity implements View.OnClickListener {

    // 车辆维修求助信息
    RepairInfo repairInfo;
    /**
     * Author of the post, looked up in userMap by the post's uid in updateView. It stays null
     * until the record has loaded, and openUserChat then returns without doing anything.
     */
    private UserInfo postUser;

    /**
     * Users keyed by user id. updateView replaces this map with repairLogic.usersMap, so after the
     * first load both names refer to the same map object; the reply dialog hints and the comment
     * rows read nicknames from it.
     */
    private Map<String, UserInfo> userMap = new HashMap<String, UserInfo>();

    private ImageView userHeadImage, carLogoImage, checkedImage, solvedImage, voiceImage;
    private TextView userNameText, timeText, locationText, distanceText, reportTitleText, descriptionText,
            maintainItemText, lookCountText, adoptText, voiceLengthText;
    TextView replyText;
    private View dividerLine;

    private RelativeLayout imageLayout, voiceLayout;
    private LinearLayout carInfoLayout;

    /**
     * Scrolled by the global layout listener when a reply dialog and the soft keyboard cover the
     * bottom of the content.
     */
    ScrollView scrollView;
    LinearLayout maintenancesLayout;
    TextView textView;
    View anchorView;

    private ProgressDialog loadingDialog;

    String distance;

    private FinalBitmap bitmapLoader;

    private Drawable maleDrawable, femaleDrawable, defaultImage, solvedDrawable, acceptDrawable;

    CusListView listView;

    /**
     * Number of adopted answers shown on adoptText. It is computed in eventListener and again in
     * updateView, from the comma-separated adopt ids for enquiries or from the accepted-comment
     * list for other posts.
     */
    private int adoptCount;
    /**
     * For enquiries this is the server's apply count, for other posts the number of comments; it
     * is 0 when either is missing. It also caps adoptCount for non-enquiry posts.
     */
    int replyCount;

    /**
     * Current reward, parsed from the formatted reward string in updateView. The add-reward popup
     * adds the chosen amount to it to preview the new total, and a successful refund resets it to
     * 0.
     */
    double rewardAmount = 0.0;
    private QuotationAdapter quotationAdapter;

    RepairLogic repairLogic;

    /**
     * True while listView shows every reply or quotation, false while the adopt button has
     * narrowed it to the adopted ones. The reply button switches it back to true, and
     * CommentAdapter hides its per-row reply buttons while it is false.
     */
    private boolean replyEnabled = true;
    /**
     * Set when a reply dialog is created and cleared by the global layout listener after it has
     * scrolled once, so each dialog causes at most one scroll.
     */
    boolean replyDialogShown = false;
    /**
     * Measured reply-dialog height, the height hidden below the visible window frame, the title
     * bar height and the last scroll distance; the layout listener scrolls by replyDialogHeight +
     * bottomOffset - titleHeight.
     */
    int replyDialogHeight = 0;
    int bottomOffset = 0;
    int titleHeight = 0;
    int scrollOffset = 0;
    CommentDialog replyDialog = null;

    /**
     * 添加赏金
     */
    PopupWindow addMoneyPopup;
    TextView addRewardText;
    private TextView increaseRewardText, cancelRewardText;
    // 给求助设置赏金
    EditText addMoneyInput;
    /**
     * Amount to add, taken from the popup's input box or its preset radio buttons. Only a value
     * above 0 is sent, and it returns to 0 when the input is cleared or after a successful add.
     */
    double addRewardAmount;

    /**
     * Created anew by each updateView of a non-enquiry post that has comments; it stays null for
     * enquiries and for posts without comments, where quotationAdapter or nothing fills the list.
     */
    CommentAdapter commentAdapter = null;

    /**
     * 显示颜色
     */
    private int grayColor;

    int greenColor;
    /**
     * 红包
     */
    private TextView redPacketText;
    // 追加
    String rewardInfoFormat;

    private int rewardTextSize;
    /**
     * Pixel sizes read once from dimension resources: the side and gap of the image grid cells,
     * and the paddings and margin used by the car-info row and the service-type tag.
     */
    private int thumbSize, thumbSpacing, largePadding, smallPadding, smallMargin;

    /**
     * 此条主题所属应用
     */
    private String appName;
    private String carTag;
    private String lifeTag;

    /**
     * 服务类别字体颜色
     */
    int serviceTypeColor;

    private OrderLogic orderLogic;

    /**
     * Text placed between two nicknames in reply rows, and in front of the target's name in the
     * reply dialog hint.
     */
    String replyLabel;
    private String projectSuffix;

    private VoicePlayer voicePlayer;
    private AnimationDrawable voiceAnimation;

    /**
     * 撤销赏金确认框
     */
    ConfirmDialog2 cancelRewardDialog;

    UserLogic userLogic;
    private MineLogic messageLogic;

    ShareOperateDialogs shareDialog;
    String[] copyOptions;

    /**
     * Accepted comments of the last loaded record. When the post is solved the adopt button shows
     * only this list, and its size gives adoptCount for non-enquiry posts.
     */
    private List<CommentInfo> acceptComments;
    /**
     * Comma-separated ids of the adopted answers, copied from the record in updateView; for
     * enquiries the number of ids is adoptCount.
     */
    private String adoptCommentId;

    /**
     * Row index handed over by the caller in the position extra.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        repairInfo = (RepairInfo) intent.getSerializableExtra("repairInfo");
        // Without a serialized record the screen starts from an empty RepairInfo that carries only
        // the consult_id extra, so requestRepairInfo in initViews still has an id to fetch. With
        // neither extra, no id is set here.
        if (repairInfo == null) {
            repairInfo = new RepairInfo();
            if (!StringUtils.isEmpty(intent.getStringExtra("consult_id"))) {
                repairInfo.setId(intent.getStringExtra("consult_id"));
            }
        }
        // Passing the field as the default keeps its initial 0 when the extra is absent.
        position = intent.getIntExtra("position", position);
        // Created before initViews, so the voice row click, onPause and onDestroy always find a
        // player.
        voicePlayer = new VoicePlayer();
        initViews();
    }

    private void initViews() {
        // The inflated item layout is passed to initView together with the title resource, and
        // every findViewById below runs after that call.
        View v = LayoutInflater.from(context).inflate(R.layout.busi_publish_ser_mine_item, null);
        initView(R.string.event_detail, v);
        v.setBackgroundColor(resources.getColor(R.color.white));
        userHeadImage = (ImageView) findViewById(R.id.user_head_image);
        carLogoImage = (ImageView) findViewById(R.id.car_logo_image);
        userNameText = (TextView) findViewById(R.id.user_name_text);
        timeText = (TextView) findViewById(R.id.time_text);
        locationText = (TextView) findViewById(R.id.my_location_tvw);
        reportTitleText = (TextView) findViewById(R.id.check_report_title);
        // The report title is drawn underlined; a click on it opens the report URL in a web view
        // through onClick.
        reportTitleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        descriptionText = (TextView) findViewById(R.id.excep_descrip);
        imageLayout = (RelativeLayout) findViewById(R.id.image_show_layout);
        maintainItemText = (TextView) findViewById(R.id.maintain_item);
        checkedImage = (ImageView) findViewById(R.id.golo_checked);
        listView = (CusListView) findViewById(R.id.detail_listView);
        voiceLayout = (RelativeLayout) findViewById(R.id.voice_descrip_lyt);
        solvedImage = (ImageView) findViewById(R.id.img_solved);
        voiceImage = (ImageView) findViewById(R.id.voice_img);
        voiceLengthText = (TextView) findViewById(R.id.text_voice);
        lookCountText = (TextView) findViewById(R.id.check_people_tvw);
        replyText = (TextView) findViewById(R.id.replay_text);
        adoptText = (TextView) findViewById(R.id.adopt_text);
        dividerLine = findViewById(R.id.line_three);
        carInfoLayout = (LinearLayout) findViewById(R.id.layout_vehicleBrand_and_serviceType);
        distanceText = (TextView) findViewById(R.id.distance_tvw);
        scrollView = (ScrollView) findViewById(R.id.sv_maintenance_detail);
        maintenancesLayout = (LinearLayout) findViewById(R.id.rl_maintenances);
        textView = (TextView) findViewById(R.id.text_view);
        // Registered once; onGlobalLayout then runs on every layout pass of the window, including
        // the pass after the soft keyboard opens or closes.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 回复框弹出后，滚动内容避免被遮挡
                Rect rect = new Rect();
                scrollView.getWindowVisibleDisplayFrame(rect);
                // The root view height minus the visible frame's bottom is the height hidden below
                // the window, such as by the soft keyboard; it is 0 when nothing covers the
                // window.
                bottomOffset = scrollView.getRootView().getHeight() - rect.bottom;
                if (replyDialogShown && bottomOffset > 0) {
                    // Example: a 150 px dialog, an 800 px hidden area and a 100 px title bar give
                    // a scroll of 850 px. Clearing replyDialogShown limits this to one scroll per
                    // dialog, so later layout passes leave the position alone.
                    scrollOffset = replyDialogHeight + bottomOffset - titleHeight;
                    scrollView.scrollBy(0, scrollOffset);
                    replyDialogShown = false;
                }
            }
        });
        // The title bar is measured with unspecified sizes so titleHeight is known before the
        // first reply dialog appears; the layout listener subtracts it from the scroll distance.
        int titleWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int titleHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        title_layout.measure(titleWidthSpec, titleHeightSpec);
        titleHeight = title_layout.getMeasuredHeight();
        // 隐藏评论
        findViewById(R.id.comment_layout).setVisibility(View.GONE);
        findViewById(R.id.comment_expand_text).setVisibility(View.GONE);
        findViewById(R.id.time_day_text).setVisibility(View.GONE);
        findViewById(R.id.line_day).setVisibility(View.GONE);
        redPacketText = (TextView) findViewById(R.id.maintain_hongbao);
        increaseRewardText = (TextView) findViewById(R.id.maintain_increase_reward);
        cancelRewardText = (TextView) findViewById(R.id.maintain_cancel_reward);
        // The reward buttons, location, report title, avatar, name, voice row, reply text and
        // adopt text all route to onClick, which switches on the view id.
        increaseRewardText.setOnClickListener(this);
        cancelRewardText.setOnClickListener(this);

        locationText.setOnClickListener(this);
        reportTitleText.setOnClickListener(this);
        userHeadImage.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        replyText.setOnClickListener(this);
        adoptText.setOnClickListener(this);

        // getDimension returns pixels as a float; the casts truncate them to whole pixels.
        thumbSize = (int) resources.getDimension(R.dimen.dp_80);
        thumbSpacing = (int) resources.getDimension(R.dimen.dp_2);
        smallPadding = (int) resources.getDimension(R.dimen.dp_1);
        largePadding = (int) resources.getDimension(R.dimen.dp_10);
        smallMargin = (int) resources.getDimension(R.dimen.dp_5);

        // Tag texts shown by addServiceTypeTag for consult types "2", "1" and "3".
        appName = resources.getString(R.string.app_name);
        carTag = resources.getString(R.string.cargroup_infomation_tag_car);
        lifeTag = resources.getString(R.string.cargroup_infomation_tag_life);
        rewardTextSize = (int) resources.getDimension(R.dimen.sp_18);
        rewardInfoFormat = resources.getString(R.string.consult_add_reward_info);

        addRewardAmount = 0;
        projectSuffix = getString(R.string.maintenance_project_suffix);
        replyLabel = getString(R.string.maintenance_reply);
        serviceTypeColor = resources.getColor(R.color.bg_maintenance_service_type);
        greenColor = resources.getColor(R.color.green_text_color);
        grayColor = resources.getColor(R.color.gray_text_color);
        maleDrawable = resources.getDrawable(R.drawable.friends_male);
        femaleDrawable = resources.getDrawable(R.drawable.friends_female);
        defaultImage = resources.getDrawable(R.drawable.golo_other_default_image);
        solvedDrawable = resources.getDrawable(R.drawable.maintenance_solved);
        acceptDrawable = resources.getDrawable(R.drawable.consult_accept);
        // Single option text of a copy menu; CopyItemClickListener reacts only to position 0,
        // which matches this one entry.
        copyOptions = new String[] { getString(R.string.copy_string) };

        bitmapLoader = new FinalBitmap(context);

        // RepairLogic and OrderLogic are created and registered in ServiceLocator when none exists
        // yet, so later screens get the same instances; UserLogic and MineLogic are read from
        // ServiceLocator without that fallback.
        repairLogic = ServiceLocator.get(RepairLogic.class);
        if (repairLogic == null) {
            repairLogic = new RepairLogic(context);
            ServiceLocator.register(repairLogic);
        }
        messageLogic = ServiceLocator.get(MineLogic.class);
        // The listener is added before any request so responses reach it. The integers passed with
        // RepairLogic match the what values handled in eventListener (2, 17, 39, 40); a success
        // with any other value only hides the loading view.
        messageLogic.addListener(eventListener, 1);

        userLogic = ServiceLocator.get(UserLogic.class);
        repairLogic.addListener(eventListener, 2, 17, 39, 40);

        orderLogic = ServiceLocator.get(OrderLogic.class);
        if (orderLogic == null) {
            orderLogic = new OrderLogic(context);
            ServiceLocator.register(orderLogic);
        }
        orderLogic.addListener(eventListener, 3);

        // The loading view stays up until eventListener hides it on success or failure; a
        // successful reply arrives as what 2 and ends in updateView.
        setLoadViewVisibleOrGone(true, R.string.string_loading);
        repairLogic.requestRepairInfo(repairInfo.getId());
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.maintain_increase_reward:
                // 添加赏金
                orderLogic.loadOrders();
                showAddMoneyPopup();
                break;

            case R.id.maintain_cancel_reward:
                // 撤销酬金
                if (cancelRewardDialog != null && cancelRewardDialog.isShowing()) {
                    cancelRewardDialog.dismiss();
                }
                cancelRewardDialog = new ConfirmDialog2(context, null,
                        getString(R.string.consult_cancel_reward_info), getString(R.string.gre_cancel),
                        getString(R.string.confirm));
                cancelRewardDialog.setOnConfirmListener(new ConfirmDialog2.OnConfirmListener() {

                    @Override
                    public void onRight() {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("post_id", repairInfo.getId());
                        repairLogic.queryRepairRefund(params);
                        cancelRewardDialog.dismiss();
                    }

                    @Override
                    public void onLeft() {
                        cancelRewardDialog.dismiss();
                    }

                });
                break;
            case R.id.my_location_tvw: {
                // Opens a map at the post's latitude and longitude.
                ImagePicker.openMap(context, new LcLatlng(repairInfo.getLatitude(), repairInfo.getLongitude()));
                break;
            }
            case R.id.voice_descrip_lyt:
                // playVoice resets the speaker animation to its first frame and binds it to
                // voicePlayer before play is called with the voice URL.
                playVoice();
                voicePlayer.play(repairInfo.getVoiceUrl());
                break;
            // 添加赏金界面取消按钮监听
            case R.id.add_cancle: {
                // Cancel closes the add-reward popup; its dismiss listener also restores the
                // window alpha and nulls the field.
                if (addMoneyPopup != null) {
                    addMoneyPopup.dismiss();
                    addMoneyPopup = null;
                }
                break;
            }

            // 添加赏金界面确定按钮监听
            case R.id.add_sure: {
                // Only a positive amount is sent. The post id and String.valueOf of the double,
                // for example "10.0", go to queryRepairPage; success returns as what 17 with
                // getForward() equal to 2.
                if (addRewardAmount > 0) {
                    // 关闭界面
                    if (addMoneyPopup != null) {
                        addMoneyPopup.dismiss();
                        addMoneyPopup = null;
                    }
                    // 添加赏金网络请求
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("post_id", repairInfo.getId());
                    params.put("amount", String.valueOf(addRewardAmount));
                    repairLogic.queryRepairPage(params);
                } else {
                    // 不能为空
                    Toast.makeText(context, R.string.emergency_addmoney_notnull, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.user_head_image:
            case R.id.user_name_text:// 聊天(头像和姓名)
                // Opens a chat with the post author, or the viewer's own profile when the author
                // is the viewer.
                openUserChat(postUser);
                break;
            case R.id.check_report_title: {
                // The report's URL and title are wrapped in a WebViewEntity and opened in a web
                // view.
                WebViewEntity webViewEntity = new WebViewEntity();
                webViewEntity.setUrl(repairInfo.getReport_url());
                webViewEntity.setTitle(repairInfo.getReport());
                ImagePicker.openWebView(context, webViewEntity);
                break;
            }
            case R.id.replay_text:
                /***************** 我要回复 Start **************************/
                if (AppConfig.currentAppType.equals(AppConfig.defaultAppType)
                        && ServiceLocator.get(ShopLogic.class).isMerchant()) {
                    return;
                }
                if (repairInfo == null) {
                    return;
                }
                // While the adopted-only view is active the reply button works as a switch back:
                // the reply count turns green, the adopt count gray, the full quotation or comment
                // list returns and replyEnabled becomes true, without opening a dialog.
                if (!replyEnabled) {
                    if ("4".equals(repairInfo.getConsult_type())) {
                        setHighlightedCount(
                                replyText,
                                greenColor,
                                replyCount + "",
                                getString(R.string.hasenquiry));

                        setHighlightedCount(
                                adoptText,
                                grayColor,
                                adoptCount + "",
                                getString(R.string.maintenance_adopt_count));
                        quotationAdapter.showAllQuotations();
                    } else {
                        setHighlightedCount(
                                replyText,
                                greenColor,
                                replyCount + "",
                                getString(R.string.maintenance_reply_count));

                        setHighlightedCount(
                                adoptText,
                                grayColor,
                                adoptCount + "",
                                getString(R.string.maintenance_adopt_count));
                        commentAdapter.setComments(repairInfo.getComments());
                    }
                    replyEnabled = true;
                    return;
                }

                // 询价功能不能回复
                if ("4".equals(repairInfo.getConsult_type())) {
                    return;
                }

                // Replying needs a logged-in user; otherwise the login screen opens instead.
                if (!userLogic.isLoggedIn()) {
                    showActivity(context, LoginActivity.class);
                    return;
                }

                // The role string is parsed as a decimal integer. In the box app type replying
                // needs bit 1 set, so role "3" passes and role "2" gets the toast.
                String userRole = ServiceLocator.get(UserLogic.class).getRole();
                if (AppConfig.currentAppType.equals(AppConfig.boxType)
                        && ((Integer.parseInt(userRole) & 1) != 1)) {
                    Toast.makeText(context, R.string.activate_golo_box_become_master, Toast.LENGTH_SHORT).show();
                    return;
                }

                // 回复评论监听器
                CommentDialog.OnCommentListener listener = new CommentDialog.OnCommentListener() {

                    @Override
                    public void onConfirm(String content, Object... params) {
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        byte[] bytes = (byte[]) params[0];
                        if (!repairInfo.getUid().equals(userLogic.getUserId())) {
                            repairLogic.commentComment(content, repairInfo.getId(), bytes, repairInfo.getUid());
                        } else {
                            repairLogic.commentComment(content, repairInfo.getId(), bytes, null);
                        }
                    }
                };

                // 初始化回复评论内容取值框
                if (!repairInfo.getUid().equals(userLogic.getUserId())) {
                    String commentNickName = userMap.get(repairInfo.getUid()).getNick_name();
                    replyDialog = new CommentDialog(context, listener, replyLabel + commentNickName, new byte[0]);
                } else {
                    replyDialog = new CommentDialog(context, listener, "", new byte[0]);
                }

                // The dialog content is measured with unspecified sizes so its height is known to
                // the layout listener; setting replyDialogShown makes the next layout pass perform
                // the scroll.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                replyDialog.getContentView().measure(w, h);
                replyDialogHeight = replyDialog.getContentView().getMeasuredHeight();
                replyDialogShown = true;
                /***************** 我要回复 End **************************/
                break;
            case R.id.adopt_text:
                // 询价功能采纳功能与正常咨询不同
                if ("4".equals(repairInfo.getConsult_type())) {
                    if (repairInfo == null || repairInfo.getQuotations() == null
                            || repairInfo.getQuotations().size() < 1) {
                        return;
                    }
                    // For a solved post the adopt button narrows the list to the adopted items and
                    // swaps the highlight colours; a second press does nothing until the reply
                    // button switches back.
                    if (!NetworkUtils.isEmptyString(repairInfo.getIs_solved())
                            && !repairInfo.getIs_solved().equals("0")) {
                        if (replyEnabled) {
                            replyEnabled = false;
                            setHighlightedCount(
                                    replyText,
                                    grayColor,
                                    replyCount + "",
                                    getString(R.string.hasenquiry));

                            setHighlightedCount(
                                    adoptText,
                                    greenColor,
                                    adoptCount + "",
                                    getString(R.string.maintenance_adopt_count));
                            quotationAdapter.setAdoptedCommentId(repairInfo.getAdopt_comment_id());
                        }

                    } else {
                        // For an unsolved enquiry all quotations and the user map go to
                        // EnquiryAcceptActivity with request code 10, and onActivityResult reloads
                        // when it reports an adoption. The casts need the quotation list to be an
                        // ArrayList and usersMap a HashMap.
                        List<Quotation> quotations = repairInfo.getQuotations();
                        if (quotations.size() > 0) {
                            Intent intent = new Intent(this, EnquiryAcceptActivity.class);
                            intent.putExtra("quota", (ArrayList<Quotation>) quotations);
                            intent.putExtra("user", (HashMap<String, UserInfo>) repairLogic.usersMap);
                            intent.putExtra("post_id", repairInfo.getId());
                            startActivityForResult(intent, 10);
                        }
                    }
                } else {
                    if (repairInfo == null || repairInfo.getComments() == null || repairInfo.getComments().size() < 1) {
                        return;
                    }

                    if (!NetworkUtils.isEmptyString(repairInfo.getIs_solved())
                            && !repairInfo.getIs_solved().equals("0")) {
                        if (replyEnabled) {
                            replyEnabled = false;
                            setHighlightedCount(
                                    replyText,
                                    grayColor,
                                    replyCount + "",
                                    getString(R.string.maintenance_reply_count));

                            setHighlightedCount(
                                    adoptText,
                                    greenColor,
                                    adoptCount + "",
                                    getString(R.string.maintenance_adopt_count));
                            commentAdapter.setComments(acceptComments);
                        }
                    } else {
                        // Comments written by the viewer are left out of the adoptable list; three
                        // comments of which one is the viewer's pass two. If every comment is the
                        // viewer's, no screen opens.
                        List<CommentInfo> advices = new ArrayList<CommentInfo>();
                        for (CommentInfo info : repairInfo.getComments()) {
                            if (!info.getUid().equals(userLogic.getUserId())) {
                                advices.add(info);
                            }
                        }

                        if (advices.size() > 0) {
                            Intent intent = new Intent(this, MaintenanceAdoptCommentActivity.class);
                            intent.putExtra("adopt_comment", (ArrayList<CommentInfo>) advices);
                            intent.putExtra("user", (HashMap<String, UserInfo>) repairLogic.usersMap);
                            intent.putExtra("post_id", repairInfo.getId());
                            startActivityForResult(intent, 10);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback stops whenever the screen leaves the foreground.
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * 控制赏金按钮是否显示
     */
    private void updateRewardButtons(RepairInfo repairInfo) {
        // Both buttons stay hidden unless the viewer is the author and is_solved is exactly "0".
        // The author then always sees the add button; cancel appears only with no comments and a
        // reward above zero. Reward "5.00" with no comments shows both, reward "0" or null shows
        // only add. A non-null reward must be a number string for Double.parseDouble.
        if (StringUtils.isEmpty(repairInfo.getUid()) || !repairInfo.getUid().equals(userLogic.getUserId())
                || !"0".equals(repairInfo.getIs_solved())) {
            increaseRewardText.setVisibility(View.GONE);
            cancelRewardText.setVisibility(View.GONE);
        } else {
            boolean isHaveComment = repairInfo.hasComment();
            if (isHaveComment
                    || (repairInfo.getReward() == null || Double.parseDouble(repairInfo.getReward()) == 0.00)) {
                increaseRewardText.setVisibility(View.VISIBLE);
                cancelRewardText.setVisibility(View.GONE);
            } else {
                increaseRewardText.setVisibility(View.VISIBLE);
                cancelRewardText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 用求助详情数据刷新界面
     */
    final void updateView() {
        if (repairInfo == null) {
            return;
        }
        updateRewardButtons(repairInfo);

        // Enquiries reuse one QuotationAdapter and only notify it on later loads, while other
        // posts get a fresh CommentAdapter each time. A non-empty list also resets replyEnabled to
        // true, leaving the adopted-only view.
        if ("4".equals(repairInfo.getConsult_type())) {
            if (repairInfo.getQuotations() != null && repairInfo.getQuotations().size() > 0) {
                listView.setVisibility(View.VISIBLE);
                replyEnabled = true;
                if (quotationAdapter == null) {
                    quotationAdapter = new QuotationAdapter(context, repairInfo.getQuotations());
                    listView.setAdapter(quotationAdapter);
                } else {
                    quotationAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (repairInfo.getComments() != null && repairInfo.getComments().size() > 0) {
                listView.setVisibility(View.VISIBLE);
                replyEnabled = true;
                commentAdapter = new CommentAdapter();
                listView.setAdapter(commentAdapter);
                commentAdapter.setComments(repairInfo.getComments());
            }
        }

        // These fields feed the adopt counts computed below and the adopt button's narrowed list.
        acceptComments = repairInfo.getAcceptComments();
        adoptCommentId = repairInfo.getAdopt_comment_id();

        // After this line userMap and repairLogic.usersMap are the same map, so lookups through
        // either name see the same users.
        userMap = repairLogic.usersMap;
        loadingDialog = new ProgressDialog(MaintenanceDetailActivity.this);
        loadingDialog.setContentView(R.layout.loading_layout);

        // 用求助的uid在userMap中获取对应的userInfo
        String userId = repairInfo.getUid();
        // The author's avatar, nickname and sex icon are set only when the author is in the map.
        // An empty thumb URL falls back to the default head, and sex "0" picks the female icon
        // while any other value picks the male one.
        postUser = userMap.get(userId);
        if (postUser != null) {
            String headImageURL = postUser.getUserFace().getThumb_url();
            if (StringUtils.isEmpty(headImageURL)) {
                userHeadImage.setImageResource(R.drawable.square_default_head);
            } else {
                bitmapLoader.display(userHeadImage, headImageURL);
            }
            userNameText.setText(postUser.getNick_name());
            Drawable drawable = null;
            if (postUser.getSex().equals("0")) {
                drawable = femaleDrawable;
            } else {
                drawable = maleDrawable;
            }
            userNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        String carLogo = repairInfo.getCar_logo();// 车型logo
        if (!StringUtils.isEmpty(carLogo)) {
            carLogoImage.setVisibility(View.VISIBLE);
            bitmapLoader.display(carLogoImage, carLogo);
        } else {
            carLogoImage.setVisibility(View.GONE);
        }

        // The verification badge shows only when is_checked equals 1.
        if (repairInfo.getIs_checked() == 1) { // 是否显示认证标识
            checkedImage.setVisibility(View.VISIBLE);
        } else {
            checkedImage.setVisibility(View.GONE);
        }
        // 发表动态时间
        long time = repairInfo.getCreated();
        timeText.setText(DateUtils.formatTime(time));
        String carInfo = repairInfo.getCar_info();
        // The car-info row is hidden only when both the car text and the consult type are empty;
        // otherwise it is cleared and rebuilt, so repeated loads do not stack old tags.
        if (StringUtils.isEmpty(carInfo) && StringUtils.isEmpty(repairInfo.getConsult_type())) {
            carInfoLayout.setVisibility(View.GONE);
        } else {
            carInfoLayout.setVisibility(View.VISIBLE);
            carInfoLayout.removeAllViews();
        }
        // 车型
        if (!StringUtils.isEmpty(carInfo)) {
            TextView carInfoText = new TextView(this);
            carInfoText.setTextSize(14);
            carInfoText.setTextColor(getResources().getColor(R.color.black_font_color));
            carInfoText.setGravity(Gravity.CENTER);
            carInfoText.setText(carInfo);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = smallMargin;
            carInfoLayout.addView(carInfoText, params);
        }
        // The service-type tag is added only in app type "121" and only when a consult type is
        // present.
        if ("121".equals(AppConfig.currentAppType) && !StringUtils.isEmpty(repairInfo.getConsult_type())) {
            addServiceTypeTag(carInfoLayout, repairInfo.getConsult_type());
        }

        String location = repairInfo.getPlace();
        if (!StringUtils.isEmpty(location)) {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(location);
        } else {
            locationText.setVisibility(View.GONE);
        }

        // The raw distance is kept in the field, and the formatted distance is shown.
        if (StringUtils.isEmpty(repairInfo.getDistance())) {
            distanceText.setVisibility(View.GONE);
            distance = "";
        } else {
            distance = repairInfo.getDistance();
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(NetworkUtils.formatDistance(distance));
        }

        // The maintenance item line appears only when the shared maintenance data has a type text,
        // which fills the suffix format.
        MaintenanceShared maintenanceShared = repairInfo.getMaintenanceShared();
        if (maintenanceShared != null && !TextUtils.isEmpty(maintenanceShared.getStrType())) {
            maintainItemText.setVisibility(View.VISIBLE);
            maintainItemText.setText(String.format(projectSuffix, maintenanceShared.getStrType()));
        } else {
            maintainItemText.setVisibility(View.GONE);
        }

        List<String> voiceString = repairInfo.getVoice();

        // The voice row shows whenever the record lists voice entries, but is clickable only when
        // a voice URL exists; without one the duration text is blank.
        if (voiceString != null && voiceString.size() > 0) {
            voiceLayout.setVisibility(View.VISIBLE);

            if (repairInfo.getVoiceUrl() != null) {
                voiceLengthText.setText(repairInfo.getVoiceLong());
                voiceLayout.setClickable(true);
            } else {
                voiceLengthText.setText("");
                voiceLayout.setClickable(false);
            }

        } else {
            voiceLayout.setVisibility(View.GONE); // 没音频隐藏语音布局
        }

        String content = repairInfo.getContent();// 内容
        if (!TextUtils.isEmpty(content)) {
            descriptionText.setText(content);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // Builds the image area from the record's image lists, or hides it when there are none.
        showImages(repairInfo);

        // Enquiries take the count from the apply-count string, parsed as an integer; other posts
        // count their comments. eventListener applies the same rule before calling this method.
        if ("4".equals(repairInfo.getConsult_type())) {
            if (repairInfo.getApplyCount() != null) {
                replyCount = Integer.parseInt(repairInfo.getApplyCount());
            } else {
                replyCount = 0;
            }
            setHighlightedCount(replyText, greenColor, replyCount + "", getString(R.string.hasenquiry));
        } else {
            if (repairInfo.getComments() == null || repairInfo.getComments().size() <= 0) {
                replyCount = 0;
            } else {
                replyCount = repairInfo.getComments().size();
            }
            setHighlightedCount(replyText, greenColor, replyCount + "", getString(R.string.maintenance_reply_count));
        }

        // For a solved enquiry viewed by someone other than the author the adopt area is hidden;
        // in every other solved case the solved stamp and the adopt count are shown.
        if (!NetworkUtils.isEmptyString(repairInfo.getIs_solved())
                && !repairInfo.getIs_solved().equals("0")) { // 是否已经解决
            if ("4".equals(repairInfo.getConsult_type()) && !repairInfo.getUid().equals(userLogic.getUserId())) {
                adoptText.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            } else {
                solvedImage.setImageDrawable(solvedDrawable);
                solvedImage.setVisibility(View.VISIBLE);

                adoptText.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);

                // Enquiries count the ids in the comma-separated string: "a" gives 1, "a,b,c"
                // gives 3, an empty string gives 0. Other posts use the accepted-comment list
                // capped at replyCount; an empty list leaves the previous count.
                if ("4".equals(repairInfo.getConsult_type())) {
                    if (!StringUtils.isEmpty(adoptCommentId)) {
                        if (!adoptCommentId.contains(",")) {
                            adoptCount = 1;
                        } else {
                            String[] ids = adoptCommentId.split(",");
                            adoptCount = ids.length;
                        }
                    } else {
                        adoptCount = 0;
                    }
                } else {
                    if (acceptComments != null && acceptComments.size() > 0) {
                        adoptCount = acceptComments.size();
                    }
                    if (adoptCount > replyCount) {
                        adoptCount = replyCount;
                    }
                }
                setHighlightedCount(
                        adoptText, grayColor, adoptCount + "", getString(R.string.maintenance_adopt_count));
            }
        } else if (repairInfo.getUid().equals(userLogic.getUserId())
                && (("4".equals(repairInfo.getConsult_type()) && repairInfo.getQuotations() != null && repairInfo
                        .getQuotations().size() > 0) || (!"4".equals(repairInfo.getConsult_type())
                        && repairInfo.getComments() != null && repairInfo.getComments().size() > 0))) {
            solvedImage.setVisibility(View.GONE);
            adoptText.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            adoptText.setText(R.string.report_accept_advice);
        } else {
            solvedImage.setVisibility(View.GONE);
            adoptText.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        // The report title is coloured green by buildRewardText; when it lacks the money prefix,
        // the span covers the whole title from index 0 because the amount passed is the title
        // itself.
        String report = repairInfo.getReport();
        if (!StringUtils.isEmpty(report)) {// 验车信息
            reportTitleText.setVisibility(View.VISIBLE);
            SpannableString esableString = buildRewardText(report, report, greenColor, 0);
            reportTitleText.setText(esableString);
        } else {
            reportTitleText.setVisibility(View.GONE);
        }

        redPacketText.setVisibility(View.VISIBLE);
        // The formatted reward is both shown and parsed into rewardAmount, so the add-reward popup
        // sums from the same value this line displays.
        String rewardAmount = StringUtils.formatAmount(repairInfo.getReward());// 求助酬金
        this.rewardAmount = Double.parseDouble(rewardAmount);

        String rewardInfo = String.format(resources.getString(R.string.maintain_hongbao), rewardAmount);
        SpannableString redPacketString = buildRewardText(rewardInfo, rewardAmount, serviceTypeColor, rewardTextSize);
        redPacketText.setText(redPacketString);

        // The view count uses the same yellow-number highlighting as the reply and adopt counts.
        setHighlightedCount(lookCountText, grayColor, repairInfo.getLook() + "", getString(R.string.maintenance_scan_count));
    }

    /**
     * 《添加赏金》弹出框
     */
    private void showAddMoneyPopup() {
        // The popup is nine tenths of the screen width, for example 972 px on a 1080 px screen,
        // and as tall as its content; an existing popup object is reused.
        int[] screenSize = ScreenUtils.getScreenSize();

        View addMoneyView = inflater.inflate(R.layout.add_money_pop, null);
        if (addMoneyPopup == null) {
            addMoneyPopup = new PopupWindow(addMoneyView, screenSize[0] * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focus and INPUT_METHOD_NEEDED let the amount box take keyboard input, and the empty
        // BitmapDrawable background together with outside touch lets a tap outside the popup
        // dismiss it.
        addMoneyPopup.setFocusable(true);
        addMoneyPopup.setOutsideTouchable(true);
        addMoneyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        addMoneyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        addMoneyPopup.setBackgroundDrawable(new BitmapDrawable());
        addMoneyPopup.showAtLocation(bodyView, Gravity.CENTER, 0, 0); // 居中显示
        // The activity behind the popup is dimmed to half alpha until onDismiss restores 1.
        setWindowAlpha(0.5f);
        // 取消
        addMoneyView.findViewById(R.id.add_cancle).setOnClickListener(this);
        // 确定
        addMoneyView.findViewById(R.id.add_sure).setOnClickListener(this);

        // 添加赏金信息
        addRewardText = (TextView) addMoneyView.findViewById(R.id.txt_add_reward);
        addRewardText.setVisibility(View.VISIBLE);
        // The header first shows the current reward with nothing added; the watcher restores this
        // same SpannableString whenever the input is cleared.
        String currentAmount = StringUtils.formatAmount(String.valueOf(rewardAmount));
        String rewardInfo = String.format(rewardInfoFormat, currentAmount);
        SpannableString rewardInfoString = buildRewardText(
                rewardInfo, currentAmount, serviceTypeColor, 0);
        addRewardText.setText(rewardInfoString);

        // 单选按钮：1）5 2）10 3）15 4）20 5）25
        RadioGroup radioGroup = (RadioGroup) addMoneyView.findViewById(R.id.radiobuttons);
        RadioButton radioButton1 = (RadioButton) addMoneyView.findViewById(R.id.rButton1);
        radioButton1.setText("5");
        RadioButton radioButton2 = (RadioButton) addMoneyView.findViewById(R.id.rButton2);
        radioButton2.setText("10");
        RadioButton radioButton3 = (RadioButton) addMoneyView.findViewById(R.id.rButton3);
        radioButton3.setText("15");
        RadioButton radioButton4 = (RadioButton) addMoneyView.findViewById(R.id.rButton4);
        radioButton4.setText("20");
        RadioButton radioButton5 = (RadioButton) addMoneyView.findViewById(R.id.rButton5);
        radioButton5.setText("25");

        // 添加赏金金额输入框
        addMoneyInput = (EditText) addMoneyView.findViewById(R.id.add_money);
        // Accepts digits with a decimal point.
        addMoneyInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The hint shows the current reward with the amount in the large reward size.
        String amount = StringUtils.formatAmount(repairInfo.getReward());
        String mRedPacketString = String.format(getString(R.string.maintain_hongbao), amount);
        addMoneyInput.setHint(buildRewardText(
                mRedPacketString, amount,
                resources.getColor(R.color.bg_maintenance_service_type), rewardTextSize));
        // 输入监听
        addMoneyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty entry or a lone "." resets the added amount. Values below 1000 update
                // the preview total: with a current reward of 10 and input "5.5", the header shows
                // the formatted 15.5. At 1000 or more a toast appears and the box is cleared; that
                // setText("") calls this method again with empty text, which restores the original
                // header.
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    // 金额不超过1000
                    if (Double.parseDouble(s.toString()) < 1000) {
                        addRewardAmount = Double.valueOf(s.toString());
                        double sum = rewardAmount + addRewardAmount;
                        sum = Double.parseDouble(StringUtils.formatAmount(String.valueOf(sum)));
                        String info = String.format(
                                rewardInfoFormat, StringUtils.formatAmount(String.valueOf(sum)));
                        SpannableString sString = buildRewardText(
                                info, StringUtils.formatAmount(String.valueOf(sum)), serviceTypeColor, 0);
                        addRewardText.setText(sString);
                    } else {
                        Toast.makeText(context, R.string.car_info_add_money_toast, Toast.LENGTH_SHORT).show();
                        addMoneyInput.setText("");
                        addRewardAmount = 0;
                    }
                } else {
                    addRewardAmount = 0;
                    addRewardText.setText(rewardInfoString);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // popwindow消失
        addMoneyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                addMoneyPopup = null;
            }
        });

        // single choice
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                double sum = 0.0;
                String info = null;
                SpannableString sString = null;
                // Each button first clears the input box, whose watcher resets addRewardAmount to
                // 0 and restores the header; only then is the preset value assigned, so the
                // button's amount is the one kept. Choosing 15 with a current reward of 10
                // previews 25.
                switch (checkedId) {
                    case R.id.rButton1:
                        addMoneyInput.setText("");
                        addRewardAmount = Double.valueOf(StringUtils.formatAmount(radioButton1.getText().toString()));
                        sum = rewardAmount + addRewardAmount;
                        sum = Double.parseDouble(StringUtils.formatAmount(String.valueOf(sum)));
                        info = String.format(rewardInfoFormat, StringUtils.formatAmount(String.valueOf(sum)));
                        sString = buildRewardText(
                                info, StringUtils.formatAmount(String.valueOf(sum)), serviceTypeColor, 0);
                        addRewardText.setText(sString);
                        break;

                    case R.id.rButton2:
                        addMoneyInput.setText("");
                        addRewardAmount = Double.valueOf(StringUtils.formatAmount(radioButton2.getText().toString()));
                        sum = rewardAmount + addRewardAmount;
                        sum = Double.parseDouble(StringUtils.formatAmount(String.valueOf(sum)));
                        info = String.format(rewardInfoFormat, StringUtils.formatAmount(String.valueOf(sum)));
                        sString = buildRewardText(
                                info, StringUtils.formatAmount(String.valueOf(sum)), serviceTypeColor, 0);
                        addRewardText.setText(sString);
                        break;

                    case R.id.rButton3:
                        addMoneyInput.setText("");
                        addRewardAmount = Double.valueOf(StringUtils.formatAmount(radioButton3.getText().toString()));
                        sum = rewardAmount + addRewardAmount;
                        sum = Double.parseDouble(StringUtils.formatAmount(String.valueOf(sum)));
                        info = String.format(rewardInfoFormat, StringUtils.formatAmount(String.valueOf(sum)));
                        sString = buildRewardText(
                                info, StringUtils.formatAmount(String.valueOf(sum)), serviceTypeColor, 0);
                        addRewardText.setText(sString);
                        break;
                    case R.id.rButton4:
                        addMoneyInput.setText("");
                        addRewardAmount = Double.valueOf(StringUtils.formatAmount(radioButton4.getText().toString()));
                        sum = rewardAmount + addRewardAmount;
                        sum = Double.parseDouble(StringUtils.formatAmount(String.valueOf(sum)));
                        info = String.format(rewardInfoFormat, StringUtils.formatAmount(String.valueOf(sum)));
                        sString = buildRewardText(
                                info, StringUtils.formatAmount(String.valueOf(sum)), serviceTypeColor, 0);
                        addRewardText.setText(sString);
                        break;
                    case R.id.rButton5:
                        addMoneyInput.setText("");
                        addRewardAmount = Double.valueOf(StringUtils.formatAmount(radioButton5.getText().toString()));
                        sum = rewardAmount + addRewardAmount;
                        sum = Double.parseDouble(StringUtils.formatAmount(String.valueOf(sum)));
                        info = String.format(rewardInfoFormat, StringUtils.formatAmount(String.valueOf(sum)));
                        sString = buildRewardText(
                                info, StringUtils.formatAmount(String.valueOf(sum)), serviceTypeColor, 0);
                        addRewardText.setText(sString);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 字体设置
     * 
     * @param rewardText
     *            总的字段
     * @param rewardAmount
     *            赏金
     * @param redColor
     *            赏金字体颜色
     * @param textSize
     *            大于0时放大赏金字体
     */
    private SpannableString buildRewardText(String rewardText, String rewardAmount, int redColor, int textSize) {
        String moneyPrefix = resources.getString(R.string.car_record_money);
        int amountLength = rewardAmount.length();
        int amountStart = 0;
        // The coloured span starts at the money prefix when the text contains it, otherwise at
        // index 0. It covers the prefix and the amount. For example, a prefix at
        // index 3 and the amount "5.00" colour indexes 3 to 7.
        if (rewardText.contains(moneyPrefix)) {
            amountStart = rewardText.indexOf(moneyPrefix);
            amountLength += moneyPrefix.length();
        }
        SpannableString esableString = new SpannableString(rewardText);
        esableString.setSpan(new ForegroundColorSpan(redColor), amountStart, amountStart + amountLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A positive textSize only switches the enlargement on; the size applied is the
        // rewardTextSize field. The size span starts one character after amountStart, so the first
        // character of the coloured range keeps its normal size.
        if (textSize > 0) {
            esableString.setSpan(new AbsoluteSizeSpan(rewardTextSize), amountStart + 1, amountStart + amountLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return esableString;
    }

    /**
     * 设置窗口透明度
     * 
     * @param alpha
     *            透明度值
     */
    private void setWindowAlpha(float alpha) {
        // Changing the alpha in the window's attributes dims the whole activity behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 音频播放(初始化音频样式)
     */
    private void playVoice() {
        // A running animation is stopped and reset to frame 0 before the voice image's background
        // is fetched again, so each press starts from the first frame. The background must be an
        // AnimationDrawable for the cast to succeed.
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
            voiceAnimation = null;
        }

        voiceAnimation = (AnimationDrawable) voiceImage.getBackground();
        voiceAnimation.selectDrawable(0);

        voicePlayer.bindAnimation(voiceAnimation);
    };

    /**
     * 显示求助图片
     */
    private void showImages(RepairInfo repairInfo) {
        // Each inner list holds one image's URLs: index 0 is displayed here and opened as the full
        // image in openImageDetail, and index 1 is used there as the thumbnail.
        List<List<String>> imageStrings = repairInfo.getImage();
        int imageCount = imageStrings == null ? 0 : imageStrings.size();
        if (imageCount > 0) {

            imageLayout.setVisibility(View.VISIBLE);
            imageLayout.removeAllViews();

            // A single image is shown alone in a 120 dp square, cropped to fill.
            if (imageCount == 1) {
                int width = (int) resources.getDimension(R.dimen.dp_120);
                int height = (int) resources.getDimension(R.dimen.dp_120);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLayout.addView(imageView, layoutParams);
                List<String> imageString = imageStrings.get(0);
                bitmapLoader.displayWithPlaceholder(imageView, imageString.get(0), defaultImage, defaultImage);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openImageDetail(repairInfo, 0);
                    }
                });
            } else {
                for (int i = 0; i < imageCount; i++) {

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(thumbSize, thumbSize);

                    // Four images form a two-column grid; any other count uses three columns. Each
                    // cell is offset by column and row times (thumbSize + thumbSpacing); with five
                    // images index 4 sits in column 1 of row 1, and with four images index 3 sits
                    // in column 1 of row 1 as well.
                    if (imageCount == 4) {
                        layoutParams.setMargins((i % 2) * (thumbSize + thumbSpacing),
                                (i / 2) * (thumbSize + thumbSpacing), 0, 0);
                    } else {
                        layoutParams.setMargins((i % 3) * (thumbSize + thumbSpacing),
                                (i / 3) * (thumbSize + thumbSpacing), 0, 0);
                    }

                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    imageLayout.addView(imageView, layoutParams);
                    List<String> url = imageStrings.get(i);
                    bitmapLoader.displayWithPlaceholderRes(imageView, url.get(0), R.drawable.golo_other_default_image,
                            R.drawable.golo_other_default_image);
                    // The index is stored as the view's tag so the click handler knows which image
                    // the detail viewer should open first.
                    imageView.setTag(i);
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (v.getTag() != null) {
                                int index = (Integer) v.getTag();
                                openImageDetail(repairInfo, index);
                            }
                        }
                    });
                }

                for (int n = imageCount; n < imageLayout.getChildCount(); n++) {
                    imageLayout.getChildAt(n).setVisibility(View.GONE);
                }
            }

        } else {// 没有图片，那么需要隐藏这个layout
            // With no images the whole image area is hidden.
            if (imageLayout != null) {
                imageLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 已采纳后返回数据会刷新更新
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK and an adopted flag of true reloads the record; the
        // reload goes through the same what 2 path as the first load.
        if (data != null) {
            if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
                if (data.getBooleanExtra("adopted", false)) {
                    setLoadViewVisibleOrGone(true, R.string.string_loading);
                    repairLogic.requestRepairInfo(repairInfo.getId());
                }
            }
        }
    }

    /**
     * 跳转到图片大图查看Activity
     */
    private void openImageDetail(RepairInfo repairInfo, int currentIndex) {
        // Builds one MessageObj per image holding its full and thumbnail URLs and sends the list
        // with the starting index to ShowImageDetailActivity; each inner list needs at least two
        // entries.
        ArrayList<MessageObj> list = new ArrayList<MessageObj>();
        for (int i = 0; i < repairInfo.getImage().size(); i++) {
            MessageObj obj = new MessageObj();
            obj.setThumbUrl(repairInfo.getImage().get(i).get(1));
            obj.setImageUrl(repairInfo.getImage().get(i).get(0));
            list.add(obj);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("BUNDLE", list);
        intent.putExtra("IMAGEPOSITION", currentIndex);
        intent.setClass(this, ShowImageDetailActivity.class);
        startActivity(intent);
    }

    private void addServiceTypeTag(LinearLayout parent, String consultType) {

        String serviceType = "";

        // Types "1", "2", "3" and "4" map to the car tag, the app name, the life tag and the
        // enquiry text; any other value gives an empty tag.
        if ("1".equals(consultType)) {
            serviceType = carTag;
        } else if ("2".equals(consultType)) {
            serviceType = appName;
        } else if ("3".equals(consultType)) {
            serviceType = lifeTag;
        } else if ("4".equals(consultType)) {
            serviceType = context.getString(R.string.enquiry);
        }

        int textSize = (int) resources.getDimension(R.dimen.sp_12);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        SpannableString circleTypeString = new SpannableString(serviceType);
        int length = serviceType.length();
        // White text in the small tag size on the service-type colour, with wider horizontal than
        // vertical padding.
        circleTypeString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.white)), 0, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        circleTypeString.setSpan(new AbsoluteSizeSpan(textSize), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = new TextView(context);
        textView.setBackgroundColor(resources.getColor(R.color.bg_maintenance_service_type));
        textView.setPadding(largePadding, smallPadding, largePadding, smallPadding);
        textView.setTextColor(resources.getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setText(circleTypeString);
        parent.addView(textView, params);
    }

    private void openUserChat(UserInfo toInfo) {
        if (toInfo == null) {
            return;
        }

        if (!userLogic.isLoggedIn()) {
            showActivity(context, LoginActivity.class);
            return;
        }
        // A missing role counts as "0". Bit 2 is tested before bit 1, so role "3" opens the chat
        // with the shop role and role "1" with the master role; other values such as "0" pass the
        // raw role and omit the Conversation extra. The role must parse as a decimal integer.
        String toRole = "0";
        if (TextUtils.isEmpty(toInfo.getRole())) {
            toRole = "0";
        } else {
            toRole = toInfo.getRole();
        }
        Intent intent = null;
        if (!toInfo.getUser_id().equals(userLogic.getUserId())) {
            if ((Integer.parseInt(toRole) & 2) == 2) {
                intent = new Intent(context, MessageActivity.class);
                ChatRoom chatRoom = new ChatRoom(toInfo.getUser_id(), getDisplayName(toInfo),
                        MessageParameters.Type.single);
                intent.putExtra("ChatRoom", chatRoom);
                intent.putExtra("Roles", RosterRoleConstants.SHOP_ROLE);
                intent.putExtra("Conversation", "Conversation");
                startActivity(intent);
            } else if ((Integer.parseInt(toRole) & 1) == 1) {
                intent = new Intent(context, MessageActivity.class);
                ChatRoom chatRoom = new ChatRoom(toInfo.getUser_id(), getDisplayName(toInfo),
                        MessageParameters.Type.single);
                intent.putExtra("ChatRoom", chatRoom);
                intent.putExtra("Roles", RosterRoleConstants.MASTER_ROLE);
                intent.putExtra("Conversation", "Conversation");
                startActivity(intent);
            } else {
                intent = new Intent(context, MessageActivity.class);
                ChatRoom chatRoom = new ChatRoom(toInfo.getUser_id(), getDisplayName(toInfo),
                        MessageParameters.Type.single);
                intent.putExtra("ChatRoom", chatRoom);
                intent.putExtra("Roles", toRole);
                startActivity(intent);
            }
        } else {// 个人中心
            // The viewer's own user opens the profile screen: through ImagePicker in the default
            // app type, otherwise InformationAty with the user id.
            if (AppConfig.currentAppType.equals(AppConfig.defaultAppType)) {
                ImagePicker.openSelfProfile(context);
            } else {
                intent = new Intent(context, InformationAty.class);
                intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "0");
                intent.putExtra("INFOMATION_SKIP_TARGET_KEY", toInfo.getUser_id());
                startActivity(intent);
            }
        }
    }

    private String getDisplayName(UserInfo toInfo) {
        if (toInfo == null) {
            return "";
        }

        String nickName = toInfo.getNick_name();// 昵称
        String userName = toInfo.getUser_name();// 账号

        // The name falls back from nickname to account name to user id whenever the earlier one is
        // empty or only spaces; nickname "  " with account "u100" gives "u100".
        if (TextUtils.isEmpty(nickName) || nickName.trim().equals("")) {
            if (TextUtils.isEmpty(userName) || userName.trim().equals("")) {
                nickName = toInfo.getUser_id();// 用户id
            } else {
                nickName = userName;
            }
        }
        return nickName;
    }

    @Override
    protected void leftClick() {
        // The result is set before super.leftClick, so the caller receives RESULT_OK with an empty
        // Intent.
        finishWithResult();
        super.leftClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press sets the result before the base class handles the key.
        finishWithResult();
        return super.onKeyDown(keyCode, event);
    }

    public void finishWithResult() {
        // Only sets the result; finishing is left to callers such as the adopt success branch.
        Intent data = new Intent();
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * One listener is shared by RepairLogic, MineLogic and OrderLogic and told apart by the what
     * value.
     */
    private MessageListener eventListener = new MessageListener() {

        @Override
        public void onSuccess(int what, int arg1, int arg2, Object obj) {
            // The loading view is hidden for every success, whatever the what value.
            setLoadViewVisibleOrGone(false, R.string.string_loading);
            switch (what) {
                // Takes the record RepairLogic now holds. The counts here read acceptComments and
                // adoptCommentId as they were before updateView copies the new ones; updateView
                // then recomputes adoptCount for solved posts. Unsolved posts get adoptCount 0.
                case 2: // 求助详情
                    repairInfo = repairLogic.getRepairInfo();
                    if ("4".equals(repairInfo.getConsult_type())) {
                        if (repairInfo.getApplyCount() != null) {
                            replyCount = Integer.parseInt(repairInfo.getApplyCount());
                        } else {
                            replyCount = 0;
                        }
                    } else {
                        if (repairInfo.getComments() == null || repairInfo.getComments().size() <= 0) {
                            replyCount = 0;
                        } else {
                            replyCount = repairInfo.getComments().size();
                        }
                    }
                    if (!NetworkUtils.isEmptyString(repairInfo.getIs_solved())
                            && !repairInfo.getIs_solved().equals("0")) { // 是否已经解决
                        if ("4".equals(repairInfo.getConsult_type())) {
                            if (!StringUtils.isEmpty(adoptCommentId)) {
                                if (!adoptCommentId.contains(",")) {
                                    adoptCount = 1;
                                } else {
                                    String[] ids = adoptCommentId.split(",");
                                    adoptCount = ids.length;
                                }
                            } else {
                                adoptCount = 0;
                            }
                        } else {
                            if (acceptComments != null && acceptComments.size() > 0) {
                                adoptCount = acceptComments.size();
                            }
                            if (adoptCount > replyCount) {
                                adoptCount = replyCount;
                            }
                        }
                    } else {
                        adoptCount = 0;
                    }
                    updateView();
                    break;
                case 17: // 赏金变更
                    // getForward() tells which reward change succeeded. After a refund (1) the
                    // reward becomes "0" and updateRewardButtons recomputes the buttons, leaving
                    // only the add button for the author of an unsolved post; after an addition
                    // (2) the popup closes and the added amount is shown in large type.
                    if (repairLogic.getForward() == 1) {
                        if (cancelRewardDialog != null && cancelRewardDialog.isShowing()) {
                            cancelRewardDialog.dismiss();
                        }
                        redPacketText.setText(R.string.maintain_hasno_hongbao);
                        increaseRewardText.setVisibility(View.VISIBLE);
                        cancelRewardText.setVisibility(View.GONE);
                        repairInfo.setReward("0");
                        updateRewardButtons(repairInfo);
                        rewardAmount = 0;
                    } else if (repairLogic.getForward() == 2) {
                        if (addMoneyPopup != null) {
                            addMoneyPopup.dismiss();
                            addMoneyPopup = null;
                        }
                        String rewardInfo = String.format(resources.getString(R.string.maintain_hongbao),
                                StringUtils.formatAmount(String.valueOf(addRewardAmount)));
                        SpannableString redPacketString = buildRewardText(rewardInfo,
                                StringUtils.formatAmount(String.valueOf(addRewardAmount)), serviceTypeColor,
                                rewardTextSize);
                        redPacketText.setText(redPacketString);
                        addRewardAmount = 0;
                    }
                    break;
                case 40: { // 回复评论
                    // After a reply is posted the dialog closes and the whole record is reloaded,
                    // so the new comment and count appear.
                    if (replyDialog != null && replyDialog.isShowing()) {
                        replyDialog.dismiss();
                    }
                    setLoadViewVisibleOrGone(true, R.string.string_loading);
                    repairLogic.requestRepairInfo(repairInfo.getId());
                    break;
                }
                case 39: // 采纳评论
                    // For non-enquiries the id from getRecommended_url is appended after a comma,
                    // so "12" and "34" give "12,34". The record is marked solved locally, replying
                    // is disabled, and the screen finishes with RESULT_OK so the caller can
                    // refresh.
                    String adoptCommentId = repairInfo.getAdopt_comment_id();

                    if (!"4".equals(repairInfo.getConsult_type())
                            && repairLogic.getRecommended_url() != null
                            && !StringUtils.isEmpty(repairLogic.getRecommended_url())) {
                        adoptCommentId += "," + repairLogic.getRecommended_url();
                    }

                    repairInfo.setIs_solved("1");
                    repairInfo.setAdopt_comment_id(adoptCommentId);
                    replyText.setClickable(false);
                    Toast.makeText(context, R.string.maintenance_adopt_result, Toast.LENGTH_SHORT).show();
                    finishWithResult();
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFiled(int what, int arg1, int arg2, Object obj) {
            // Every failure hides the loading view and shows the same network toast, whatever the
            // what value.
            setLoadViewVisibleOrGone(false, R.string.string_loading);
            Toast.makeText(context, R.string.error_network_other_tip, Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Formats the count into the text and colours its first occurrence yellow, while the rest uses
     * color; "%s replies" with "3" gives "3 replies" with characters 0 to 1 yellow. If the fixed
     * text holds the same digits before the placeholder, that earlier match gets the colour.
     */
    private void setHighlightedCount(TextView tv, int color, String count, String format) {
        String text = String.format(format, count);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int start = text.indexOf(count);
        style.setSpan(
                new ForegroundColorSpan(resources.getColor(R.color.yellow_normal)),
                start, start + count.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setTextColor(color);
        tv.setText(style);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed from all three logic objects so no callback reaches the destroyed
        // screen; releasing RepairLogic and recycling the bitmap loader happen only when
        // repairLogic exists.
        if (repairLogic != null) {
            repairLogic.release();
            repairLogic.removeListener(eventListener);
            bitmapLoader.recycle();
        }
        if (voicePlayer != null) {
            voicePlayer.release();
        }

        if (messageLogic != null) {
            messageLogic.removeListener(eventListener);
        }
        if (orderLogic != null) {
            orderLogic.removeListener(eventListener);
        }
    }

    /**
     * 求助评论列表适配器
     */
    class CommentAdapter extends BaseAdapter {

        /**
         * 用于存放评论信息
         */
        public List<CommentInfo> comments = new ArrayList<CommentInfo>();

        /**
         * 默认构造方法
         */
        public CommentAdapter() {
        }

        /**
         * 设置评论集合并刷新列表
         * 
         * @param list
         *            待设置的评论集合
         */
        public void setComments(List<CommentInfo> list) {
            // The adapter keeps the caller's list reference; a null list shows zero rows through
            // getCount.
            comments = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return comments == null ? 0 : comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Rows are inflated once and reused; the holder is stored as the row's tag and the row
            // as the reply button's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.maintenance_detail_item, null);

                holder.headImage = (ImageView) convertView.findViewById(R.id.user_head_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.user_name_text); // 用户名
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_text);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_reply_text); // 评论内容
                holder.replyButton = (TextView) convertView.findViewById(R.id.tv_do_reply);
                holder.dividerLine = convertView.findViewById(R.id.dividerLine);

                convertView.setTag(holder);
                holder.replyButton.setTag(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置分割线的显示内容
            if (position < comments.size() - 1) {
                holder.dividerLine.setVisibility(View.VISIBLE);
            } else {
                holder.dividerLine.setVisibility(View.INVISIBLE);
            }

            CommentInfo info = comments.get(position);
            // The commenter is looked up in repairLogic.usersMap; when absent, the head image,
            // name and avatar click are not set for this row.
            UserInfo commentUserInfo = repairLogic.usersMap.get(info.getUid());
            String fromId = info.getUid();
            String toId = info.getTo_uid();
            String content = info.getContent();
            List<int[]> positions = new ArrayList<int[]>();

            SpannableString spannableString = null;
            StringBuffer buffer = null;
            if (commentUserInfo != null) {
                String imageUrl = commentUserInfo.getUserFace().getThumb_url();

                if (TextUtils.isEmpty(imageUrl) || imageUrl.equals("null")) {
                    holder.headImage.setImageResource(R.drawable.square_default_head);
                } else {
                    bitmapLoader.display(holder.headImage, imageUrl);
                }
                buffer = new StringBuffer();

                String fromNickName = commentUserInfo.getNick_name();
                // 回复评论者
                if (!TextUtils.isEmpty(toId) && !toId.equals("0")) {// 有toId
                    holder.nameText.setTextColor(resources.getColor(R.color.white));
                    UserInfo targetInfo = userMap.get(toId);
                    if (targetInfo == null) {
                        // 组装名称
                        buffer.append(fromNickName).append(replyLabel).append(toId);
                        // 存储源和目标姓名的起始位置
                        positions.add(new int[] { 0, fromNickName.length() });
                        positions.add(new int[] { (fromNickName + replyLabel).length(), (fromNickName
                                + replyLabel + toId).length() });
                    } else {
                        String toNickName = targetInfo.getNick_name();
                        // 组装名称
                        buffer.append(fromNickName).append(replyLabel).append(toNickName);
                        // 存储源和目标姓名的起始位置
                        positions.add(new int[] { 0, fromNickName.length() });
                        positions.add(new int[] { (fromNickName + replyLabel).length(), (fromNickName
                                + replyLabel + toNickName).length() });
                    }
                    spannableString = new SpannableString(buffer.toString());
                    spannableString
                            .setSpan(
                                    new ForegroundColorSpan(
                                            resources.getColor(R.color.black)), fromNickName.length(),
                                    (fromNickName + replyLabel).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(
                            new ForegroundColorSpan(
                                    resources.getColor(R.color.green_text_color)),
                            positions.get(1)[0], positions.get(1)[1],
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(
                            new ForegroundColorSpan(
                                    resources.getColor(R.color.green_text_color)),
                            positions.get(0)[0], positions.get(0)[1],
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // 本人评论
                    buffer.append(fromNickName);
                    positions.add(new int[] { 0, fromNickName.length() });
                    spannableString = new SpannableString(buffer.toString());
                    holder.nameText.setTextColor(resources.getColor(R.color.green_text_color));
                }

                holder.nameText.setText(spannableString);
                // Tapping the avatar opens a chat with the commenter, or the viewer's profile for
                // their own comment.
                holder.headImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        openUserChat(commentUserInfo);
                    }
                });
            }

            // Emoji codes in the content are turned into images sized to the content text.
            SpannableStringBuilderSe spannableStringBuilderSe = EmojiParser.parse(
                    context, content, holder.contentText.getTextSize());
            // 显示聊天内容
            holder.contentText.setText(spannableStringBuilderSe);
            // A long press is consumed and does nothing further.
            holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            // The stored time is multiplied by 1000 before formatting, so it is read as seconds.
            holder.timeText.setText(DateUtils.formatTime(info.getCreated() * 1000));

            // A row's reply button addresses the reply to that comment's author, naming them by
            // nickname or raw id in the hint, and sets the same measured height and scroll flag as
            // the main reply button. Merchants in the default app type are ignored.
            holder.replyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AppConfig.currentAppType.equals(AppConfig.defaultAppType)
                            && ServiceLocator.get(ShopLogic.class).isMerchant()) {
                        return;
                    }

                    // 回复评论监听器
                    CommentDialog.OnCommentListener oListener = new CommentDialog.OnCommentListener() {

                        @Override
                        public void onConfirm(String content, Object... params) {
                            if (TextUtils.isEmpty(content)) {
                                return;
                            }
                            byte[] bytes = (byte[]) params[0];
                            repairLogic.commentComment(content, repairInfo.getId(), bytes, fromId);
                        }
                    };

                    // 初始化回复评论内容取值框
                    UserInfo fromInfo = userMap.get(fromId);
                    String commentNickName = fromInfo == null ? fromId : fromInfo.getNick_name();
                    replyDialog = new CommentDialog(context, oListener, replyLabel + commentNickName, new byte[0]);

                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    replyDialog.getContentView().measure(w, h);
                    replyDialogHeight = replyDialog.getContentView().getMeasuredHeight();
                    replyDialogShown = true;
                }
            });

            // Per-row reply buttons are hidden while the adopted-only view is active and always
            // for merchants in the default app type.
            if (replyEnabled) {
                holder.replyButton.setVisibility(View.VISIBLE);
            } else {
                holder.replyButton.setVisibility(View.GONE);
            }

            // 商家不显示回复按钮
            if (AppConfig.currentAppType.equals(AppConfig.defaultAppType)
                    && ServiceLocator.get(ShopLogic.class).isMerchant()) {
                holder.replyButton.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * 用于内存优化的帮助类，使用缓存控制资源占用
     */
    class ViewHolder {

        ImageView headImage;// 头像

        TextView nameText; // 姓名
        TextView timeText; // 发表别言的时间
        TextView contentText; // 评论的内容
        TextView replyButton; // 回复按钮
        View dividerLine; // 分割线的显示内容
    }

    class CopyItemClickListener implements AdapterView.OnItemClickListener {
        private TextView textView;

        public CopyItemClickListener(TextView textView) {
            this.textView = textView;
        }

        /**
         * Position 0 copies the bound TextView's text to the clipboard and dismisses shareDialog;
         * other positions do nothing.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0://复制
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(textView.getText());
                    shareDialog.dismiss();
                    break;

                default:
                    break;
            }
        }

    }
}
