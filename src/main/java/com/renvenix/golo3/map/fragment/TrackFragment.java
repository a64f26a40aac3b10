/*
 * Shows a vehicle's live track on the map, with a side panel of monitor readings and a row of
 * shared-user heads, and lets the user share that track. onCreateView looks up the views and then
 * binds the listeners. Each onResume calls refreshTrack, which either starts location or loads the
 * track through TrackDataManager; once the load is over, the panel is filled from the first data
 * point. Pausing or hiding stops loading, and showing the fragment again reloads the track.
 * Sharing goes through onClick(int): it first asks the server for a link, and TrackCallBack stores
 * the link in historyUrl and calls onClick again with the same item. That second call hands the
 * link to a share channel or opens a picker, whose result comes back in onActivityResult.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.EventCenter;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.TrackDataManager;
import com.renvenix.golo3.business.map.logic.TrackInteface;
import com.renvenix.golo3.business.map.logic.TrafficPointLogic;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.map.activity.adapter.UserHeadAdapter;
import com.renvenix.golo3.map.logic.control.GoloMapBaseFragment;
import com.renvenix.golo3.map.manager.RouteSegment;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.OrientationView;
import com.renvenix.golo3.view.ShareMenu;
import com.renvenix.golo3.widget.HorizontalListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import message.logic.callback.ChatSendCallback;
import message.business.EventDispatcher;
import message.util.DebugLog;
import message.business.MessageParameters;
import message.model.SharedTrackUserInfo;

/**
 * 实时轨迹界面
 */
public class TrackFragment extends GoloMapBaseFragment implements View.OnClickListener, ShareMenu.ShareListener {

