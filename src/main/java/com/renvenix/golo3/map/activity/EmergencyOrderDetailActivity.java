/*
 * Shows the details of one emergency service order. onCreate reads the order id and an optional
 * status from the launching Intent, binds the views, shows a loading dialog and sends one request
 * whose callback object is built around this activity. Which request is sent depends on
 * AppConfig.appType and, outside the "121" type, on the status text. Order data is drawn by
 * showAccountInfo, showOrderDetail and showEvaluation, each taking an EmergencyMy. The title-bar
 * share icon opens a seven-entry share menu; picks flow through onClick(int) into shareTo, and a
 * car-group share comes back through onActivityResult with request code 18.
 */
package com.renvenix.golo3.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.logic.MessageSender;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareMenu;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import message.chat.callback.ChatSendCallback;
import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has two onClick overloads with separate roles: the View overload handles the buttons registered
 * in onCreate, and the int overload is the ShareMenu.ShareMenuListener callback for share menu
 * picks.
 */
public class EmergencyOrderDetailActivity extends BaseActivity implements ShareMenu.ShareMenuListener {
    // Share menu item ids, dispatched in shareTo
    private static final int SHARE_MENU_GOLO = 0x7f000000;
    private static final int SHARE_MENU_GOLO_GROUP = 0x7f000001;
    private static final int SHARE_MENU_QQ = 0x7f000002;
    private static final int SHARE_MENU_QQ_ZONE = 0x7f000003;
    private static final int SHARE_MENU_WECHAT = 0x7f000004;
    private static final int SHARE_MENU_WECHAT_CIRCLE = 0x7f000005;
    /**
     * The seven ids are consecutive because showShareMenu computes each item's id as
     * SHARE_MENU_GOLO plus its index. The order of these constants must match the order of the
     * names and icons arrays there; for example, index 4 gives SHARE_MENU_WECHAT.
     */
    private static final int SHARE_MENU_SIN_WEIBO = 0x7f000006;

