/*
 * Shows a car's trip footprints on a map for a recent period and shares that period through chat,
 * car groups, WeChat, QQ, QZone or SMS. onCreate takes one of two setups: with a "share" extra it
 * reads serialNo and a "start,end" date pair from the intent and hides the tab strip; otherwise it
 * loads the user's cars into a CarWindow, uses the current car and the last six days. A tab change
 * calls reloadByType, which resets startTime/endTime in seconds, requests a fresh share link and
 * asks FootPrintLogic for the footprints. Sharing goes showShareMenu, then onClick(int), which
 * builds shareText from the city-name fields, then handleShare, then shareByChannel, which
 * dispatches on the menu item id.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.FootPrintLogic;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.CarWindow;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareMenu;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeFootPrintActivity extends GoloMapBaseActivity implements MarkerClickListener, ShareMenu.ShareMenuListener {

    /**
     * Static, so all instances share one ApiRequest; each onCreate replaces it before
     * requestShareUrl uses it.
     */
    private static ApiRequest apiRequest;
    private ImageButton zoomInButton, zoomOutButton;
    private TextView trafficText;

    ImageButton posButton; // 定位按钮
    LocationResult location;
    /**
     * Filled outside the methods here; handleShare treats an empty cityName as "not loaded yet",
     * and addMapListeners picks its text template from sameCityName and acrossCityName.
     */
    String cityName, sameCityName, acrossCityName;

    /**
     * Last selected tab index, 0 to 2.
     */
    int queryType;
    /**
     * Seconds since the epoch: addMapListeners multiplies by 1000 before formatting, and the chat,
     * group and share-link paths send them as decimal strings.
     */
    long startTime, endTime;


    /**
     * 脚印数据管理
     */
    FootPrintLogic mapLogic;


    /**
     * Empty until onCreate sets it from the intent or the current car; while empty, loadFootPrint
     * does nothing.
     */
    String serialNo = "";
    boolean posFollow = false;

    private CarWindow carWindow;

    private String shareText;

    /**
     * Matches the literal 200 that selectMobileFriends passes, so onActivityResult can send the
     * chosen contacts to sendSms.
     */
    private final int requestCode = 200;
    private final int defaultFlag = 1;

    Handler handler = new FootPrintHandler(this);

    @Override
    public void showEndpointMarker(int type, String tripId, LcLatlng end) {
        if (!AppConfig.isLimitedMode()) {
            Intent intent = new Intent(context, RecordMapActivity.class);
            intent.putExtra("serialNo", serialNo);
            intent.putExtra("tripId", tripId);
            intent.putExtra("flag", "6");
            startActivity(intent);
        }
    }


    /**
     * Forwards the tab index straight to reloadByType.
     */
    private class TabListener implements PagerSlidingTabStrip.TabSelectListener {

        @Override
        public void onSelect(int position) {
            reloadByType(position);
        }

    }

    /**
     * Position 0 starts six days back, 1 fourteen, 2 twenty-nine; any other value keeps the old
     * startTime. For example, tab 1 at currentTimeMillis 1,700,000,000,123 gives endTime
     * 1,700,000,000 and startTime DateUtils.getDaysAgo(14). requestShareUrl runs before the query
     * so the share link encodes the new range.
     */
    public void reloadByType(int position) {
        queryType = position;
        LoadingDialog.show(this, com.renvenix.golo3.map.R.string.string_loading);
        switch (position) {
            case 0:
                startTime = DateUtils.getDaysAgo(6);
                break;
            case 1:
                startTime = DateUtils.getDaysAgo(14);
                break;
            case 2:
                startTime = DateUtils.getDaysAgo(29);
                break;
        }
        // Integer division drops the milliseconds, keeping the value in seconds like startTime.
        endTime = System.currentTimeMillis() / 1000;
        requestShareUrl();
        mapLogic.queryFootPrint(position, startTime + "", endTime + "", serialNo);
    }

    private PagerSlidingTabStrip tabStrip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "share" extra means the activity was opened to view a shared range, not the user's own
        // car.
        if (getIntent().hasExtra("share")) {
            int[] param = {com.renvenix.golo3.map.R.drawable.titlebar_share_icon};
            initSubView(getString(R.string.foot_print_share), R.layout.life_foot_print_layout, param);
            serialNo = getIntent().getStringExtra("serialNo");
            // The extra must hold two comma-separated parts, or resultDate[1] is out of range. A
            // dash in the first part selects yyyy-MM-dd parsing; otherwise both parts are read as
            // numbers and truncated, so "1700000000.0" becomes 1700000000.
            String[] resultDate = getIntent().getStringExtra("date").split(",");
            if (resultDate[0].contains("-")) {
                startTime = DateUtils.parseDate(resultDate[0], new String[]{"yyyy-MM-dd"});
                endTime = DateUtils.parseDate(resultDate[1], new String[]{"yyyy-MM-dd"});
            } else {
                startTime = (long) Double.parseDouble(resultDate[0]);
                endTime = (long) Double.parseDouble(resultDate[1]);
            }
            // In share mode the title has only the share button, at index 0.
            if (AppConfig.isLimitedMode()) {
                title_right_layout.getChildAt(0).setVisibility(View.GONE);
            }
        } else {
            // Button order fixes rightClick's type: 0 is trip analysis, 1 is often-go places, 2 is
            // share.
            int[] param2 = {com.renvenix.golo3.map.R.drawable.titlebar_bar_analysis_icon,
                    com.renvenix.golo3.map.R.drawable.titlebar_footoften_icon,
                    com.renvenix.golo3.map.R.drawable.titlebar_share_icon};
            initSubView(getString(R.string.foot_print), R.layout.life_foot_print_layout, param2);
            startTime = DateUtils.getDaysAgo(6);
            endTime = System.currentTimeMillis() / 1000;
            carWindow = new CarWindow(context, carTitleName, layout_car, 3, 2);
            List<CarCord> list = carWindow.loadCars(3, new int[]{2});
            // The car picker arrow appears only when more than one car is loaded.
            if (list != null && list.size() > 1) {
                layout_car.setVisibility(View.VISIBLE);
                carTitleName.setText(carWindow.getCurrentCar().getMine_car_plate_num());
                carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.pull_down), null);
            }
            carWindow.setCarSelectedListener(new CarSelectListener(this));
            if (AppConfig.isLimitedMode()) {
                title_right_layout.getChildAt(0).setVisibility(View.GONE);
                title_right_layout.getChildAt(1).setVisibility(View.GONE);
                title_right_layout.getChildAt(2).setVisibility(View.GONE);
            }
        }
        tabStrip = findViewById(R.id.tabs);
        tabStrip.setTabs(R.array.life_foot_tab, new TabListener());

        // mapLogic must exist before bindListeners registers its listener and before any tab
        // reload queries it.
        mapLogic = FootPrintLogic.getInstance(this);

        initViews();
        setLocateEnabled(true);
        bindListeners();
        startLocating();
        // serialNo comes from the current car here, or from the intent in share mode; it must be
        // set before requestShareUrl encodes it.
        if (!getIntent().hasExtra("share")) {
            if (carWindow.getCurrentCar() != null) {
                serialNo = carWindow.getCurrentCar().getSerial_no();
            } else {
                serialNo = "";
            }
        } else {
            tabStrip.setVisibility(View.GONE);
        }
        mapManager.setMarkerClickListener(this);
        apiRequest = new ApiRequest();
        requestShareUrl();
        // Limited mode skips the first owner-info load, so no footprint request starts from here.
        if (!AppConfig.isLimitedMode())
            loadFootPrint(serialNo, 0, false);
    }


    /**
     * The traffic button starts with the closed icon, matching the map's traffic layer being off.
     */
    private void initViews() {
        posButton = findViewById(R.id.pos);
        // 地图放大与缩小
        zoomInButton = findViewById(R.id.big);
        zoomOutButton = findViewById(R.id.small);
        trafficText = findViewById(R.id.traffic);
        trafficText.setBackgroundResource(R.drawable.map_traffic_close);
        findViewById(R.id.traffic_head).setVisibility(View.VISIBLE);
    }

    /**
     * Must run after initViews, since it attaches listeners to the views found there.
     */
    private void bindListeners() {
        posButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        trafficText.setOnClickListener(this);

        setMapStateListener(new MapStateCallback(this));
        mapLogic.addListener(new MapLocationCallback(this));
    }

    /**
     * Asks for the owner's info by serial number and passes flag and type to
     * OwnerNicknameCallback. onCreate passes false and 0; handleShare passes true and the share
     * menu id. An empty serial number sends no request.
     */
    private void loadFootPrint(String serialno, int type, boolean flag) {

        if (!StringUtils.isEmpty(serialno)) {
            new RecordIntefaces(context).getUserInfo(serialno, new OwnerNicknameCallback(this, flag, type));
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // 选择车一行
            case com.renvenix.golo3.map.R.id.title_car:
                carWindow.showPopup(new int[0]);
                break;
            // 交通
            case R.id.traffic:
                // The icon is set from the state before toggleTraffic flips it, so an enabled
                // layer shows the closed icon as it turns off.
                if (isLayerEnabled()) {
                    trafficText.setBackgroundResource(R.drawable.map_traffic_close);
                } else {
                    trafficText.setBackgroundResource(R.drawable.map_traffic_open);
                }
                toggleTraffic();
                break;
            // 定位
            case R.id.pos:
                // A manual locate click clears follow mode before locating again.
                posFollow = false;
                startLocating();
                break;
            // 放大
            case R.id.big:
                mapManager.zoomIn();
                break;
            // 缩小
            case R.id.small:
                mapManager.zoomOut();
                break;
        }
    }


    @Override
    protected void rightClick(int type) {
        super.rightClick(type);
        switch (type) {
            case 0:
                // When compareDate reports the formatted month equal to the current date at
                // yyyy-MM precision, the report opens on the previous month; otherwise on
                // lastDate. Either way "data" is null and page 6 of the report is chosen for
                // serialNo.
                String lastDate = DateUtils.format("yyyy-MM", System.currentTimeMillis());
                Intent intent = new Intent(context, TripReportActivity.class);
                if (DateUtils.compareDate(lastDate, DateUtils.formatDate(new Date(System.currentTimeMillis())), "yyyy-MM") == 0) {
                    intent.putExtra("date", DateUtils.format("yyyy-MM", DateUtils.getLastMonthTime()));
                    intent.putExtra("data", (Serializable) null);
                } else {
                    intent.putExtra("date", lastDate);
                    intent.putExtra("data", (Serializable) null);
                }
                intent.putExtra("pageIndex", 6);
                intent.putExtra("sn", serialNo);
                startActivity(intent);
                break;
            case 1:
                // The often-go list is not offered when viewing a shared range.
                if (!getIntent().hasExtra("share")) {
                    Intent intent1 = new Intent(this, LifeOftenGoListActivity.class);
                    intent1.putExtra("FootPrint_SerialNo", serialNo);
                    startActivity(intent1);
                }
                break;
            case 2:
                showShareMenu();
                break;

        }
    }

    private ShareMenu shareDialog = null;// 分享对话框
    private ArrayList<HashMap<String, Object>> shareMenuItems = null;

    /**
     * Builds eight share entries and shows them anchored to the title's right layout. Each id is
     * R.id.golo_friend plus the item's index, so shareByChannel's cases only match if those ids
     * follow golo_friend in the same order; any other id falls to default and nothing is shared.
     */
    private void showShareMenu() {
        ShareManager.getInstance().init(context);
        shareDialog = new ShareMenu(this);
        shareMenuItems = new ArrayList<>();
        // 显示内容
        String[] items = {resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_golo_friend),
                resources.getString(R.string.find_group_golo_text),
                resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend),
                resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_friend),
                resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_zone),
                resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend_circle),
                resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_phonecontracts),
                resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_sin_weibo)};
        // 显示图标
        int[] ico_img = {com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_friend_b,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_group,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_b,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_qq_b,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_zone_b,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_circle_b,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_contracts_friend_b,
                com.renvenix.golo3.map.R.drawable.bottom_menu_sub_sinweibo_b};
        // 依次载入各菜单内容

        for (int i = 0; i < items.length; i++) {
            // ShareMenu reads these three keys for each entry.
            HashMap<String, Object> item = new HashMap<>();
            item.put("id", R.id.golo_friend + i);
            item.put("text", items[i]);
            item.put("img_id", ico_img[i]);
            shareMenuItems.add(item);
        }
        shareDialog.setShareMenuListener(LifeFootPrintActivity.this);
        shareDialog.show(shareMenuItems, title_right_layout, 3);
    }

    /**
     * Read by the share channels and sendSms; it starts null.
     */
    String shareUrl = null;

    @Override
    public void onClick(int which) {
        shareDialog.dismiss();
        addMapListeners();
        handleShare(which);
    }

    /**
     * Without a city name the share is handed to loadFootPrint with flag true and the menu id as
     * type; with an empty serialNo as well, nothing happens.
     */
    public void handleShare(int which) {
        if (StringUtils.isEmpty(cityName)) {
            loadFootPrint(serialNo, which, true);
        } else {
            addMapListeners();
            shareByChannel(which, cityName);
        }
    }

    /**
     * Sets shareText from four values: city, start date, end date and a second city name. A
     * non-empty sameCityName selects the over-city template; otherwise the across-city template
     * gets acrossCityName or "". startTime 1,700,000,000 becomes 1,700,000,000,000 ms before
     * formatting as yyyy-MM-dd.
     */
    public void addMapListeners() {
        if (!StringUtils.isEmpty(sameCityName)) {
            shareText = String.format(resources.getString(R.string.share_webo_lifefoot_print_over_city)
                    , cityName, DateUtils.formatMillis(startTime * 1000, "yyyy-MM-dd"), DateUtils.formatMillis(endTime * 1000, "yyyy-MM-dd"), sameCityName);
        } else {
            if (!TextUtils.isEmpty(acrossCityName)) {
                shareText = String.format(resources.getString(R.string.share_webo_lifefoot_print_across_city)
                        , cityName, DateUtils.formatMillis(startTime * 1000, "yyyy-MM-dd"), DateUtils.formatMillis(endTime * 1000, "yyyy-MM-dd"), acrossCityName);
            } else {
                shareText = String.format(resources.getString(R.string.share_webo_lifefoot_print_across_city)
                        , cityName, DateUtils.formatMillis(startTime * 1000, "yyyy-MM-dd"), DateUtils.formatMillis(endTime * 1000, "yyyy-MM-dd"), "");
            }
        }
    }


    /**
     * which is a menu id from showShareMenu; unknown ids do nothing.
     */
    public void shareByChannel(int which, String cityName) {

        switch (which) {

            case R.id.golo_friend:

                sendToChat(cityName);
                break;

            case R.id.golo_group:

                Intent forwardIntent = new Intent(context, MyCarGroupActivity.class);
                forwardIntent.putExtra("serialNo", serialNo);
                forwardIntent.putExtra("flag", 19);
                // Same "start,end" seconds format that onCreate's share branch parses numerically.
                forwardIntent.putExtra("date", startTime + "," + endTime);
                forwardIntent.putExtra("text", shareText);
                forwardIntent.putExtra("type", "2");
                startActivity(forwardIntent);
                break;

            case R.id.weibo_friend:

                Wechat.ShareParams wechar = new Wechat.ShareParams();
                wechar.setUrl(shareUrl);

                wechar.setText(shareText);
                wechar.setTitle(getString(R.string.new_share_footshare_title));
                wechar.setImageUrl(getString(R.string.friends_share_pic_url));
                // Passes the numeric share type 4 to the share parameters.
                wechar.shareType = 4;
                ShareManager.getInstance().share(this, Wechat.NAME, wechar);
                break;

            case R.id.qq_friend:

                QQ.ShareParams reqeng = new QQ.ShareParams();
                reqeng.setTitleUrl(shareUrl);
                reqeng.setTitle(getString(R.string.new_share_footshare_title));
                reqeng.setText(shareText);
                reqeng.setImageUrl(getString(R.string.friends_share_pic_url));
                ShareManager.getInstance().share(this, QQ.NAME, reqeng);
                break;

            case R.id.qq_zone:
                QZone.ShareParams qparems = new QZone.ShareParams();
                qparems.setText(shareText);
                qparems.setSiteUrl(shareUrl);
                qparems.setSite(shareText);
                qparems.setShareType(4);
                qparems.setTitle(getString(R.string.new_share_footshare_title));
                qparems.setTitleUrl(shareUrl); // 标题的超链接
                qparems.setImageUrl("http://file.api.example/face/def/g2x.jpg");
                ShareManager.getInstance().share(context, QZone.NAME, qparems);
                break;

            case R.id.wechat_friend:
                // true routes shareWechat to shareToWechatMoments; the friend-circle case passes
                // false, which routes to shareToWeibo.
                shareWechat(true, shareUrl, shareText, getString(R.string.foot_print));
                break;

            case R.id.qq_sin_weibo:
                // Starts the contacts-based SMS invite rather than a direct share.
                inviteFriends();
                break;

            case R.id.wechat_friend_cricle:
                shareWechat(false, shareUrl, shareText, getString(R.string.foot_print));
                break;
            default:
                break;
        }

    }

    /**
     * Forwards a single-chat ChatMessage with content type 1 and an "itinerary" JSON body {date:
     * "start,end", sn, type: "2"} to RecentlyChatActivity. A JSONException from put is only
     * logged, and no chat screen opens.
     */
    public void sendToChat(String cityName) {
        try {
            ChatMessage message = new ChatMessage();
            message.setType(MessageParameters.Type.single.name());
            message.setFrom(AppConfig.getUserId());
            message.setStatus(ChatMessage.STATUS.init.name());
            message.setFlag(ChatMessage.FLAG.read.name());
            message.setContentType(1);
            message.setTime(Long.valueOf(System.currentTimeMillis() + MessageParameters.timeOffset));
            message.setText(shareText);
            JSONObject json = new JSONObject();
            json.put("date", startTime + "," + endTime);
            json.put("sn", serialNo);
            json.put("type", "2");
            message.setContent("itinerary", json);
            Intent forwardIntent = new Intent(context, RecentlyChatActivity.class);
            forwardIntent.putExtra("forward", message);
            startActivity(forwardIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads contacts off the UI thread through ContactsReadTask while the loading dialog shows.
     */
    private void inviteFriends() {
        LoadingDialog.show(this, com.renvenix.golo3.map.R.string.string_loading);
        FriendsInterface inviteFriends = new FriendsInterface(this);
        new Thread(new ContactsReadTask(this, inviteFriends)).start();
    }

    /**
     * Request code 200 equals requestCode, which routes the picked contacts to sendSms.
     */
    void selectMobileFriends(List<MobileEntity> entityList) {
        Bundle bd = new Bundle();
        bd.putSerializable("FRIENDS_MOBILE_INVITE_SELECT", (Serializable) entityList);
        showActivityForResult(this, MobileSelectActivity.class, bd, 200);
    }

    /**
     * Each number is followed by ";", so ["111", "222"] gives "smsto:111;222;"; an empty list
     * gives "smsto:". The body joins shareText and shareUrl with no separator.
     */
    public void sendSms(List<MobileEntity> mobileEntitie) {
        String mobiles = "";
        for (int i = 0; i < mobileEntitie.size(); i++) {
            mobiles += mobileEntitie.get(i).getMobile() + ";";
        }
        Uri uri = Uri.parse("smsto:" + mobiles);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", shareText + shareUrl);
        startActivity(intent);
    }

    /**
     * type true shares to WeChat Moments, false to Weibo; params only groups the text, link and
     * title for those calls.
     */
    private void shareWechat(boolean type, String shareUrl, String shareText, String nickname) {
        Wechat.ShareParams params = new Wechat.ShareParams();
        params.text = shareText;
        params.url = shareUrl;
        params.title = getResources().getString(R.string.new_share_footshare_title);
        if (type) {
            ShareManager.getInstance().shareToWechatMoments(this, params.text, "http://file.api.example/face/def/g2x.jpg", params.url, params.title);
        } else {
            ShareManager.getInstance().shareToWeibo(this, params.text, "http://file.api.example/face/def/g2x.jpg", params.url, params.title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK results go through the switch, which handles only 204, so the contact-picker branch
        // for requestCode is reached only on a non-OK result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 204:
                    List ids = (List) data.getSerializableExtra("shareIds");
                    if (ids != null && ids.size() > 0) {
                    }
                    break;
            }
        } else if (requestCode == this.requestCode) {
            // Returns when no result data comes back, so sendSms is not called.
            if (data == null) return;
            sendSms((List<MobileEntity>) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT"));
        }
    }

    /**
     * Base64-encodes serialNo and the decimal forms of startTime and endTime without line breaks,
     * then hands them to ShareLinkCallback. For example, "1700000000" encodes to
     * "MTcwMDAwMDAwMA==". It returns the shareUrl held when called, or null on an exception;
     * callers here ignore the result.
     */
    private String requestShareUrl() {
        try {
            String urls = null;
            byte[] bytes2 = serialNo.getBytes();
            String carId = Base64.encodeToString(bytes2, Base64.NO_WRAP);
            byte[] bytes3 = String.valueOf(startTime).getBytes();
            String encodedStart = Base64.encodeToString(bytes3, Base64.NO_WRAP);
            byte[] bytes4 = String.valueOf(endTime).getBytes();
            String encodedEnd = Base64.encodeToString(bytes4, Base64.NO_WRAP);
            apiRequest.requestUrl(ApiPaths.FOOT_PRINT_SHARE, new ShareLinkCallback(this, carId, encodedStart, encodedEnd));
            urls = shareUrl;
            return urls;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearMapStateListener();
        stopLocating();
    }

    @Override
    public void onResume() {
        // Registers a new MapStateCallback each time, pairing with clearMapStateListener in
        // onPause.
        super.onResume();
        setMapStateListener(new MapStateCallback(this));
        startLocating();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