    /**
     * Shows the loading dialog and starts the group thread with the comma-joined ids.
     * onActivityResult calls it when more than one distinct friend was picked.
     */
    protected void createTrackGroup(String userIds) {
        LoadingDialog.show(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));
        new CreateGroupThread("createGroup", userIds).start();
    }

    private static Boolean forwardFlag = false;

    /**
     * Read by the friend-share branch of onActivityResult when it sends the track message.
     */
    static Boolean sharingFlag = AppConfig.SHARE_FLAG;

    static String logTag = "DrivingFragment";

    /**
     * Static, so all instances share the ApiRequest most recently created in initViews.
     * getHistoryTrackData needs initViews to have run first; otherwise its send throws, and the
     * catch there prints the exception.
     */
    private static ApiRequest requestManager;
    private TextView carSpeedValue;
    TextView overspeedValue;
    TextView changeSpeedValue;

    /**
     * 车辆监控 实时显示栏
     */
    private TextView waterTempUnit;
    private TextView carRotateUnit;
    private TextView carMileageUnit;
    private TextView carSpeedUnit;
    private TextView voltageValue;
    private TextView oilValue;
    private TextView idleSpeedRatioValue;
    private TextView remainOilUnit;
    private TextView addTimeHourUnit;
    private TextView addTimeMinUnit;
    protected Resources mContext_resources;
    private LinearLayout waterTempLayout;
    private LinearLayout carRotateLayout;
    private LinearLayout voltageLayout;
    private LinearLayout remainOilLayout;
    private LinearLayout idleSpeedRatioLayout;

    // 头像图标
    HorizontalListView myTeamIconList;
    UserHeadAdapter myHeadAdapter;
    List<SharedTrackUserInfo> list;
    private int mScreenWidth;
    private int mScreenHeight;
    SharePreferenceUtils mSp;
    /**
     * 选中的好友ID
     */
    List<String> ids_friends;
    /**
     * 选中的好友名称
     */
    String names_friends;
    TrafficPointLogic trafficPointLogic;
    MessageParameters.Type chat_type;
    ChatSendCallback chat_callback;
    Context context;
    /**
     * 定位Button，放大Button，缩小Button
     */
    ImageButton fm_pos;
    private ImageButton fm_big, fm_small;
    /**
     * 交通路况开关
     */
    private TextView fm_traffic_head;
    private LinearLayout traffic_head;
    private LinearLayout monitor_change;
    private LinearLayout monitor_layout;
    private LinearLayout monitor_change_btn;
    LinearLayout overspeedlayout;
    LinearLayout changespeedlayout;
    /**
     * 监控界面控件
     */
    private TextView monStartTime_time, monStartTime_date;
    private TextView monAddTime_hour, monAddTime_min, montotalMileage;
    private TextView tv_watertemp, tv_carrotate;
    /**
     * 轨迹数据管理
     */
    TrackDataManager trackDataManager = null;
    private Boolean monitorFlag = false;
    String start_milage = "";
    /**
     * 默认
     */
    String DEFAULTVALUE = "";
    /**
     * 里程基准值，累计里程 = 当前里程 - 该值
     */
    String tempiTrip = "";
    /**
     * 从上一界面参数中取得的轨迹ID
     */
    String trackId;
    String endTime = "";
    String tempiTripStart = "0";
    boolean startFlag = false;
    /**
     * Link from the latest TRACK_SHARE response. It is null until a response arrives and keeps the
     * last link after that.
     */
    String historyUrl = null;
    /** The share item whose link TrackCallBack has just stored in historyUrl (0: none). */
    private int linkItemId = 0;
    /**
     * 分享按钮，菜单组件
     */
    private ShareMenu menuDialog = null;
    private ArrayList<HashMap<String, Object>> items = null;
    /**
     * 指北仪
     */
    OrientationView compassView = null;
    /**
     * True from onCreate until the first onPause. onResume reads it to tell a first start from a
     * return after a pause, and onHiddenChanged refreshes the head list only when it is false.
     */
    private boolean inited_flag = false;
    String sTimeStart = "";
    String name = "";
    private boolean IS_REFRESH = false;
    /**
     * Set by onResume after a pause and by any OK activity result. It is cleared by onPause and at
     * the end of each un-hide, and it takes part in the reload test in onHiddenChanged.
     */
    private boolean resumeFlag = false;
    /**
     * True once onHiddenChanged has started a track load. onPause, hiding and onResume clear it,
     * so the next un-hide loads again.
     */
    boolean hidleLoadingFlag = false;
    private boolean hiddenFlag = false;
    /**
     * A numeric string read by updateTimeStatus. Values of 10 or more are shown in red, lower ones
     * in dark green.
     */
    String averageSpeed = null;

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * fragment. Message 203 comes from a failed track-message send and shows the failure toast.
     */
    Handler pHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 203:
                    Toast.makeText(context, getString(R.string.bt_failed), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    private MessageListener messageListener = new MessageListener() {
        @Override
        public void onMessageReceive(Object sender, int eventId, Object... params) {
        }
    };

    /**
     * Registered with EventCenter in initViews and unregistered in onDestroy.
     */
    private EventHandler locationHandler = new EventHandler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private ChatSendCallback singleShareCallback = new ChatSendCallback() {
    };

    ChatSendCallback groupShareCallback = new ChatSendCallback() {
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later use of context, such as toasts, dialogs, intents and ShareManager, depends
        // on onAttach having run first.
        context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for formatting the share text in the track callback, onClick and the contacts
        // invite.
        mContext_resources = getResources();
        inited_flag = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ShareManager is set up before the content view so that any share path started from these
        // views finds it ready.
        ShareManager.getInstance().init(context);
        // Preferences are scoped to the current user id. mSp has to exist before initViews,
        // because TrackDataManager is built with it and the unit labels depend on it.
        mSp = new SharePreferenceUtils(context, ServiceLocator.getManager(UserLogic.class).getUserId());
        // initViews runs before bindListeners because the listeners attach to views it looks up.
        // bindListeners also installs the track callback only when trafficPointLogic, created in
        // initViews, is non-null.
        setSubContentView(new GoloMapBaseFragment.OnContentViewListener() {
            @Override
            public void onContentViewCreated(View contentView) {
                initViews(contentView);
                bindListeners();
            }
        }, 0, new int[]{R.layout.map_realtime_track_main});
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化右侧监控窗口
     */
    private void initViews(View contentView) {
        ids_friends = new ArrayList<String>();
        // Fills list from the database before setupUserHeadList binds it at the end of this
        // method.
        loadSharedUsers();
        EventCenter.register(locationHandler);
        // Zoom 17 is set for the map before any track is drawn on it.
        mapManager.setZoom(17);
        ServiceLocator.getManager(EventDispatcher.class).addListener(messageListener, 147);
        trafficPointLogic = new TrafficPointLogic();
        // The traffic logic shares the fragment's map manager. It is later stopped on pause and
        // hide and released on destroy.
        trafficPointLogic.init(context, mapManager, R.drawable.track_yongdu_icon);
        requestManager = new ApiRequest();
        // The screen width sets the size and padding of the head list in setupUserHeadList, so it
        // is read here, before that call.
        mScreenWidth = ScreenUtils.getScreenSize()[0];
        mScreenHeight = ScreenUtils.getScreenSize()[1];

        fm_pos = (ImageButton) contentView.findViewById(R.id.pos);
        fm_big = (ImageButton) contentView.findViewById(R.id.big);
        fm_small = (ImageButton) contentView.findViewById(R.id.small);
        fm_traffic_head = (TextView) contentView.findViewById(R.id.traffic);
        traffic_head = (LinearLayout) contentView.findViewById(R.id.traffic_head);
        compassView = (OrientationView) contentView.findViewById(R.id.phone_compass);

        monStartTime_time = (TextView) contentView.findViewById(R.id.monstarttime);
        monStartTime_date = (TextView) contentView.findViewById(R.id.monstartdate);
        monAddTime_hour = (TextView) contentView.findViewById(R.id.monaddtimehour);
        monAddTime_min = (TextView) contentView.findViewById(R.id.monaddtimemin);
        addTimeHourUnit = (TextView) contentView.findViewById(R.id.monaddtimehourunit);
        addTimeMinUnit = (TextView) contentView.findViewById(R.id.monaddtimeminunit);
        montotalMileage = (TextView) contentView.findViewById(R.id.montotalmileage);
        waterTempLayout = (LinearLayout) contentView.findViewById(R.id.watertemplayout);
        carRotateLayout = (LinearLayout) contentView.findViewById(R.id.carrotatelayout);
        voltageLayout = (LinearLayout) contentView.findViewById(R.id.voltagelayout);
        remainOilLayout = (LinearLayout) contentView.findViewById(R.id.remainoilayout);

        idleSpeedRatioLayout = (LinearLayout) contentView.findViewById(R.id.idlespeedratiolayout);

        tv_watertemp = (TextView) contentView.findViewById(R.id.watertemp_value);
        tv_carrotate = (TextView) contentView.findViewById(R.id.car_rotate_value);
        carSpeedValue = (TextView) contentView.findViewById(R.id.car_speed_value);

        waterTempUnit = (TextView) contentView.findViewById(R.id.watertemp_unit);
        carRotateUnit = (TextView) contentView.findViewById(R.id.car_totate_unit);
        carSpeedUnit = (TextView) contentView.findViewById(R.id.carspeed_unit);
        carMileageUnit = (TextView) contentView.findViewById(R.id.cartotalmileage_unit);

        voltageValue = (TextView) contentView.findViewById(R.id.monvoltage);
        oilValue = (TextView) contentView.findViewById(R.id.oil);
        idleSpeedRatioValue = (TextView) contentView.findViewById(R.id.idlespeedratio);
        remainOilUnit = (TextView) contentView.findViewById(R.id.monremainoilunit);
        monitor_layout = (LinearLayout) contentView.findViewById(R.id.monitor_layout);
        monitor_change_btn = (LinearLayout) contentView.findViewById(R.id.monitor_change_btn);
        monitor_change = (LinearLayout) contentView.findViewById(R.id.monitor_change);
        overspeedlayout = (LinearLayout) contentView.findViewById(R.id.overspeedlayout);
        overspeedValue = (TextView) contentView.findViewById(R.id.overspeed_value);
        changespeedlayout = (LinearLayout) contentView.findViewById(R.id.changespeedlayout);
        changeSpeedValue = (TextView) contentView.findViewById(R.id.changespeed_value);

        myTeamIconList = (HorizontalListView) contentView.findViewById(R.id.userheadiconlist);
        // Traffic toggling starts in the closed-icon state, and the monitor panel and switch stay
        // hidden.
        traffic_head.setVisibility(View.VISIBLE);
        fm_traffic_head.setVisibility(View.VISIBLE);
        fm_traffic_head.setBackgroundResource(R.drawable.map_traffic_close);
        monitor_layout.setVisibility(View.GONE);
        monitor_change.setVisibility(View.GONE);
        monitor_change_btn.setVisibility(View.GONE);

        // Each optional monitor row starts hidden. updateMonitorValues shows a row only once its
        // value is present and not "-1".
        waterTempLayout.setVisibility(View.GONE);
        carRotateLayout.setVisibility(View.GONE);
        voltageLayout.setVisibility(View.GONE);
        remainOilLayout.setVisibility(View.GONE);
        idleSpeedRatioLayout.setVisibility(View.GONE);
        overspeedlayout.setVisibility(View.GONE);
        changespeedlayout.setVisibility(View.GONE);
        
        // Created here only when missing; refreshTrack and onActivityResult run the same check. It
        // must exist before updateUnitText, which does nothing without it.
        if (trackDataManager == null) {
			trackDataManager = new TrackDataManager(getActivity(),mSp);
		}
      Bundle bundle = getArguments();
      // The track id comes from the fragment arguments, read through the manager. A null id later
      // makes refreshTrack fall back to location.
      trackId = trackDataManager.getTrackId(bundle );
        LogUtils.d(logTag, "setUserVisibleHint:" + trackId);
        updateUnitText();
        // Placeholders are shown until the first track point arrives: "---" for unknown values and
        // "0" for counters.
        monStartTime_date.setText("");
        monStartTime_time.setText("---");
        montotalMileage.setText("0");
        monAddTime_hour.setText("---");
        monAddTime_min.setText("---");

        tv_watertemp.setText("---");
        tv_carrotate.setText("0");
        carSpeedValue.setText("0");
        voltageValue.setText("---");
        oilValue.setText("---");
        fm_pos.setVisibility(View.VISIBLE);

        fm_traffic_head.setVisibility(View.VISIBLE);
        setupUserHeadList();
        compassView.setOnCallBackRefreshStatus(new OrientationView.CallBackRefreshStatus() {
            @Override
            public void RefreshStatus(boolean flag) {
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(logTag, "setUserVisibleHint:");
    }

    private void updateUnitText() {
        if (trackDataManager != null) {
            // Unit type 0 selects the metric labels. Any other value, or a missing mSp, selects
            // the imperial ones, except engine speed, which uses the same label in both.
            if (mSp != null && mSp.getUnitType() == 0) {
                waterTempUnit.setText(R.string.car_monitor_temp_unit);
                carRotateUnit.setText(R.string.car_monitor_engine_rotate_unit);
                carSpeedUnit.setText(R.string.car_monitor_speed_unit);
                carMileageUnit.setText(R.string.car_monitor_mileage_unit);
            } else {
                waterTempUnit.setText(R.string.car_monitor_imperial_temp_unit);
                carRotateUnit.setText(R.string.car_monitor_engine_rotate_unit);
                carSpeedUnit.setText(R.string.car_monitor_imperial_speed_unit);
                carMileageUnit.setText(R.string.car_monitor_imperial_mileage_unit);
            }
        }
    }

    private void loadSharedUsers() {

        // Reloaded on each un-hide as well, so the head row follows what is in the database at
        // that moment.
        list = DaoMaster.getInstance().getDaoSession().getSharedTrackUserInfoDao().queryAll();
        Collections.sort(list, new Comparator<SharedTrackUserInfo>() {
            @Override
            public int compare(SharedTrackUserInfo lhs, SharedTrackUserInfo rhs) {
                return 0;
            }
        });
    }

    /**
     * 初始化头像列表
     */
    private void setupUserHeadList() {
        ViewGroup.LayoutParams params = myTeamIconList.getLayoutParams();
        // Height is w/7 + w/49 + w/98 with integer division. For a width of 1080 this gives 154 +
        // 22 + 11 = 187 px, and the padding becomes 11 px on the left, 22 px on top, 11 px on the
        // right and 11 px at the bottom.
        params.height = mScreenWidth / 7 + mScreenWidth / 49 + mScreenWidth / 98;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        myTeamIconList.setLayoutParams(params);
        myTeamIconList.setPadding(mScreenWidth / 98, mScreenWidth / 49, mScreenWidth / 98, mScreenWidth / 98);
        myHeadAdapter = new UserHeadAdapter(getActivity(), false, mScreenWidth, mScreenHeight);
        myHeadAdapter.setData(list);
        myTeamIconList.setAdapter(myHeadAdapter);
        // A null or empty user list hides the row entirely rather than showing an empty strip.
        if (list == null || list.isEmpty()) {
            myTeamIconList.setVisibility(View.GONE);
        } else {
            myTeamIconList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定各控件的点击事件
     */
    final void bindListeners() {
        fm_pos.setOnClickListener(this);
        fm_big.setOnClickListener(this);
        fm_small.setOnClickListener(this);
        traffic_head.setOnClickListener(this);

        setLocationCallback(new GoloMapBaseFragment.OnLocationCallback() {
            @Override
            public void gpsStatus(boolean status) {
            }

            @Override
            public void gpsSuccess() {
            }
        });
        // The check matters because trafficPointLogic is created in initViews. The callback shares
        // a delivered url at once; an empty or null url gives the no-track toast instead.
        if (trafficPointLogic != null) {
            trafficPointLogic.setTrackCallBack(new TrafficPointLogic.onTrackCallBack() {
                @Override
                public void trackUrlCallback(String url, TrafficPointLogic.TrackType type) {
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(context, getString(R.string.no_track_to_share), Toast.LENGTH_SHORT).show();
                    } else {
                        // The title is the business_share_info format filled with the
                        // car_track_share text, and the delivered url becomes the link.
                        ShareManager.getInstance().shareLink(context, String.format(mContext_resources.getString(R.string.business_share_info), getString(R.string.car_track_share)), "http://file.api.carshare.example/face/def/g2x.jpg", url, getString(R.string.car_track_share));
                    }
                }
            });
        }
        myTeamIconList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    /**
     * Builds a fresh route description for each load: car icons for the online and offline states,
     * a blue line, and start and end markers anchored at (0.5, 0.6) of the icon. History is
     * attached only when the manager, a non-empty track id and mSp are all present.
     */
    public RouteSegment initMapView() {
        RouteSegment routeSegment = new RouteSegment();
        routeSegment.setStartAnchor(0.5f, 0.6F);
        routeSegment.setEndAnchor(0.5f, 0.6f);
        routeSegment.setOfflineIcon(R.drawable.map_my_car_offline);
        routeSegment.setOnlineIcon(R.drawable.map_my_car);
        routeSegment.setLineColor(Color.BLUE);
        routeSegment.setShowCar(true);
        if (trackDataManager != null && !StringUtils.isEmpty(trackId) && mSp != null) {
            routeSegment.setHistoryData(trackDataManager.loadHistory(trackId, mSp));
        }
        routeSegment.setPointList((List) null);
        routeSegment.setTitle((String) null);
        routeSegment.setStartIcon(R.drawable.map_record_start);
        routeSegment.setMarkerVisibility(View.GONE);
        return routeSegment;
    }

    /**
     * 刷新轨迹：没有轨迹ID时定位，否则加载轨迹
     */
    final void refreshTrack() {
    	if (trackDataManager == null) {
			trackDataManager = new TrackDataManager(getActivity(),mSp);
		}
    	Bundle bundle = getArguments();
        trackId = trackDataManager.getTrackId(bundle );
        // With no track id there is nothing to load, so only the phone's own location is shown.
        if (trackId == null) {
			startLocation();
		}else {
			trackDataManager.setTrackInterface(new TrackInteface() {
				@Override
				public void updateOver() {
					// Assumes the loaded list has at least one point. The panel always shows
					// element 0, and an empty list would make get(0) throw.
					updateMonitorValues(trackDataManager.getTrackDataList().get(0));
				}
			});
	        // A new RouteSegment from initMapView is passed with every load, so history is read
	        // again each time.
	        trackDataManager.loadTrack(trackId, initMapView(), mapManager);
		}
    }

    /**
     * 开始时间数据处理
     */
    private void updateTimeStatus(String startTime, String endTime) {

        // getString and getResources need an attached fragment, so the whole update is skipped
        // once the fragment is detached.
        if (isAdded()) {
            // A start time of "0" counts as missing, just like an empty one.
            if (!StringUtils.isEmpty(startTime) && !startTime.equals("0")) {
                monStartTime_time.setText(DateUtils.formatTime(startTime));
                monStartTime_date.setText(getString(R.string.car_monitor_start_time_short) + DateUtils.formatDate(startTime));
                Log.v("dev", "开始时间++" + DateUtils.formatTime(startTime));
            } else {
                monStartTime_time.setText("---");
                monStartTime_date.setText("");
            }
            long timeInterval = 0;
            if (!StringUtils.isEmpty(startTime) && !startTime.equals("0") && !StringUtils.isEmpty(endTime) && !endTime.equals("0")) {
                String stat = DateUtils.getDuration(startTime, endTime);
                // The duration string is expected as hours, an "h", then minutes and one trailing
                // character. For "25h30m" this gives hour 25 and min 30, so timeInterval is 91800
                // s, and because hour is 24 or more the display becomes 1 day and 1 hour.
                if (!StringUtils.isEmpty(stat.substring(0, stat.indexOf("h")))) {
                    int hour = Integer.valueOf(stat.substring(0, stat.indexOf("h")));
                    int min = Integer.valueOf(stat.substring(stat.indexOf("h") + 1, stat.length() - 1));
                    timeInterval = hour * 3600 + min * 60;
                    if (hour >= 24) {//>=1day
                        monAddTime_hour.setText(hour / 24 + "");
                        monAddTime_min.setText(hour % 24 + "");
                        addTimeHourUnit.setText(R.string.day_unit);
                        addTimeMinUnit.setText(R.string.hour_unit);
                    } else {
                        monAddTime_hour.setText(hour + "");
                        monAddTime_min.setText(min + "");
                        addTimeHourUnit.setText("h");
                        addTimeMinUnit.setText("min");
                    }
                }
                Log.v("dev", "结束时间++" + DateUtils.formatFullTime(startTime));
            } else {
                monAddTime_hour.setText("---");
                monAddTime_min.setText("---");
            }


            // The ratio row is shown only when averageSpeed is set, start mileage is known and not
            // "0", and the parsed duration is non-zero. In every other case it is hidden with
            // "---".
            if (!StringUtils.isEmpty(averageSpeed) && !startTime.equals("0")) {
                if (!StringUtils.isEmpty(start_milage) && !start_milage.equals("0") && timeInterval != 0) {
                    NumberFormat per = NumberFormat.getPercentInstance();
                    per.setMaximumIntegerDigits(3);//小数点前保留3位
                    per.setMaximumFractionDigits(1);//小数点后保留1位

                    String speed = averageSpeed;
                    if (Double.parseDouble(speed) >= 10) {
                        idleSpeedRatioValue.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        idleSpeedRatioValue.setTextColor(getResources().getColor(R.color.drive_dark_green));
                    }
                    LogUtils.d("showTimeStatus", "showTimeStatus123:" + averageSpeed);
                    idleSpeedRatioLayout.setVisibility(View.VISIBLE);
                    idleSpeedRatioValue.setText(speed);
                } else {
                    idleSpeedRatioValue.setText("---");
                    idleSpeedRatioLayout.setVisibility(View.GONE);
                }
                Log.v("dev", "开始时间++" + averageSpeed);
            } else {
                idleSpeedRatioValue.setText("---");
                idleSpeedRatioLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the monitor panel from one track point. Each value is treated as missing when it is
     * empty or "-1", and a missing value hides its row or shows a placeholder. Unit type 0 shows
     * metric values; any other type converts them.
     */
    private void updateMonitorValues(TrackData trackData) {
        if (isAdded() && trackData != null) {
            final DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat
                    .getInstance(Locale.CHINA);
            // The pattern "#.#" keeps at most one decimal, so 12.46 prints as "12.5" and 13.0 as
            // "13". Locale.CHINA fixes the decimal separator as a dot.
            decimalFormat.applyPattern("#.#");
            if (trackDataManager != null) {
            	trackDataManager.getTrackKey();
			}
           
            // Voltage is taken first, battery voltage is the fallback, and the sign is dropped
            // with abs before formatting.
            if (!StringUtils.isEmpty(trackData.getVoltage()) && !trackData.getVoltage().equals("-1")) {
                voltageLayout.setVisibility(View.VISIBLE);
                voltageValue.setText((decimalFormat.format(Math.abs(Float.valueOf(trackData.getVoltage()).floatValue())) + ""));
            } else if (!StringUtils.isEmpty(trackData.getBatteryVoltage()) && !trackData.getBatteryVoltage().equals("-1")) {
                voltageLayout.setVisibility(View.VISIBLE);
                voltageValue.setText((decimalFormat.format(Math.abs(Float.valueOf(trackData.getBatteryVoltage()).floatValue())) + ""));
            } else {
                voltageLayout.setVisibility(View.GONE);
                voltageValue.setText("---");
            }
            // Two oil sources are possible: an absolute amount is rounded and keeps its unit
            // label, while a percentage hides the unit label and appends the percent unit text.
            if (!StringUtils.isEmpty(trackData.getRemainOil()) && !trackData.getRemainOil().equals("-1")) {
                remainOilLayout.setVisibility(View.VISIBLE);
                remainOilUnit.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(trackData.getRemainOil()) && !trackData.getRemainOil().equals("null")) {
                    oilValue.setText((Math.round(Float.valueOf(trackData.getRemainOil())) + ""));
                }
            } else if (!StringUtils.isEmpty(trackData.getRemainOilPercent()) && !trackData.getRemainOilPercent().equals("-1")) {
                remainOilLayout.setVisibility(View.VISIBLE);
                remainOilUnit.setVisibility(View.GONE);
                oilValue.setText((trackData.getRemainOilPercent() + getString(R.string.car_monitor_oil_percent_unit)));
            } else {
                remainOilUnit.setVisibility(View.GONE);
                oilValue.setText("---");
                remainOilLayout.setVisibility(View.GONE);
            }
            Log.v("dev", "getMonwatertemp22222:" + trackData.getWaterTemp());
            if (!StringUtils.isEmpty(trackData.getWaterTemp()) && !trackData.getWaterTemp().equals("-1")) {
                waterTempLayout.setVisibility(View.VISIBLE);
                if (mSp != null && mSp.getUnitType() == 0) {
                    tv_watertemp.setText(Math.round(Float.valueOf(trackData.getWaterTemp())
                            .floatValue()) + "");
                } else {
                    // Celsius is converted to Fahrenheit as C*9/5+32, so 90 becomes 194.
                    tv_watertemp.setText((Math.round(Float.valueOf(
                            trackData.getWaterTemp())
                            .floatValue() * 9.0f / 5 + 32) + ""));
                }
            } else {
                tv_watertemp.setText("---");
                waterTempLayout.setVisibility(View.GONE);
            }
            // Trip distance is |current mileage - tempiTrip|, converted to miles by 0.6213712 in
            // the imperial case. For example, 1250 and 1200 give "50", or 50*0.6213712 = 31.07
            // shown as "31.1".
            if (!StringUtils.isEmpty(trackData.getMileage()) && !trackData.getMileage().equals("-1") && !StringUtils.isEmpty(tempiTrip) && !tempiTrip.equals("-1")) {
                if (mSp.getUnitType() == 0) {
                    if (!(StringUtils.isEmpty(tempiTrip))) {
                        montotalMileage.setText(decimalFormat.format((Math.abs(Float.valueOf(trackData.getMileage()).floatValue() - Float.valueOf(tempiTrip).floatValue()))) + "");
                        Log.v("dev", trackData.getMileage() + "累计里程:" + tempiTrip);
                    } else {
                        montotalMileage.setText("0");
                    }
                } else {
                    if (!(StringUtils.isEmpty(tempiTrip))) {
                        montotalMileage.setText(decimalFormat.format((Math.abs(Float.valueOf(trackData.getMileage())
                                .floatValue() - Float.valueOf(tempiTrip).floatValue()))
                                * 0.6213712) + "");
                    } else {
                        montotalMileage.setText("0");
                    }
                }
            } else {
                montotalMileage.setText("0");
            }
            if (!StringUtils.isEmpty(trackData.getSpeed()) && !trackData.getSpeed().equals("-1")) {
                if (mSp != null && mSp.getUnitType() == 0) {
                    carSpeedValue.setText(Math.round(Float.valueOf(trackData.getSpeed())
                            .floatValue()) + "");
                } else {
                    // The km-to-mile factor is applied before rounding, so 100 becomes 62.
                    carSpeedValue.setText(Math.round(Float.valueOf(
                            trackData.getSpeed())
                            .floatValue() * 0.6213712) + "");
                }
            } else {
                carSpeedValue.setText("0");
            }
            if (!StringUtils.isEmpty(trackData.getEngineRotate()) && !trackData.getEngineRotate().equals("-1")) {
                carRotateLayout.setVisibility(View.VISIBLE);
                tv_carrotate.setText(Math.round(Float.valueOf(trackData.getEngineRotate())
                        .floatValue()) + "");

            } else {
                tv_carrotate.setText("0");
                carRotateLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Gates all sharing. It is true only when track state, trackId and endTime are each non-empty
     * and not "0"; a track state of "0", for example, makes it false.
     */
    public boolean addKeys() {
        return trackDataManager != null && !StringUtils.isEmpty(trackDataManager.getTrackState()) && !StringUtils.isEmpty(trackId) && !StringUtils.isEmpty(endTime) &&
                !trackDataManager.getTrackState().equals("0") && !trackId.equals("0") && !endTime.equals("0");
    }

    /**
     * Builds "trackId,trackKey" and Base64-encodes it with the DEFAULT flag, which appends a line
     * break, for use as the share request parameter. The request is answered later: TrackCallBack
     * stores the link in historyUrl and then shares the item itemId with it. Any exception is
     * printed.
     */
    public void getHistoryTrackData(int itemId) {
        try {
            // For trackId "123" and key "abc", "123,abc" encodes as "MTIzLGFiYw==" followed by a
            // newline. getBytes uses the platform's default charset. A null trackDataManager or
            // requestManager throws here and is caught below.
            String sParams = trackId + "," + trackDataManager.getTrackKey();
            byte[] encrypt = sParams.getBytes();
            String result = Base64.encodeToString(encrypt, Base64.DEFAULT);
            LogUtils.d(logTag, "getMycarHistoryTrackData00:" + historyUrl + ":" + result);
            requestManager.send(ApiPaths.TRACK_SHARE, new TrackCallBack(result, itemId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for a share-link request that remembers which share item asked for the link, so the
     * item can be completed once the response arrives.
     */
    class TrackCallBack extends ApiRequest.BaseCallBack {
        private final int itemId;

        public TrackCallBack(String param, int itemId) {
            super(param);
            this.itemId = itemId;
        }

        @Override
        public void onSuccess(boolean isceche, String response) {
            // Stored even when the fragment is detached, so a later contacts invite can still use
            // the link.
            historyUrl = response;
            // The link is in: the item that asked for it is shared now, if the screen is still open.
            if (isAdded()) {
                // Setting linkItemId before calling onClick is what lets the second pass use
                // historyUrl. Without it, onClick would send another request and never share.
                linkItemId = itemId;
                onClick(itemId);
            }
        }
    }

    /**
     * 创建群组的线程
     */
    class CreateGroupThread extends Thread {
        /**
         * Comma-joined ids handed over by createTrackGroup.
         */
        private final String userIds;

        CreateGroupThread(String threadName, String userIds) {
            super(threadName);
            this.userIds = userIds;
        }

        @Override
        public void run() {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(logTag, "onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-statistics span that onResume opens.
        StatService.onPageEnd(getActivity(), TrackFragment.class.getName());
        // Marks that a pause happened, so the next onResume sets resumeFlag.
        inited_flag = false;
        resumeFlag = false;
        LogUtils.d(logTag, "onPause");
        if (trackDataManager != null) {
			trackDataManager.stop();
			hidleLoadingFlag = false;
			// trafficPointLogic.stop is reached only when trackDataManager exists; hiding uses the same
			// pairing.
			trafficPointLogic.stop();
		}
        if (myHeadAdapter != null) {
            myHeadAdapter.pause();
        }
        // The wake lock is held while the fragment is resumed or shown, and released on pause,
        // hide and destroy.
        releaseWakeLock();

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), TrackFragment.class.getName());
        if (myHeadAdapter != null) {
            myHeadAdapter.resume();
        }
        // inited_flag is false only after onPause, so resumeFlag marks a return from a pause.
        if (inited_flag == false) {
            resumeFlag = true;
        }

        // Clearing this makes the next un-hide start a track load.
        hidleLoadingFlag = false;
        LogUtils.d(logTag, "onResume");
        // Reloads the track, or locates when there is no track id, on every resume, including the
        // first one after onCreateView.
        refreshTrack();
        acquireWakeLock();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            hiddenFlag = true;
            LogUtils.d(logTag, "onHiddenChanged:" + resumeFlag);
            if (compassView != null) {
                compassView.start();
            }
            acquireWakeLock();
            loadSharedUsers();
            // The head adapter is refreshed on un-hide only after a pause has happened. Before the
            // first pause, setupUserHeadList has already bound the list.
            if (!inited_flag) {
                if (myHeadAdapter != null) {
                    myHeadAdapter.resume();
                    myHeadAdapter.setData(list);
                    myHeadAdapter.notifyDataSetChanged();
                    if (list == null || list.isEmpty()) {
                        myTeamIconList.setVisibility(View.GONE);
                    } else {
                        myTeamIconList.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (trackDataManager != null && mapManager != null) {
                // A reload starts unless both resumeFlag and hidleLoadingFlag are set. The loading
                // dialog shown here is dismissed when the fragment is hidden.
                if (!resumeFlag || !hidleLoadingFlag) {
                    LoadingDialog.show(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));
                    Bundle bundle = getArguments();
                    trackId = trackDataManager.getTrackId(bundle );
                    trackDataManager.loadTrack(trackId, initMapView(), mapManager);
                    hidleLoadingFlag = true;
                }

            }
            // Cleared so that only the first un-hide after a resume or an activity result can be
            // affected by it.
            resumeFlag = false;
        } else {
            releaseWakeLock();
            if (compassView != null) {
                compassView.stop();
            }
            if (myHeadAdapter != null) {
                myHeadAdapter.pause();
            }
            LogUtils.d(logTag, "onHiddenChanged1133");
            // Mirrors onPause: loading and the traffic logic stop together, and the next show
            // reloads.
            if (trackDataManager != null) {
                trackDataManager.stop();
                hidleLoadingFlag = false;
                trafficPointLogic.stop();
            }
            LoadingDialog.dismiss(context);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        LogUtils.d(logTag, "onDestroy");
        // Stopped before its reference is dropped.
        if (compassView != null) {
            compassView.stop();
            compassView = null;
        }
        if (myHeadAdapter != null) {
            myHeadAdapter.release();
        }
        if (trafficPointLogic != null) {
            trafficPointLogic.release();
        }
        compassView = null;
        EventCenter.unregister(locationHandler);
        releaseWakeLock();
        // Dropping the manager means any later refreshTrack or onActivityResult builds a new one.
        trackDataManager = null;
        mSp = null;
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onClick(int itemId) {
        // menuDialog, when assigned, is dismissed before any branch.
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        // All share items, the pickers included, require a loaded and finished track. Otherwise
        // only the no-track toast appears.
        if (addKeys()) {
            String url = null;
            // The chat and car-group items open pickers and need no URL, so only the other items
            // send a share request first and are shared when TrackCallBack comes back with the
            // link. Picker results return through onActivityResult with codes 201, 204 and 200.
            if (itemId != 2130706432 && itemId != 2130706433) {
                // First pass: linkItemId differs, a link is requested and the method returns.
                // TrackCallBack then sets linkItemId to this item and calls again, and this time
                // the check fails, so the stored link is used.
                if (linkItemId != itemId) {
                    getHistoryTrackData(itemId);
                    return;
                }
                // Reset so that the next tap on any item asks for a fresh link.
                linkItemId = 0;
                url = historyUrl;
            }
            switch (itemId) {
                case 2130706432://快信
                    LogUtils.d(logTag, " BottomMenu.ITEM_VIEW_ID_00000000000");
                    Intent intent = new Intent(getActivity(),
                            RecentlyChatActivity.class);
                    intent.putExtra("lanetrack", "lanetrack");
                    startActivityForResult(intent, 201);
                    break;
                case 2130706433://车群
                    if (myHeadAdapter != null) {
                        // The head adapter is paused while the car-group picker covers the screen.
                        myHeadAdapter.pause();
                    }
                    intent = new Intent(context, MyCarGroupActivity.class);
                    intent.putExtra("flag", 19);
                    startActivityForResult(intent, 204);
                    break;
                case 2130706434://微信
                    Wechat.ShareParams wechatt = new Wechat.ShareParams();
                    wechatt.setUrl(url);
                    wechatt.setText(getString(R.string.share_webo_realtime));
                    wechatt.setImageUrl(getString(R.string.friends_share_pic_url));
                    wechatt.shareType = 4;
                    ShareManager.getInstance().share(context, Wechat.NAME, wechatt);
                    break;
                case 2130706435://qq
                    QQ.ShareParams qq = new QQ.ShareParams();
                    qq.setUrl(url);
                    qq.setTitleUrl(url);
                    qq.setTitle(getString(R.string.car_track_share));
                    qq.setText(getString(R.string.share_webo_realtime));
                    qq.setImageUrl("http://file.api.carshare.example/face/def/g2x.jpg");
                    ShareManager.getInstance().share(context, QQ.NAME, qq);
                    break;
                case 2130706436://QZone
                    QZone.ShareParams qzone = new QZone.ShareParams();
                    qzone.setText(getString(R.string.share_webo_realtime));
                    qzone.setUrl(url);
                    qzone.setSiteUrl(url);
                    qzone.setSite(getString(R.string.share_webo_realtime));
                    qzone.setShareType(4);
                    qzone.setTitle(getString(R.string.share_webo_realtime));
                    qzone.setTitleUrl(url);
                    qzone.setImageUrl("http://file.api.carshare.example/face/def/g2x.jpg");
                    ShareManager.getInstance().share(context, QZone.NAME, qzone);
                    break;
                case 2130706437:
                	ShareManager.getInstance().shareLink(context, String.format(mContext_resources.getString(R.string.business_share_info), getString(R.string.car_track_share)), "http://file.api.carshare.example/face/def/g2x.jpg", url, getString(R.string.car_track_share));
                    break;
                case 2130706438://手机通讯录
                    // This item requests a link first like the sharing items. The invite text
                    // built in onActivityResult for code 200 appends that stored link.
                    intent = new Intent(getActivity(), MobileSelectActivity.class);
                    intent.putExtra("lanetrack", "lanetrack");
                    startActivityForResult(intent, 200);
                    Toast.makeText(context, "手机通讯录", Toast.LENGTH_LONG).show();
                    break;
                case 2130706439:
                	ShareManager.getInstance().shareLinkToFriends(context, String.format(mContext_resources.getString(R.string.business_share_info), getString(R.string.car_track_share)), "http://file.api.carshare.example/face/def/g2x.jpg", url, getString(R.string.car_track_share));
                    break;
                default:
                    break;
            }
        } else {
            // Shown when addKeys is false, whichever item was picked.
            Toast.makeText(getActivity(), getString(R.string.no_track_to_share), 100).show();
        }

    }

    public void onLayoutChanged(LinearLayout linearLayout, int arg1) {

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.pos: {
                LogUtils.d(logTag, "pos:");
                setLocationEnabled(true);
                startLocation();
            }
            break;
            case R.id.big: {
                LogUtils.d(logTag, "big:");
                zoomIn();
            }
            break;
            case R.id.small: {
                zoomOut();
            }
            break;
            case R.id.traffic_head: {
                // The icon is set from the state before toggling: an enabled layer gets the closed
                // icon, which matches the state after toggleTraffic turns it off.
                if (isTrafficEnabled()) {
                    fm_traffic_head.setBackgroundResource(R.drawable.map_traffic_close);
                } else {
                    fm_traffic_head.setBackgroundResource(R.drawable.map_traffic_open);
                }

                toggleTraffic();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Joins ids with commas and drops the final comma, so ["12","34"] becomes "12,34". The list
     * must be non-empty: with no ids, deleteCharAt(-1) throws StringIndexOutOfBoundsException.
     */
    public String arrayToString(List<String> userIds) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < userIds.size(); i++) {
            String userId = userIds.get(i);
            stringBuilder.append(userId).append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);

        return stringBuilder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(logTag, "onActivityResult");
        getActivity();
        // The codes from the two pickers are handled only when the picker returned RESULT_OK. Any
        // OK result also sets resumeFlag for the next un-hide.
        if (resultCode == Activity.RESULT_OK) {
            resumeFlag = true;
            switch (requestCode) {
                case 204:
                    // The car-group picker returns a serializable list under "shareIds". Only a
                    // non-empty list goes on, which also meets the precondition of arrayToString.
                    List<String> ids = (List<String>) data.getSerializableExtra("shareIds");
                    if (ids != null && ids.size() > 0) {
                        if (ids_friends != null) {
                            ids_friends.clear();
                        }
                        // Sharing needs endTime to be set. sTimeStart is computed from it here but
                        // is only logged.
                        if (!StringUtils.isEmpty(endTime)) {
                            if (trackDataManager == null) {
                            	trackDataManager = new TrackDataManager(getActivity(),mSp);
							}
                            sTimeStart = "" + DateUtils.formatWithPatterns(endTime, new String[]{"yyyy-MM-dd HH:mm:ss"});
                            LogUtils.d(logTag, "REQUEST_CODE_FORWARD8888:" + arrayToString(ids) + ":" + start_milage + ":" + sTimeStart + ":" + trackId);
                            // The selected ids are joined into one comma string and passed to the
                            // manager together with the current trackId.
                            trackDataManager.shareTrack(arrayToString(ids), trackId, new TrackInteface() {
                                @Override
                                public void updateOver() {
                                }
                            });
                        }
                    }
                    break;
                case 201:
                    if (ids_friends != null) {
                        ids_friends.clear();
                    }
                    // The chat picker returns ids as one comma string. The code splits it without
                    // a null check, so it relies on "ids" being present in the result.
                    String ids1 = data.getStringExtra("ids");
                    DebugLog.d("ids_lane", ids1);
                    names_friends = data.getStringExtra("names");
                    // A repeated id is removed and added again, so it ends up once, at the
                    // position of its last occurrence: "7,9,7" gives [9, 7].
                    String[] idss = ids1.split(",");
                    for (int i = 0; i < idss.length; i++) {
                        if (ids_friends.contains(idss[i])) {
                            ids_friends.remove(idss[i]);
                        }
                        ids_friends.add(idss[i]);
                    }
                    // More than one distinct id starts group creation with the raw string. One id
                    // sends a single track message.
                    if (ids_friends.size() > 1) {
                        createTrackGroup(ids1);
                    } else {
                        chat_type = MessageParameters.Type.single;
                        chat_callback = singleShareCallback;
                        // Without "sharetype" the chat is single. "0" means single, and any other
                        // value sends as a group with the group callback.
                        if (data.hasExtra("sharetype")) {
                            if ("0".equals(data.getStringExtra("sharetype"))) {
                                chat_type = MessageParameters.Type.single;
                                chat_callback = singleShareCallback;
                            } else {
                                chat_type = MessageParameters.Type.group;
                                chat_callback = groupShareCallback;
                            }
                        }
                        // The sender name falls back to the share_me string when there is no user
                        // logic or the nickname is empty.
                        UserLogic mUserLogic = ServiceLocator.getManager(UserLogic.class);
                        if (mUserLogic != null) {
                            name = mUserLogic.getNickName();
                            if (StringUtils.isEmpty(name)) {
                                name = context.getString(R.string.share_me);
                            }
                        } else {
                            name = context.getString(R.string.share_me);
                        }
                        MessageSender sender = new MessageSender();
                        // The message is sent only when endTime is set. It carries trackId, start
                        // mileage and endTime formatted as yyyy-MM-dd HH:mm:ss.
                        if (!StringUtils.isEmpty(endTime)) {
                            sTimeStart = "" + DateUtils.formatWithPatterns(endTime, new String[]{"yyyy-MM-dd HH:mm:ss"});
                            try {
                                if (sharingFlag) {
                                    sender.sendTrackMessage(ids_friends, name + getString(R.string.somebody_shared_track), trackId, start_milage, sTimeStart, chat_type, "1", chat_callback);
                                } else {
                                    sender.sendTrackMessage(ids_friends, name + getString(R.string.somebody_shared_track), trackId, start_milage, sTimeStart, chat_type, "1", chat_callback);
                                }
                                if (forwardFlag) {
                                    LogUtils.d(logTag, "REQUEST_CODE_FORWARD");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failure to send is reported on the handler thread as message
                                // 203, which shows the failure toast.
                                pHandler.sendEmptyMessage(203);
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Handled whatever the result code; only null data skips the invite. The local historyUrl
        // shadows the field and holds the link asked for when the contacts item was picked.
        if (requestCode == 200) {
            String historyUrl = this.historyUrl;
            if (data != null) {
                List list = (List) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
                // The invite text is the share title followed directly by the stored link. If no
                // link has arrived yet, the text ends in "null".
                String message = String.format(mContext_resources.getString(R.string.business_share_info), getString(R.string.car_track_share)) + historyUrl;
                ImagePicker.sendInvite(getActivity(), list, message);
            }
        }
    }

}