    private TextView name, info, tips, time, address, carInfo, sign, emergencyContent, payAmount, oil,
            tipCash, amount, serverTypeName, tipHongbao, serverTips, tipCashTitle;
    TextView workCount, waitPay;
    private ImageView head, accountCarLogo, accountHead, accountSex, accountChat, accountPhone, goodsLogo, phoneButton,
            chatButton, companyStar1, companyStar2, companyStar3, companyStar4, companyStar5;
    ImageView star1, star2, star3, star4, star5;
    private EmergencyInterface emergencyInterface;
    /**
     * Taken from the "id" Intent extra and used as the key for every request, for the share JSON
     * and for the car-group share.
     */
    private String orderId;
    RelativeLayout serverArea, accountArea, cancelArea, payArea;
    private TextView accountName, accountSign, serverType, accountAddress, accountDistance;
    LinearLayout evaluateArea;
    private RelativeLayout voiceLayout;
    private ImageView voiceImage;
    private TextView voiceText;
    private TextView evaluateCommon, evaluateGood, evaluateBad, rateCommon, rateGood, rateBad, serviceQualityCommon,
            serviceQualityGood, serviceQualityBad;
    MediaPlayer mediaPlayer;
    /**
     * Taken from the voice image's drawable in showOrderDetail, where it is stopped and reset to
     * its first frame.
     */
    AnimationDrawable voiceAnimation;
    TextView cancelAreaReason, serverAreaTips, starValue;
    /**
     * Stays null unless the Intent has a "status" extra. It is compared against localized string
     * resources, so the caller must pass the same resource text for a branch to match.
     */
    String orderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the "121" app type builds the title bar with the share icon, which is what leads to
        // rightClick and the share menu.
        if (AppConfig.appType.equals("121")) {
            initView(R.string.emergency_server_detail, R.layout.emergency_order_detail,
                    com.renvenix.golo3.map.R.drawable.titlebar_share_icon);
        } else {
            initView(R.string.emergency_server_detail, R.layout.emergency_order_detail);
        }
        orderId = getIntent().getStringExtra("id");
        // The status is read only when the extra exists, so a missing extra leaves orderStatus at
        // its null default.
        if (getIntent().hasExtra("status")) {
            orderStatus = getIntent().getStringExtra("status");
        }
        emergencyInterface = new EmergencyInterface(context);
        serverArea = (RelativeLayout) findViewById(R.id.server_area);
        accountArea = (RelativeLayout) findViewById(R.id.account_area);
        cancelArea = (RelativeLayout) findViewById(R.id.cancel_area);
        evaluateArea = (LinearLayout) findViewById(R.id.evaluate_area);
        payArea = (RelativeLayout) findViewById(R.id.pay_area);
        voiceLayout = (RelativeLayout) findViewById(R.id.voice);
        voiceImage = (ImageView) findViewById(R.id.chat_item_voice_image);
        voiceText = (TextView) findViewById(R.id.chat_item_voice_text);
        time = (TextView) findViewById(R.id.time);
        tipHongbao = (TextView) findViewById(R.id.tip_hongbao);
        address = (TextView) findViewById(R.id.address);
        cancelAreaReason = (TextView) findViewById(R.id.cancel_area_reason);
        accountName = (TextView) findViewById(R.id.account_name);
        accountDistance = (TextView) findViewById(R.id.account_dis);
        starValue = (TextView) findViewById(R.id.star_value);
        amount = (TextView) findViewById(R.id.amount);
        tipCashTitle = (TextView) findViewById(R.id.tip_cash_title);
        serverTypeName = (TextView) findViewById(R.id.server_type_name);
        waitPay = (TextView) findViewById(R.id.wait_pay);
        accountHead = (ImageView) findViewById(R.id.account_head);
        goodsLogo = (ImageView) findViewById(R.id.goods_logo);
        accountPhone = (ImageView) findViewById(R.id.account_phone);
        // Every click listener registered here is this activity, so all these views are handled by
        // onClick(View).
        accountPhone.setOnClickListener(this);
        accountChat = (ImageView) findViewById(R.id.account_chat);
        accountChat.setOnClickListener(this);
        accountCarLogo = (ImageView) findViewById(R.id.account_car_logo);
        accountSex = (ImageView) findViewById(R.id.account_sex);
        accountSign = (TextView) findViewById(R.id.account_sign);
        serverType = (TextView) findViewById(R.id.server_type);
        accountAddress = (TextView) findViewById(R.id.account_address);
        serverTips = (TextView) findViewById(R.id.server_tips);
        info = (TextView) findViewById(com.renvenix.golo3.map.R.id.info);
        tips = (TextView) findViewById(R.id.tips);
        name = (TextView) findViewById(R.id.name);
        sign = (TextView) findViewById(R.id.sign);
        workCount = (TextView) findViewById(R.id.work_count);
        payAmount = (TextView) findViewById(R.id.pay_amount);
        carInfo = (TextView) findViewById(R.id.car_info);
        emergencyContent = (TextView) findViewById(R.id.emergency_content);
        oil = (TextView) findViewById(R.id.oil);
        tipCash = (TextView) findViewById(R.id.tip_cash);
        serverAreaTips = (TextView) findViewById(R.id.server_area_tips);
        evaluateCommon = (TextView) findViewById(R.id.evaluate_common);
        evaluateCommon.setOnClickListener(this);
        evaluateGood = (TextView) findViewById(R.id.evaluate_good);
        evaluateGood.setOnClickListener(this);
        evaluateBad = (TextView) findViewById(R.id.evaluate_bad);
        evaluateBad.setOnClickListener(this);
        rateCommon = (TextView) findViewById(R.id.rate_common);
        rateCommon.setOnClickListener(this);
        rateGood = (TextView) findViewById(R.id.rate_good);
        rateGood.setOnClickListener(this);
        rateBad = (TextView) findViewById(R.id.rate_bad);
        rateBad.setOnClickListener(this);
        serviceQualityCommon = (TextView) findViewById(R.id.service_quality_common);
        serviceQualityCommon.setOnClickListener(this);
        serviceQualityGood = (TextView) findViewById(R.id.service_quality_good);
        serviceQualityGood.setOnClickListener(this);
        serviceQualityBad = (TextView) findViewById(R.id.service_quality_bad);
        serviceQualityBad.setOnClickListener(this);
        head = (ImageView) findViewById(R.id.head);
        star1 = (ImageView) findViewById(R.id.start1);
        star2 = (ImageView) findViewById(R.id.start2);
        star3 = (ImageView) findViewById(R.id.start3);
        star4 = (ImageView) findViewById(R.id.start4);
        star5 = (ImageView) findViewById(R.id.start5);
        companyStar1 = (ImageView) findViewById(R.id.public_company_evaluate_start1);
        companyStar2 = (ImageView) findViewById(R.id.public_company_evaluate_start2);
        companyStar3 = (ImageView) findViewById(R.id.public_company_evaluate_start3);
        companyStar4 = (ImageView) findViewById(R.id.public_company_evaluate_start4);
        companyStar5 = (ImageView) findViewById(R.id.public_company_evaluate_start5);
        phoneButton = (ImageView) findViewById(R.id.phone);
        phoneButton.setOnClickListener(this);
        chatButton = (ImageView) findViewById(R.id.chat);
        chatButton.setOnClickListener(this);
        // Picks the request. The "121" type fetches the full detail. Other types call
        // updateLocation with a null LocationResult and a callback class chosen by the status
        // text. A status that matches none of the three strings sends no request.
        if (AppConfig.appType.equals("121")) {
            LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
            emergencyInterface.getEmergencyDetail(orderId, new OrderDetailCallback(this));
        } else {
            LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
            // The order is wait-pay, then cancelled, then paid. Each branch differs only in the
            // callback class it passes.
            if (orderStatus.equals(context.getString(R.string.wait_pay))) {
                emergencyInterface.updateLocation(orderId, (LocationResult) null,
                        (HttpResponseEntityCallBack) new OrderWaitPayCallback(this));

            } else if (orderStatus.equals(context.getString(R.string.group_friends_cancel))) {
                emergencyInterface.updateLocation(orderId, (LocationResult) null,
                        (HttpResponseEntityCallBack) new OrderCancelCallback(this));
            } else if (orderStatus.equals(context.getString(R.string.busi_order_pay_done))) {
                emergencyInterface.updateLocation(orderId, (LocationResult) null,
                        (HttpResponseEntityCallBack) new OrderPaidCallback(this));
            }
        }

    }

    /**
     * Fills the account section from an order. Fields that are null or empty hide their view or
     * leave the layout default in place, so a partial response still renders.
     */
    void showAccountInfo(EmergencyMy result) {
        // There are three cases: brand only shows the brand; brand plus number shows
        // "brand/number", so "X" and "A123" give "X/A123"; any other mix, including a number with
        // no brand, hides the view. When car info is null, carInfo is not touched.
        if (result.getCar_info() != null) {
            if (!StringUtils.isEmpty(result.getCar_info().getCarBrand()) &&
                    StringUtils.isEmpty(result.getCar_info().getCarNumber())) {
                carInfo.setText(result.getCar_info().getCarBrand());
            } else if (!StringUtils.isEmpty(result.getCar_info()
                    .getCarBrand()) && !StringUtils.isEmpty(result.getCar_info().getCarNumber())) {
                carInfo.setText(result.getCar_info().getCarBrand() + "/" + result.getCar_info().getCarNumber());
            } else {
                carInfo.setVisibility(View.GONE);
            }
        }
        accountName.setText(result.getNick_name());
        if (!StringUtils.isEmpty(result.getSign())) {
            accountSign.setText(result.getSign());
        } else {
            accountSign.setVisibility(View.GONE);
        }
        // The distance text is set only when present. It is formatted through
        // NetworkUtils.formatDistance rather than shown raw.
        if (!StringUtils.isEmpty(result.getDis())) {
            accountDistance.setText(NetworkUtils.formatDistance(result.getDis()));
        }
        // An empty face URL falls back to the bundled default head instead of asking the image
        // loader for nothing.
        if (StringUtils.isEmpty(result.getFaceUrl())) {
            accountHead.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
        } else {
            GoloApplication.getInstance().loadImage(accountHead, result.getFaceUrl());
        }
    }

    /**
     * Fills the order header, content, profile and price sections. When both text content and a
     * voice clip are present, the voice block runs second and wins: it shows the voice layout and
     * hides the text.
     */
    final void showOrderDetail(EmergencyMy ord) {
        name.setText(ord.getNick_name());
        // Prefers the server's create_time string. Otherwise getTime is treated as seconds and
        // multiplied by the long literal 1000L to get milliseconds, so a value such as
        // 2,000,000,000 becomes 2,000,000,000,000 without int overflow.
        if (ord.getCreate_time() != null) {
            time.setText(ord.getCreate_time());
        } else {
            time.setText(DateUtils.formatTime(ord.getTime() * 1000L));
        }
        address.setText(ord.getAddr());

        if (!StringUtils.isEmpty(ord.getContent())) {
            info.setVisibility(View.VISIBLE);
            info.setText(ord.getContent());
            voiceLayout.setVisibility(View.GONE);
            emergencyContent.setVisibility(View.VISIBLE);
        }
        if (ord.getVoice() != null) {
            emergencyContent.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.VISIBLE);
            info.setVisibility(View.GONE);
            ((TextView) (voiceLayout.findViewById(R.id.chat_item_voice_text))).setText(ord.getVoiceLong() + "s''");
            voiceAnimation = (AnimationDrawable) ((ImageView) voiceLayout.findViewById(R.id.chat_item_voice_image))
                    .getDrawable();
            // Stopping and selecting frame 0 makes the icon start in its idle frame before any
            // playback. The click listener gets the order so it can find the clip to play.
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
            voiceLayout.setOnClickListener(new VoicePlayClickListener(this, ord));
        }
        if (ord.getSex() != null) {
            // Only "0" maps to the male icon; any other non-null value shows the female icon. A
            // null sex leaves the layout's image unchanged.
            if (ord.getSex().equals("0")) {
                accountSex.setImageResource(R.drawable.friends_male);
            } else {
                accountSex.setImageResource(R.drawable.friends_female);
            }
        }

        if (StringUtils.isEmpty(ord.getFaceUrl())) {
            head.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
        } else {
            GoloApplication.getInstance().loadImage(head, ord.getFaceUrl());
        }
        if (!StringUtils.isEmpty(ord.getSign())) {
            sign.setText(ord.getSign());
        } else {
            sign.setVisibility(View.GONE);
        }
        accountAddress.setText(ord.getAddr());
        GoloApplication.getInstance().loadImage(goodsLogo, ord.getServer_pic());
        serverType.setText(ord.getTag());
        serverTips.setText(ord.getInfo());

        // The whole money section is filled only when price, money and cash_pay_tip are all
        // non-empty; otherwise it keeps its layout text. Values are parsed with Float.parseFloat,
        // so each one must be numeric text or parsing throws.
        if (!StringUtils.isEmpty(ord.getPrice()) && !StringUtils.isEmpty(ord.getMoney()) && !StringUtils.isEmpty(ord
                .getCash_pay_tip())) {
            // Pattern "0.00" always prints two decimals, so "30" shows as "￥30.00". The same price
            // is shown again in the oil field below.
            amount.setText("￥" + new DecimalFormat("0.00").format(Float.parseFloat(ord.getPrice())));
            // Only price and cash_pay_tip are checked for emptiness above, and an empty hongbao_tip
            // counts as 0. The total is price plus cash tip plus hongbao tip. For example,
            // "30", "5" and "2.5" give 37.5, which is shown as "￥37.50".
            float hongbao = StringUtils.isEmpty(ord.getHongbao_tip()) ? 0f : Float.parseFloat(ord.getHongbao_tip());
            float f = Float.parseFloat(ord.getPrice()) + Float.parseFloat(ord.getCash_pay_tip()) + hongbao;
            payAmount.setText("￥" + new DecimalFormat("0.00").format(f));
            serverTypeName.setText(ord.getTag());
            oil.setText("￥" + new DecimalFormat("0.00").format(Float.parseFloat(ord.getPrice())));
            tipCash.setText("￥" + new DecimalFormat("0.00").format(Float.parseFloat(ord.getCash_pay_tip())));
            // The hongbao value shown here is the one that went into the total, so an empty tip
            // appears as "￥0.00".
            tipHongbao.setText("￥" + new DecimalFormat("0.00").format(hongbao));
        }
    }

    /**
     * Draws the company rating and the three appraisal choices. Nothing is reset first, so the
     * layout's default images and backgrounds stand for any value a switch does not handle.
     */
    final void showEvaluation(EmergencyMy order) {
        // A total_star from 0 to 5 lights that many leading stars; for 3, stars one to three are
        // pressed and four and five are plain. Values outside 0 to 5 leave the stars as they are.
        switch (order.getTotal_star()) {
            case 0:
                companyStar1.setImageResource(R.drawable.evaluate_star);
                companyStar2.setImageResource(R.drawable.evaluate_star);
                companyStar3.setImageResource(R.drawable.evaluate_star);
                companyStar4.setImageResource(R.drawable.evaluate_star);
                companyStar5.setImageResource(R.drawable.evaluate_star);
                break;
            case 1:
                companyStar1.setImageResource(R.drawable.evaluate_star_press);
                companyStar2.setImageResource(R.drawable.evaluate_star);
                companyStar3.setImageResource(R.drawable.evaluate_star);
                companyStar4.setImageResource(R.drawable.evaluate_star);
                companyStar5.setImageResource(R.drawable.evaluate_star);
                break;
            case 2:
                companyStar1.setImageResource(R.drawable.evaluate_star_press);
                companyStar2.setImageResource(R.drawable.evaluate_star_press);
                companyStar3.setImageResource(R.drawable.evaluate_star);
                companyStar4.setImageResource(R.drawable.evaluate_star);
                companyStar5.setImageResource(R.drawable.evaluate_star);
                break;
            case 3:
                companyStar1.setImageResource(R.drawable.evaluate_star_press);
                companyStar2.setImageResource(R.drawable.evaluate_star_press);
                companyStar3.setImageResource(R.drawable.evaluate_star_press);
                companyStar4.setImageResource(R.drawable.evaluate_star);
                companyStar5.setImageResource(R.drawable.evaluate_star);
                break;
            case 4:
                companyStar1.setImageResource(R.drawable.evaluate_star_press);
                companyStar2.setImageResource(R.drawable.evaluate_star_press);
                companyStar3.setImageResource(R.drawable.evaluate_star_press);
                companyStar4.setImageResource(R.drawable.evaluate_star_press);
                companyStar5.setImageResource(R.drawable.evaluate_star);
                break;
            case 5:
                companyStar1.setImageResource(R.drawable.evaluate_star_press);
                companyStar2.setImageResource(R.drawable.evaluate_star_press);
                companyStar3.setImageResource(R.drawable.evaluate_star_press);
                companyStar4.setImageResource(R.drawable.evaluate_star_press);
                companyStar5.setImageResource(R.drawable.evaluate_star_press);
                break;
            default:
                break;
        }
        // Each appraisal uses the same scale: 1 highlights the bad choice, 2 the common choice and
        // 3 the good choice. Only the selected choice's background is changed.
        switch (order.getAppraise_attitude()) {
            case 1:
                evaluateBad.setBackgroundResource(R.drawable.evaluate_select_pressed);
                break;
            case 2:
                evaluateCommon.setBackgroundResource(R.drawable.evaluate_select_pressed);
                break;
            case 3:
                evaluateGood.setBackgroundResource(R.drawable.evaluate_select_pressed);
                break;
        }
        switch (order.getAppraise_serve()) {
            case 1:
                serviceQualityBad.setBackgroundResource(R.drawable.evaluate_select_pressed);
                break;
            case 2:
                serviceQualityCommon.setBackgroundResource(R.drawable.evaluate_select_pressed);
                break;
            case 3:
                serviceQualityGood.setBackgroundResource(R.drawable.evaluate_select_pressed);
                break;
            default:
                break;
        }
        switch (order.getAppraise_skill()) {
            case 1:
                rateBad.setBackgroundResource(R.drawable.evaluate_select_pressed);
                break;
            case 2:
                rateCommon.setBackgroundResource(R.drawable.evaluate_select_pressed);
                break;
            case 3:
                rateGood.setBackgroundResource(R.drawable.evaluate_select_pressed);
                break;
            default:
                break;
        }
    }

    /**
     * The order used by onClick for its phone number, so it must hold a loaded order before the
     * call or SMS buttons are pressed.
     */
    EmergencyMy order;

    @Override
    public void onClick(View arg0) {
        // The click is recorded with the NBS agent, and the base class handles its own views
        // first. The switch below covers only this screen's buttons.
        NBSEventTrace.onClickEvent(arg0);
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.phone:
                // ACTION_CALL places the call directly instead of opening the dialer, which on
                // Android needs the CALL_PHONE permission. The account_phone button does the same
                // thing below.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getMoblie())));
                break;
            case R.id.chat:
                // The chat buttons open an SMS to the order's mobile number with no preset text,
                // instead of an in-app chat.
                MessageTool.doSendSMSTo(context, order.getMoblie(), null);
                break;
            case R.id.account_phone:
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getMoblie())));
                break;
            case R.id.account_chat:
                MessageTool.doSendSMSTo(context, order.getMoblie(), null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void rightClick(int menuId) {
        super.rightClick(menuId);
        switch (menuId) {
            case 0:
                showShareMenu(title_layout);
                break;
            default:
                break;
        }
    }

    /**
     * shareMenu and shareItems are rebuilt on every showShareMenu call. shareText and shareJson
     * are filled by prepareShareContent before each share.
     */
    private com.renvenix.golo3.view.ShareMenu shareMenu = null;
    private ArrayList<HashMap<String, Object>> shareItems = null;
    private String shareText;
    private String shareTitle;
    private JSONObject shareJson;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 18:
                    // The picker returns the chosen group ids under "shareIds". An empty or
                    // missing list sends nothing.
                    List<String> shareIds = (List<String>) data.getSerializableExtra("shareIds");
                    if (shareIds != null && shareIds.size() > 0) {
                        MessageSender messageSender = new MessageSender();
                        try {
                            // Sends the last prepared shareText and the order id to every chosen
                            // group, with messageListener receiving the send outcome. Any
                            // exception is printed and swallowed, so a failed send leaves the
                            // screen as it was.
                            messageSender.sendToGroups(shareIds, shareText, orderId, MessageParameters.Type.group,
                                    messageListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one map per entry with "id", "text" and "img_id" keys. Registers this activity as the
     * listener, so a pick comes back through onClick(int) with the "id" value.
     */
    private void showShareMenu(View view) {
        shareMenu = new com.renvenix.golo3.view.ShareMenu(this);
        shareItems = new ArrayList<HashMap<String, Object>>();
        String[] names = new String[]{resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_golo_friend),
                resources.getString(R.string.find_group_golo_text),
                resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_friend),
                resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_zone),
                resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend),
                resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend_circle),
                resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_sin_weibo)};
        // Icons run parallel to names by index, and both arrays must keep the order of the
        // SHARE_MENU constants.
        int[] icons = new int[]{com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_friend_b,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_group,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_qq_b,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_zone_b,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_b,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_circle_b,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_sinweibo_b};
        for (int i = 0; i < names.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("id", SHARE_MENU_GOLO + i);
            item.put("text", names[i]);
            item.put("img_id", icons[i]);
            shareItems.add(item);
        }
        shareMenu.setListener(this);
        shareMenu.show(shareItems, view, 3);

    }

    /**
     * Sets the title and text first. The screenshot of frameLayout is then saved before the
     * switch, because the WeChat, Moments and Weibo branches attach it by path, while the QQ and
     * QZone branches hand the view itself to shareWithView.
     */
    private void shareTo(int shareId) {
        shareTitle = getResources().getString(R.string.technician_emergency);
        prepareShareContent();
        String path = ShareManager.getInstance().saveScreenshot(frameLayout);
        switch (shareId) {
            case SHARE_MENU_GOLO:
                // An in-app share forwards a ChatMessage carrying the text, the JSON with the
                // order id and the "emergency_order_detail" tag to the recent-chats picker.
                ChatMessage forward = new ChatMessage(shareText, shareJson, "emergency_order_detail");
                Intent intent = new Intent(context, RecentlyChatActivity.class);
                intent.putExtra("forward", forward);
                startActivity(intent);
                break;
            case SHARE_MENU_GOLO_GROUP:
                Intent intent_carfriend = new Intent(context, MyCarGroupActivity.class);
                intent_carfriend.putExtra("flag", 21);
                intent_carfriend.putExtra("text", shareText);

                intent_carfriend.putExtra("id", orderId);
                // Opened for result with code 18, so onActivityResult can send shareText to the
                // groups picked there. Flag 21 and the text and id extras go to the group screen.
                startActivityForResult(intent_carfriend, 18);
                break;
            case SHARE_MENU_QQ:
                QQ.ShareParams params0 = new QQ.ShareParams();
                params0.setTitle(shareTitle);
                params0.setText(shareText);
                ShareManager.getInstance().shareWithView(frameLayout, context, QQ.NAME, params0);
                break;
            case SHARE_MENU_QQ_ZONE:
                QZone.ShareParams params1 = new QZone.ShareParams();
                params1.setTitle(shareTitle);
                params1.setSite(shareText);
                params1.setText(shareText);
                // Besides title and text, QZone also gets shareText as its site and share type 4.
                // The WeChat and Moments branches set shareType 2 and attach the saved screenshot.
                params1.setShareType(4);
                ShareManager.getInstance().shareWithView(frameLayout, context, QZone.NAME, params1);
                break;
            case SHARE_MENU_WECHAT:
                Wechat.ShareParams params2 = new Wechat.ShareParams();
                params2.setTitle(shareTitle);
                params2.setText(shareText);
                params2.shareType = 2;
                params2.setImagePath(path);
                ShareManager.getInstance().share(context, Wechat.NAME, params2);
                break;
            case SHARE_MENU_WECHAT_CIRCLE:
                WechatMoments.ShareParams params3 = new WechatMoments.ShareParams();
                params3.setTitle(shareTitle);
                params3.setText(shareText);
                params3.setImagePath(path);
                params3.shareType = 2;
                ShareManager.getInstance().share(context, WechatMoments.NAME, params3);
                break;
            case SHARE_MENU_SIN_WEIBO:
                SinaWeibo.ShareParams params4 = new SinaWeibo.ShareParams();
                params4.setTitle(shareTitle);
                params4.setText(shareText);
                params4.setImagePath(path);
                ShareManager.getInstance().share(context, SinaWeibo.NAME, params4);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds shareJson on every call so it holds only the current order id. A JSONException is
     * printed, which leaves the JSON without the id.
     */
    private void prepareShareContent() {
        shareJson = new JSONObject();
        try {
            shareText = resources.getString(R.string.emergency_share_info);
            shareJson.put("id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(int menuId) {
        shareTo(menuId);
    }

    /**
     * Created when the activity is constructed, bound to this activity, and passed to sendToGroups
     * as the result callback for group shares.
     */
    ChatSendCallback messageListener = new ForwardCallback(this);

    /**
     * Also built at construction with a reference to this activity, and kept as a MediaPlayer
     * completion listener for voice playback.
     */
    MediaPlayer.OnCompletionListener completionListener = new VoiceCompletionListener(this);
}
