/*
 * Drives the home screen's car-status page: it shows weather, a grid of function items with
 * badges, car group or recommended-group sections, the bound shop card and the latest detection
 * score. onAttach subscribes the fragment to an IndexManager and to several managers obtained from
 * ServiceLocator, and onCreateView builds the views and starts the first loads. Every result and
 * notice then comes back through onMessageReceive, which branches on the sender's type and an
 * event id, updates messageDataMap or the per-item badge flags, and redraws. notifyServiceStatus
 * combines the six flags into one event 255. onDestroy removes the listeners, and hiding or
 * showing the fragment stops or restarts location and reloads data.
 */
package com.renvenix.golo3.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.consult.ConsultManager;
import com.renvenix.golo3.business.im.message.dispatcher.MessageDispatcher;
import com.renvenix.golo3.business.im.message.handler.ImMessageHandler;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.mine.logic.MineImLogic;
import com.renvenix.golo3.business.notice.CarMessageCountManager;
import com.renvenix.golo3.business.notice.DiagnosisNoticeManager;
import com.renvenix.golo3.business.notice.MessageBadgeManager;
import com.renvenix.golo3.business.notice.MessageCountManager;
import com.renvenix.golo3.business.notice.NoticeManager;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCheckResult;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.DistanceUtil;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.tools.ResourceUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ZhinanView;
import com.renvenix.telecontroller.service.WebService;
import com.renvenix.telecontroller.views.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import message.business.MessageEventSender;
import message.handler.MessageHandler;
import message.service.GoloService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页车况fragment
 */
@SuppressLint("NewApi")
public class CarMainFragment extends Fragment implements MessageListener {
    /**
     * Host activity saved in onAttach. It is the context for inflating grid items and for
     * IndexManager.loadIndexData.
     */
    Activity activity;

    /**
     * Fetched lazily on the first acquireWakeLock call and reused after that.
     */
    private PowerManager powerManager = null;

    /**
     * A new lock is created on each acquire while none is held. releaseWakeLock, called from
     * onResume, frees it.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * True between a successful acquireWakeLock and the matching releaseWakeLock. It keeps acquire
     * from creating a second lock while one is held, and release also requires it before letting
     * go.
     */
    private volatile boolean screenLocked = false;

    private LinearLayout contentLayout;

    private LinearLayout shopItemLayout;

    private RelativeLayout carItemLayout;

    private Resources resources;

    private MineImLogic loginManager;

    private LayoutInflater inflater;

    /**
     * Created anew on every onAttach. Its events 1, 8, 6, 9 and 16 are handled in the IndexManager
     * branch of onMessageReceive.
     */
    private IndexManager indexManager;

    /**
     * Set only by event 9, when JSON key "2" equals "1", and cleared at the start of each event 9.
     * The wash badge is drawn only while it is true, and notifyServiceStatus forces washFlag off
     * when it is false.
     */
    private boolean hasWashService = false;

    private ConsultManager carInfoManager;

    private MessageBadgeManager packageManager;

    private DiagnosisNoticeManager diagnosisManager;

    /**
     * True only after loadShopInfo finds a non-empty pub id on the current car. While it is false,
     * location event 16 is ignored entirely.
     */
    private boolean shopBound = false;

    private View golomiView;

    private Button detectionButton;

    private Button listenerButton;

    private TextView unreadAlertText;

    private TextView unreadCountText;

    private TextView cityNameText;

    private TextView weatherText;

    private TextView temperatureText;

    private TextView walkText;

    private TextView carWashText;

    private TextView carStateText;

    private TextView detectionScoreText;

    TextView detectionStateText;

    private TextView detectionStateScoreText;

    private TextView shopMessageCountText;

    private ImageView carStateImage;

    private ImageView temperatureImage;

    ZhinanView zhinanView = null;

    /**
     * String resource ids of the titled sections drawn when no key 8 data exists. onCreateView
     * fills it with the recommended-group title only.
     */
    private List<Integer> sectionTitleIds;

    private FinalBitmap imageLoader;
    private CarArchivesInterface archivesInterface;

    /**
     * Pixel size of dp_10, read in onCreateView before initViews. The grid uses it as a negative
     * left margin for badges and as item padding.
     */
    private int margin;

    /**
     * Set to true by event 9 when key "4" equals "1". Nothing in that event sets it back to false.
     */
    boolean hasExpertService = false;
    /**
     * Last location delivered by event 16. loadShopInfo uses it to show the shop distance right
     * away when the card is rebuilt.
     */
    private LcLatlng userLocation;
    /**
     * Parsed from the current car's pub latitude and longitude strings in loadShopInfo.
     */
    private LcLatlng shopLocation;
    /**
     * Pub id of the current car. refreshShopMessageCount uses it as the key for the shop's message
     * count.
     */
    String shopId;
    private TextView shopDistanceText;
    boolean shopMessageFlag;
    /**
     * Last JSON handed to showWeather. It is stored even when the fragment is not added or the
     * value is null.
     */
    private JSONObject indexData;
    /**
     * Holds either key 8 with a JSONArray of group rows, or key R.string.recommendcargroup with a
     * List of GroupEntity. Events 8 and 6 each remove the other key, so after either event only
     * the latest kind remains. refreshInfoList draws from it.
     */
    private LinkedHashMap<Integer, Object> messageDataMap;

    private MessageEventSender messageManager;

    /**
     * Snapshot taken in loadCarArchives. updateCarState compares its mine car id with each
     * response and drops responses for another car.
     */
    private CarCord currentCar;

    /**
     * Badge flags for consult, mine car, package, diagnosis and wash. Each holds the last value
     * returned by the matching setter, and notifyServiceStatus ORs them together with
     * shopMessageFlag.
     */
    private boolean consultFlag;

    private boolean mineCarFlag;

    private boolean packageFlag;

    private boolean diagnosisFlag;

    private boolean washFlag;
    /**
     * Registered for the upload-success action in onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver uploadReceiver = new UploadReportReceiver(this);

    @Override
    public void onAttach(Activity _activity) {
        super.onAttach(_activity);
        this.activity = (Activity) _activity;
        this.resources = this.activity.getResources();
        this.imageLoader = GoloApplication.getFinalBitmap();
        // A fresh manager is bound to the new activity. It must exist before onCreateView, which
        // calls startLocation and loadIndexData on it.
        indexManager = new IndexManager(_activity);
        // Ids whose results reach onMessageReceive with this manager as the sender.
        indexManager.addListener(this, new int[]{1, 2, 8, 6, 9, 16});
        registerListeners();
    }

    /**
     * 注册消息监听器
     */
    private void registerListeners() {
        // messageHandler is a field initializer, so it already exists when onAttach runs. Logout
        // event 3 removes the message-event, count, consult and badge listeners and this handler,
        // then calls this method again.
        MessageDispatcher.addHandler(messageHandler);
        loginManager = ServiceLocator.get(MineImLogic.class);
        loginManager.addListener(this, new int[] { 2, 3 });
        // App type "121" selects the car-scoped count manager instead of the global one. The same
        // test chooses which one to detach on logout and in onDestroy, so the three places must
        // stay in step.
        if ("121".equals(AppConfig.appType)) {
            ServiceLocator.get(CarMessageCountManager.class).addListener(this, 1);
        } else {
            ServiceLocator.get(MessageCountManager.class).addListener(this, 1);
        }
        messageManager = ServiceLocator.get(MessageEventSender.class);
        messageManager.addListener(this, 152);
        carInfoManager = ServiceLocator.get(ConsultManager.class);
        carInfoManager.addListener(this, 1);
        
        packageManager = ServiceLocator.get(MessageBadgeManager.class);
        packageManager.addListener(this, 1);
        
        diagnosisManager = ServiceLocator.get(DiagnosisNoticeManager.class);
        diagnosisManager.addListener(this, 1);
        
        // Event 131075 from this manager triggers loadCarArchives.
        ServiceLocator.get(MessageEventCodeManager.class).addListener(this, new int[] { 131075 });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_head_layout, container, false);
        // showFunctionItems, reached through initViews, reads margin, so this must run first.
        margin = (int) resources.getDimension(R.dimen.dp_10);
        this.inflater = inflater;
        // Events 6 and 8 write into this map and refreshInfoList reads it.
        messageDataMap = new LinkedHashMap<Integer, Object>();
        sectionTitleIds = new ArrayList<Integer>();
        sectionTitleIds.add(R.string.recommendcargroup);
        initViews(view);
        // Static login marker. Logout event 3 clears it and login event 2 sets it again.
        IndexManager.isLogin = true;
        // 加载车况
        loadCarArchives();
        // 加载天气车况
        updateIndexAndShops();
        // Location results arrive later as IndexManager event 16, which updates the shop distance.
        indexManager.startLocation();
        // 注册上传广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvenix.golo3.receiver.uploaded_report_success");
        // The overload with export flags exists from API 33. RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(uploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(uploadReceiver, filter);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches the manager again and subscribes only if login id 2 or logout id 3 has no
        // listener registered. This restores the subscription after a detach without adding it on
        // every start.
        loginManager = ServiceLocator.get(MineImLogic.class);
        if (!loginManager.hasListener(2)
                || !loginManager.hasListener(3)) {
            loginManager.addListener(this, new int[] { 2, 3 });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page start under this class's name to the statistics service.
        StatService.onPageStart(getActivity(), CarMainFragment.class.getName());
        // Drops any screen-bright lock taken earlier by acquireWakeLock, then finishes the
        // MainActivity instance if one exists.
        releaseWakeLock();
        closeMainActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location stops while paused. onHiddenChanged starts it again when the fragment is shown.
        if (indexManager != null) {
            indexManager.stopLocation();
        }
    }
    
    /**
     * The view is hidden only when the user is logged in, has a non-empty car list, has a current
     * car, and that car's serial fails NetworkUtils.isSpecialSerial. Every other path makes it
     * visible. loginManager must already be set by onAttach.
     */
    private void updateGolomiVisibility() {
        if (golomiView != null) {
            if (!loginManager.isLogin()) {
                //没登录，显示
                golomiView.setVisibility(View.VISIBLE);
            } else {
                VehicleLogic vehicleLogic = ServiceLocator.get(VehicleLogic.class);
                List<CarCord> carList = vehicleLogic.getCarList();
                if (carList == null || carList.isEmpty()) {
                    //没绑车，显示
                    golomiView.setVisibility(View.VISIBLE);
                } else {
                    CarCord defaultCar = vehicleLogic.getCurrentCar();
                    if (defaultCar != null) {
                        if (NetworkUtils.isSpecialSerial(defaultCar.getSerial_no())) {
                            golomiView.setVisibility(View.VISIBLE);
                        } else {
                          //不显示
                            golomiView.setVisibility(View.GONE);
                        }
                    } else {
                        //没有默认车，显示
                        golomiView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 通知服务代办事项
     */
    private void notifyServiceStatus() {
        // Clears washFlag when the wash item is absent, so a flag left from an earlier
        // configuration cannot keep the aggregate on.
        if (!hasWashService) {
            washFlag = false;
        }
        // Any one flag is enough. For example, only consultFlag true fires event 255 with true,
        // and all six false fire it with false.
        if (consultFlag || mineCarFlag || packageFlag || diagnosisFlag || washFlag || shopMessageFlag) {
            messageManager.fireEvent(255, 0, true);
        } else {
            messageManager.fireEvent(255, 0, false);
        }
    }


    /**
     * 设置主页面需要处理的功能小红点
     */
    private boolean setBadgeCount(int id, int type, boolean has) {
        // Both lookups call findViewById on the grid item with this id, so the item must exist in
        // carItemLayout or the chained call fails.
        TextView alertView = findAlertView(id);
        TextView countView = findCountView(id);
        // A positive type is a count. For example, 7 shows "7" and 150 shows "99+", the dot is
        // hidden and true is returned. Zero or less hides the count and shows the dot only when
        // has is true, and has is returned unchanged. Callers store the result in the item's flag.
        if (type > 0) {
            countView.setVisibility(View.VISIBLE);
            alertView.setVisibility(View.GONE);
            if (type > 99) {
                countView.setText("99+");
            } else {
                countView.setText(String.valueOf(type));
            }
            has = true;
        } else {
            countView.setVisibility(View.GONE);
            if (has) {
                alertView.setVisibility(View.VISIBLE);
            } else {
                alertView.setVisibility(View.GONE);
            }
        }
        return has;
    }

    /**
     * 设置新状态小红点
     */
    private boolean setUnreadBadge(int type, boolean has) {
       
        // Same rules as setBadgeCount but for the fixed unread views from the header layout. Both
        // callers pass has as false, so only a positive count sets mineCarFlag.
        if (type > 0) {
            unreadCountText.setVisibility(View.VISIBLE);
            unreadAlertText.setVisibility(View.GONE);
            if (type > 99) {
                unreadCountText.setText("99+");
            } else {
                unreadCountText.setText(String.valueOf(type));
            }
            has = true;
        } else {
            unreadCountText.setVisibility(View.GONE);
            if (has) {
                unreadAlertText.setVisibility(View.VISIBLE);
            } else {
                unreadAlertText.setVisibility(View.GONE);
            }
        }
        return has;
    }

    /**
     * 设置一直亮屏
     */
    final void acquireWakeLock() {
        // Only one lock is created while screenLocked is false. A second call before release does
        // nothing.
        if (!screenLocked) {
            if (null == powerManager) {
                powerManager = (PowerManager) AppConfig.context.getSystemService(Context.POWER_SERVICE);
            }
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness. ON_AFTER_RELEASE
            // resets the user-activity timer when the lock is released, so the screen stays on a
            // little longer.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "lock_screen");
            wakeLock.acquire();
            screenLocked = true;
        }
    }

    private void releaseWakeLock() {
        // Releases only a lock that exists, is still held, and was taken by acquireWakeLock, so
        // repeated onResume calls are harmless.
        if (wakeLock != null && wakeLock.isHeld() && screenLocked) {
            wakeLock.release();
            screenLocked = false;
        }
    }

    private void initViews(View view) {
        unreadAlertText = (TextView) view.findViewById(R.id.unread_message_alert);
        unreadCountText = (TextView) view.findViewById(R.id.unread_message_count);
        cityNameText = (TextView) view.findViewById(R.id.c_name_txt);
        weatherText = (TextView) view.findViewById(R.id.weather_txt);
        temperatureText = (TextView) view.findViewById(R.id.temperature_txt);
        walkText = (TextView) view.findViewById(R.id.weather_walk_txt);
        carWashText = (TextView) view.findViewById(R.id.weather_car_wash_txt);
        carStateText = (TextView) view.findViewById(R.id.car_state_txt);
        detectionStateText = (TextView) view.findViewById(R.id.detection_state_txt);
        detectionStateScoreText = (TextView) view.findViewById(R.id.detection_state_score_txt);
        detectionScoreText = (TextView) view.findViewById(R.id.detection_score_txt);
        carStateImage = (ImageView) view.findViewById(R.id.car_state);
        detectionButton = (Button) view.findViewById(R.id.detection_btn);

        carItemLayout = (RelativeLayout) view.findViewById(R.id.car_item_layout);
        zhinanView = (ZhinanView) view.findViewById(R.id.zhinan_rlt);
        zhinanView.setMoveAble(false);
        temperatureImage = (ImageView) view.findViewById(R.id.temperature_img);

        // A true value under this preference file and key hides the floating view. Otherwise it
        // keeps the layout's visibility.
        boolean zhinan_no = PreferenceUtils.getBoolean(getActivity(), "video_visible_pref", "video_visible");

        if (zhinan_no) {
            zhinanView.setVisibility(View.GONE);
        }

        // Click handling for the floating view lives in ZhinanClickListener, which receives this
        // fragment.
        zhinanView.setOnFloatViewClickListener(new ZhinanClickListener(this));

        // The first grid comes from the index_function_item string array. Event 9 later replaces
        // it with the server-driven feature list.
        String[] featureItems = resources.getStringArray(R.array.index_function_item);
        List<String> featureItemList = new ArrayList<String>();
        Collections.addAll(featureItemList, featureItems);
        showFunctionItems(featureItemList);

        golomiView = view.findViewById(R.id.golo_mi);
        listenerButton = (Button) view.findViewById(R.id.golo_listener_btn);

        // Needs loginManager, so onAttach must already have run.
        updateGolomiVisibility();
        listenerButton.setOnClickListener(new GoloListenerClickListener(this));

        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        shopItemLayout = (LinearLayout) view.findViewById(R.id.shopw_item_layout);

        detectionButton.setOnClickListener(new DetectionClickListener(this));

    }

    private void showWeather(JSONObject result) {
        // The result is saved before the isAdded check, so the latest data is kept even while the
        // fragment is detached.
        indexData = result;
        if (isAdded() && result != null) {
            try {
                // All fields are read with getString, which throws JSONException when a key is
                // missing. The catch below then leaves every weather view unchanged. Views update
                // only when weather1, temp1 and index_xc are non-empty.
                if (!StringUtils.isEmpty(result.getString("weather1"))
                        && !StringUtils.isEmpty(result.getString("temp1"))
                        && !StringUtils.isEmpty(result.getString("weather1"))
                        && !StringUtils.isEmpty(result.getString("index_xc"))) {
                    cityNameText.setTag(null);
                    String cName = result.getString("c_name");
                    // Publishes the city name through AppConfig in addition to showing it.
                    AppConfig.setCityName(cName);
                    cityNameText.setText(cName);
                    String weatherStr = result.getString("weather1");
                    weatherText.setText(weatherStr);
                    String tempStr = result.getString("temp1");
                    temperatureText.setText(tempStr);
                    // index_cx is read here without being part of the emptiness check. If it is
                    // absent, getString throws after the city, weather and temperature have
                    // already been set.
                    String walks = result.getString("index_cx");
                    walkText.setText(walks);
                    String carWashStr = result.getString("index_xc");
                    carWashText.setText(carWashStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the old grid so event 9 can rebuild it from a new list.
     */
    private void showFunctionItems(List<String> menuItems) {
        if (carItemLayout != null && carItemLayout.getChildCount() > 0) {
            carItemLayout.removeAllViews();
        }
        String[] featureItemArr = new String[menuItems.size()];
        for (int i = 0; i < menuItems.size(); i++) {
            featureItemArr[i] = menuItems.get(i);
        }
        int line;
        // Column count: 5 or 6 items give 3 columns, fewer than 4 give one column per item, and 4
        // or 7 and more give 4. With an empty list line is 0 and the width division throws
        // ArithmeticException, so menuItems must be non-empty.
        if (menuItems.size() < 7 && menuItems.size() > 4) {
            line = 3;
        } else if (menuItems.size() < 4) {
            line = menuItems.size();
        } else {
            line = 4;
        }

        int size = featureItemArr.length;
        // Each item gets an equal share of the screen width. For example, a 1080-pixel screen with
        // 3 columns gives 360 pixels per item.
        int itemWidth = ResourceUtils.getScreenSize()[0] / line;

        int tipSize = (int) resources.getDimension(R.dimen.dp_8);

        int drawablePadding = (int) resources.getDimension(R.dimen.dp_5);

        for (int i = 0; i < size; i++) {
            String funcItem = featureItemArr[i];
            View convertView = LayoutInflater.from(activity).inflate(R.layout.single_bottom_layout, null);
            // Each item's id comes from ResourceUtils.getItemId of its name. The RIGHT_OF and
            // BELOW rules and the badge setters find siblings by these ids, so names must map to
            // distinct ids.
            convertView.setId(ResourceUtils.getItemId(funcItem));
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(itemWidth,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // In the first row, each item sits right of the previous one and item 0 stays
            // top-left. In later rows, column 0 sits below the item one row up, and other columns
            // sit right of the previous item and below the one above. With 3 columns, item 4 is
            // right of item 3 and below item 1.
            if (i / line == 0) {
                if (i != 0) {
                    params1.addRule(RelativeLayout.RIGHT_OF, ResourceUtils.getItemId(featureItemArr[i - 1]));
                }
            } else {
                if (i % line == 0) {
                    if (i != 0) {
                        params1.addRule(RelativeLayout.BELOW, ResourceUtils.getItemId(featureItemArr[i - line]));
                    }
                } else {
                    params1.addRule(RelativeLayout.RIGHT_OF, ResourceUtils.getItemId(featureItemArr[i - 1]));
                    params1.addRule(RelativeLayout.BELOW, ResourceUtils.getItemId(featureItemArr[i - line]));
                }
            }

            // The small dot in text2 is placed right of the label text1. The negative left margin
            // pulls it back over the label's edge, and first-row items get an extra top margin to
            // match their top padding.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tipSize, tipSize);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, android.R.id.text1);

            if (i / line == 0) {
                layoutParams.setMargins(-margin, margin, 0, 0);
            } else {
                if (i % line == 0) {
                    layoutParams.setMargins(-margin, 0, 0, 0);
                } else {
                    layoutParams.setMargins(-margin, 0, 0, 0);
                }
            }

            TextView textView = (TextView) convertView.findViewById(android.R.id.text2);
            textView.setLayoutParams(layoutParams);

            // The count badge uses the same placement as the dot but wraps its width and fills the
            // item's height.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.addRule(RelativeLayout.RIGHT_OF, android.R.id.text1);

            if (i / line == 0) {
                layoutParams1.setMargins(-margin, margin, 0, 0);
            } else {
                if (i % line == 0) {
                    layoutParams1.setMargins(-margin, 0, 0, 0);
                } else {
                    layoutParams1.setMargins(-margin, 0, 0, 0);
                }
            }
            TextView countView = (TextView) convertView.findViewById(R.id.new_msg_count_text);
            countView.setLayoutParams(layoutParams1);

            // The item is added with params1 because it was inflated without a parent, and the
            // layout rules only take effect inside carItemLayout.
            carItemLayout.addView(convertView, params1);
            TextView view = (TextView) convertView.findViewById(android.R.id.text1);
            view.setText(ResourceUtils.getItemName(funcItem));
            // The icon is drawn above the label using the drawable resource that
            // ResourceUtils.getItemIcon returns for the item name.
            view.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(ResourceUtils.getItemIcon(funcItem)), null,
                    null);
            view.setTextColor(resources.getColor(android.R.color.black));
            view.setCompoundDrawablePadding(drawablePadding);

            // First-row items get margin of top padding and tipSize of bottom padding. Other rows
            // get only a bottom padding of margin.
            if (i / line == 0) {
                view.setPadding(0, margin, 0, tipSize);
            } else {
                if (i % line == 0) {
                    view.setPadding(0, 0, 0, margin);
                } else {
                    view.setPadding(0, 0, 0, margin);
                }
            }

            // One listener instance per item. FunctionItemClickListener receives this fragment and
            // tells items apart by the clicked view.
            convertView.setOnClickListener(new FunctionItemClickListener(this));
        }
    }

    private TextView findAlertView(int id) {
        // Returns the dot view inside the grid item. It fails if no item with this id is in the
        // current grid.
        return (TextView) carItemLayout.findViewById(id).findViewById(android.R.id.text2);
    }

    private TextView findCountView(int id) {
        // Returns the count view inside the grid item, under the same precondition as
        // findAlertView.
        return (TextView) carItemLayout.findViewById(id).findViewById(R.id.new_msg_count_text);
    }

    private void refreshInfoList() {
        // getString and getColor below need the fragment attached. Events can arrive while it is
        // detached, and in that case the redraw is skipped.
        if (!isAdded()) {
            return;
        }
        // The whole content area is rebuilt from messageDataMap on every call, so no stale
        // sections remain.
        contentLayout.removeAllViews();
        final int color = resources.getColor(R.color.yellow_normal);
        final String title = getString(R.string.car_group_title);
        // Key 8 takes priority: when present it draws one untitled section from the JSON array.
        // When it is present but null, nothing is drawn. Only when key 8 is absent are the titled
        // sections drawn.
        if (messageDataMap.containsKey(8)) {
            if (messageDataMap.get(8) != null) {
                View infoOneView = inflater.inflate(R.layout.index_info_item_layout, null);
                TextView groupName = (TextView) infoOneView.findViewById(R.id.type);
                groupName.setVisibility(View.GONE);

                LinearLayout groupContainer = (LinearLayout) infoOneView.findViewById(R.id.group_layout);

                // 获取车队数据
                JSONArray groupInfoArray = (JSONArray) (messageDataMap.get(8) == null?
                        null : messageDataMap.get(8));
                if (groupInfoArray != null && groupInfoArray.length() > 0) {
                    try {
                        for (int i = 0; i < groupInfoArray.length(); i++) {
                            // 车队内容
                            JSONObject groupInfoObj = groupInfoArray.getJSONObject(i);
                            View contentView = inflater.inflate(R.layout.index_content_item, null);

                            // A missing icon, name, sum or rank makes getString throw. The catch
                            // ends the loop, rows added so far stay, and the section is still
                            // attached below.
                            String item_icon = groupInfoObj.getString("icon");
                            String item_name = groupInfoObj.getString("name");
                            String item_sum = groupInfoObj.getString("sum");
                            String item_rank = groupInfoObj.getString("rank");

                            // 加载icon
                            ImageView iconImg = (ImageView) contentView.findViewById(R.id.item_image);
                            if (!TextUtils.isEmpty(item_icon)) {
                                imageLoader.displayWithDefault(iconImg, item_icon, getActivity().getResources()
                                        .getDrawable(R.drawable.index_travel_mile));
                            }

                            // 加载名称
                            TextView nameTv = (TextView) contentView.findViewById(R.id.item_name);
                            nameTv.setText(item_name);

                            // 加载排名
                            TextView rankTv = (TextView) contentView.findViewById(R.id.item_rank);
                            // The rank_count string is formatted with the rank, and the rank value
                            // inside it is shown in the yellow color at size 16.
                            rankTv.setText(NetworkUtils.getSizedColorText(color,
                                    16,
                                    String.format(resources.getString(R.string.rank_count), item_rank),
                                    new String[] { item_rank }));
                            // 加载总数
                            TextView sumTv = (TextView) contentView.findViewById(R.id.item_sum);
                            // When a non-null unit is present, buildSizedText shrinks the unit
                            // parts inside the sum text to size 10.
                            if (groupInfoObj.has("unit") && !groupInfoObj.isNull("unit")) {
                                SpannableStringBuilder unitBuilder = buildSizedText(10,
                                        item_sum, groupInfoObj.getString("unit"));
                                sumTv.setText(unitBuilder);
                            } else {
                                sumTv.setText(item_sum);
                            }

                            // 设置总数后面的箭头
                            ImageView valueArrowImg = (ImageView) contentView.findViewById(R.id.value_arrow_img);
                            // number_range picks the trend arrow: 1 up, -1 down, 0 none. Any other
                            // value leaves the layout's default image, which has still been made
                            // visible.
                            if (groupInfoObj.has("number_range") && !groupInfoObj.isNull("number_range")) {
                                valueArrowImg.setVisibility(View.VISIBLE);
                                switch (groupInfoObj.getInt("number_range")) {
                                case 1:
                                    // 向上 1
                                    valueArrowImg.setImageDrawable(getResources().getDrawable(R.drawable.index_up));
                                    break;
                                case -1:
                                    // 向下 -1
                                    valueArrowImg.setImageDrawable(getResources().getDrawable(R.drawable.index_down));
                                    break;
                                case 0:
                                    // 不变 0
                                    valueArrowImg.setImageDrawable(null);
                                    break;
                                }
                            }

                            // 设置排名后面的箭头
                            ImageView arrowImg = (ImageView) contentView.findViewById(R.id.arrow_img);
                            // The rank arrow follows the same codes, but its visibility is left as
                            // the layout set it.
                            if (groupInfoObj.has("arrow") && !groupInfoObj.isNull("arrow")) {
                                switch (groupInfoObj.getInt("arrow")) {
                                case 1:
                                    // 向上 1
                                    arrowImg.setImageDrawable(getResources().getDrawable(R.drawable.index_up));
                                    break;
                                case -1:
                                    // 向下 -1
                                    arrowImg.setImageDrawable(getResources().getDrawable(R.drawable.index_down));
                                    break;
                                case 0:
                                    // 不变 0
                                    arrowImg.setImageDrawable(null);
                                    break;
                                }
                            }

                            View line = contentView.findViewById(R.id.bottom_line);
                            // The divider is hidden under the last row only.
                            if (i == (groupInfoArray.length() - 1)) {
                                line.setVisibility(View.GONE);
                            } else {
                                line.setVisibility(View.VISIBLE);
                            }

                            // getInt throws if type is missing, which ends the loop like the
                            // fields above. The value is handed to the click listener.
                            final int type =  groupInfoObj.getInt("type");
                            contentView.setOnClickListener(new ContentItemClickListener(this, type));

                            groupContainer.addView(contentView);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                contentLayout.addView(infoOneView);
            }
        } else {
            // Without key 8, one titled section is drawn per id in sectionTitleIds that has
            // non-null data.
            for (int i = 0; i < sectionTitleIds.size(); i++) {
                final int id = sectionTitleIds.get(i);
                if (messageDataMap.containsKey(id) && messageDataMap.get(id) != null) {
                    View infoOneView = inflater.inflate(R.layout.index_info_item_layout, null);
                    TextView groupName = (TextView) infoOneView.findViewById(R.id.type);
                    groupName.setVisibility(View.VISIBLE);
                    LinearLayout groupContainer = (LinearLayout) infoOneView.findViewById(R.id.group_layout);
                    // The id is a string resource id, so setText(int) shows that string as the
                    // section title.
                    groupName.setText(id);
                    // 根据标题加入不同的内容
                    switch (id) {
                    case R.string.recommendcargroup:// 推荐车队
                        // 获取车队数据
                        List<GroupEntity> groupInfoArray = (List<GroupEntity>) (messageDataMap.get(id) == null ? null
                                : messageDataMap.get(id));
                        if (groupInfoArray != null && groupInfoArray.size() > 0) {
                            for (int j = 0; j < groupInfoArray.size(); j++) {
                                GroupEntity groupInfoObj = groupInfoArray.get(j);
                                View contentView = inflater.inflate(R.layout.recommend_car_group_item_layout, null);
                                // 加载icon
                                ImageView iconImg = (ImageView) contentView.findViewById(R.id.group_head_image);
                                // Uses the default head image when the group picture is missing or
                                // still loading.
                                imageLoader.displayWithDefault(iconImg, groupInfoObj.getGroup_url(), GoloApplication.getDefaultHeadImage());
                                // 加载名称
                                TextView nameTv = (TextView) contentView.findViewById(R.id.group_name);
                                nameTv.setText(groupInfoObj.getGroup_name());
                                // 加载等级
                                String level = groupInfoObj.getLevel();
                                TextView levelTv = (TextView) contentView.findViewById(R.id.tx_level);
                                if (TextUtils.isEmpty(level)) {
                                    levelTv.setVisibility(View.GONE);
                                } else {
                                    levelTv.setVisibility(View.VISIBLE);
                                    levelTv.setText(level);
                                }
                                // 分类
                                String classify = groupInfoObj.getClassify();
                                TextView classifyTv = (TextView) contentView.findViewById(R.id.tx_classify);
                                if (TextUtils.isEmpty(classify)) {
                                    classifyTv.setVisibility(View.GONE);
                                } else {
                                    classifyTv.setVisibility(View.VISIBLE);
                                    classifyTv.setText(classify);
                                }
                                // 车数和成员
                                int count_memeber = groupInfoObj.getNumber();
                                int count_car_share = groupInfoObj.getCount_car_share();
                                // car_group_title takes the member count and the shared-car count.
                                // Both numbers are then highlighted in the yellow color.
                                String count = String.format(title, count_memeber, count_car_share);
                                TextView countTv = (TextView) contentView.findViewById(R.id.tx_member_count);
                                countTv.setText(NetworkUtils.getColorText(color,
                                        count,
                                        new String[] { count_memeber + "", count_car_share + "" }));
                                // 推荐原因
                                TextView signature = (TextView) contentView.findViewById(R.id.group_sign_text);
                                signature.setText(groupInfoObj.getDes());
                                // Each row's click listener keeps its own GroupEntity.
                                contentView.setOnClickListener(new GroupItemClickListener(this, groupInfoObj));
                                // 添加距离和位置
                                TextView distance = (TextView) contentView.findViewById(R.id.group_distance);
                                distance.setText(NetworkUtils.formatDistance(groupInfoObj.getDistance()));
                                TextView address = (TextView) contentView.findViewById(R.id.group_address);
                                address.setText(groupInfoObj.getAddress());

                                groupContainer.addView(contentView);
                            }
                        }
                        break;
                    }
                    contentLayout.addView(infoOneView);
                }
            }
        }
    }

    /**
     * 装载绑定的服务商信息
     */
    public void loadShopInfo() {
        // Resets the shop state and empties the card first, so a car without a pub id leaves no
        // card and shopBound false.
        shopBound = false;
        shopItemLayout.setVisibility(View.GONE);
        shopItemLayout.removeAllViews();
        CarCord currentCar = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
        if (currentCar != null) {
            shopId = currentCar.getPub_id();
            String shopName = currentCar.getPub_name();
            String shopImageUrl = currentCar.getPub_url();
            String shopSignature = currentCar.getPub_signature();
            String shopAddress = currentCar.getPub_address();
            String shopLon = currentCar.getPub_lon();
            String shopLat = currentCar.getPub_lat();

            if (!TextUtils.isEmpty(shopId)) {
                shopBound = true;
                shopItemLayout.setVisibility(View.VISIBLE);
                View shopView = inflater.inflate(R.layout.bind_shpos_item, null);
                // The shop count and distance fields now point at the new card's views, which
                // refreshShopMessageCount and event 16 write into.
                shopMessageCountText = (TextView) shopView.findViewById(R.id.shop_message_count_txt);
                shopDistanceText = (TextView) shopView.findViewById(R.id.shops_distance_txt);
                // 店面图像
                if (!TextUtils.isEmpty(shopImageUrl)) {
                    ImageView shopImg = (ImageView) shopView.findViewById(R.id.head_image);
                    imageLoader.displayWithDefault(shopImg, shopImageUrl, GoloApplication.getDefaultHeadImage());
                }

                // 店面名称
                if (!TextUtils.isEmpty(shopName)) {
                    TextView shopNameTv = (TextView) shopView.findViewById(R.id.shops_name_txt);
                    shopNameTv.setText(shopName);
                }

                // 店面地址
                if (!TextUtils.isEmpty(shopAddress)) {
                    TextView shopAddressTv = (TextView) shopView.findViewById(R.id.shops_address_txt);
                    shopAddressTv.setText(shopAddress);
                }
                // 距离信息
                if (!TextUtils.isEmpty(shopLon) && !TextUtils.isEmpty(shopLat)) {
                    // Latitude comes first in the LcLatlng constructor. parseDouble throws
                    // NumberFormatException on text that is not numeric.
                    shopLocation = new LcLatlng(Double.parseDouble(shopLat), Double.parseDouble(shopLon));
                    if (userLocation != null) {
                        // The distance is divided by 1000 before formatting, as in event 16. For
                        // example, 2500 becomes 2.5 and is passed as "2.5".
                        double distance = DistanceUtil.getDistance(userLocation, shopLocation)
                                / 1000.0;
                        shopDistanceText.setText(NetworkUtils.formatDistance(String.valueOf(distance)));
                    }
                }
                // 服务商签名
                if (!TextUtils.isEmpty(shopSignature)) {
                    TextView shopSignTv = (TextView) shopView.findViewById(R.id.shops_sign_txt);
                    shopSignTv.setText(shopSignature);
                }

                // ShopItemClickListener receives the shop name. The id is read from the shopId
                // field.
                shopView.setOnClickListener(new ShopItemClickListener(this, shopName));
                shopItemLayout.addView(shopView);
            }
        }
    }

    /***
     * 刷新服务商消息数
     */
    final void refreshShopMessageCount() {
        // The flag is cleared first, so with no shop id or no card it stays false.
        shopMessageFlag = false;
        if (!TextUtils.isEmpty(shopId) && shopMessageCountText != null) {
            // Count of messages under event 153 for this shop id. For example, 3 shows "3", makes
            // the view visible and sets the flag. The count is not capped at 99.
            int messageCount = ServiceLocator.get(MessageEventSender.class).getMessageCount(153, shopId);
            if (messageCount > 0) {
                shopMessageFlag = true;
                shopMessageCountText.setText(messageCount + "");
                shopMessageCountText.setVisibility(View.VISIBLE);
            } else {
                shopMessageFlag = false;
                shopMessageCountText.setVisibility(View.GONE);
            }
        }
    }

    private SpannableStringBuilder buildSizedText(int size, String text, String unit) {
        // For example, text "12km" with unit "km" applies a span over positions 2 to 4. Each unit
        // part must appear in text, because indexOf returns -1 otherwise and setSpan is given a
        // negative start.
        SpannableStringBuilder spanStr = null;

        StringBuilder countStr = new StringBuilder();
        countStr.append(text);

        // A comma-separated unit is split, and each part is sized at its first occurrence in text.
        if (unit.contains(",")) {
            String[] units = unit.split(",");
            spanStr = new SpannableStringBuilder(countStr);
            for (int i = 0; i < units.length; i++) {
                if (i == 0) {
                    spanStr.setSpan(new AbsoluteSizeSpan(ResourceUtils.toPixelSize(size)),
                            countStr.indexOf(units[i]),
                            countStr.indexOf(units[i]) + units[i].length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanStr.setSpan(new AbsoluteSizeSpan(ResourceUtils.toPixelSize(size)),
                            countStr.indexOf(units[i]),
                            countStr.indexOf(units[i]) + units[i].length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            spanStr = new SpannableStringBuilder(countStr);
            spanStr.setSpan(new AbsoluteSizeSpan(ResourceUtils.toPixelSize(size)),
                    countStr.indexOf(unit),
                    countStr.indexOf(unit) + unit.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanStr;
    }

    /**
     * 用于接收管理器的消息反馈
     */
    private ImMessageHandler messageHandler = new IndexMessageHandler(this, Looper.myLooper());

    @Override
    public void onMessageReceive(Object _this, int id, Object... params) {
        // The sender's type chooses the branch, then the id chooses the case. Ids are only
        // meaningful per sender.
        if (_this instanceof IndexManager) {
            // 首页数据管理对象
            switch (id) {
            case 1:// 天气情况
                // A null payload reaches showWeather, which stores it and draws nothing.
                JSONObject result = params[0] == null ? null : (JSONObject) params[0];
                showWeather(result);
                break;
            case 8:
                // Key 8 is replaced or removed, and the recommended list is always dropped. Events
                // 8 and 6 therefore both end with only the latest source of section data.
                if (params != null && params.length > 0) {
                    JSONArray groupInfoArray = (JSONArray) params[0];
                    if (groupInfoArray != null && groupInfoArray.length() > 0) {
                        messageDataMap.put(8, groupInfoArray);
                    } else if (messageDataMap.containsKey(8)) {
                        messageDataMap.remove(8);
                    }
                }
                if (messageDataMap.containsKey(R.string.recommendcargroup)) {
                    messageDataMap.remove(R.string.recommendcargroup);
                }
                refreshInfoList();
                break;
            case 6:
                if (params != null && params.length > 0) {
                    // Mirror of event 8: key 6 data goes under the recommended title key, and key
                    // 8 is removed.
                    List<GroupEntity> recommendGroupList = (List<GroupEntity>) params[0];
                    if (recommendGroupList != null && recommendGroupList.size() > 0) {
                        messageDataMap.put(R.string.recommendcargroup, recommendGroupList);
                    } else if (messageDataMap.containsKey(R.string.recommendcargroup)) {
                        messageDataMap.remove(R.string.recommendcargroup);
                    }

                }
                if (messageDataMap.containsKey(8)) {
                    messageDataMap.remove(8);
                }
                refreshInfoList();
                break;

            case 9:
                // Builds the feature list from JSON flags. Expert diagnosis is always first, then
                // "3" adds nearby shops, package and consult are always added, "1" adds technician
                // emergency, and "2" adds wash. For example, {"2":"1"} gives expert, package,
                // consult and wash, which is four items and so four columns.
                List<String> features = new ArrayList<String>();
                features.add(resources.getString(R.string.expert_diagnosis_a));
                hasWashService = false;
                if (params != null && params.length > 0) {
                    JSONObject json = (JSONObject) params[0];
                    // A null JSON returns before the grid is rebuilt, with hasWashService already
                    // cleared.
                    if (json == null) {
                        return;
                    }
                    try {
                        if (json.has("3") && !json.isNull("3") && json.getString("3").equals("1")) {
                            features.add(resources.getString(R.string.nearby_shops_a));
                        }
                        features.add(resources.getString(R.string.golo_package_a));
                        features.add(resources.getString(R.string.vehicle_consult_a));
                        if (json.has("1") && !json.isNull("1") && json.getString("1").equals("1")) {
                            features.add(resources.getString(R.string.technician_emergency_a));
                        }
                        if (json.has("2") && !json.isNull("2") && json.getString("2").equals("1")) {
                            hasWashService = true;
                            features.add(resources.getString(R.string.i_want_to_wash_a));
                        }
                        if (json.has("4") && !json.isNull("4") && json.getString("4").equals("1")) {
                            hasExpertService = true;
                        }
                        // Rebuilding the grid creates fresh item views without badges, so the
                        // badge steps below must follow it.
                        showFunctionItems(features);
                        // The wash dot is restored only for a logged-in user with the wash item
                        // present.
                        if (hasWashService && ServiceLocator.get(MineImLogic.class).isLogin()) {

                            washFlag = setBadgeCount(R.id.i_want_to_wash, 0, packageManager.hasWashNotice()
                                    || packageManager.hasWashUpdate()
                                    || packageManager.hasWashReminder());
                        }
                        // Re-applies the diagnosis, consult and package badges to the new item
                        // views and republishes the aggregate.
                        refreshDetectionAndPackage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 16:
                // With no shop bound the location is not stored either, so a later loadShopInfo
                // may have no userLocation.
                if (!shopBound) {
                    break;
                }
                if (params != null && params.length > 0) {
                    userLocation = (LcLatlng) params[0];
                    if (userLocation != null && shopLocation != null) {
                        double distance = DistanceUtil.getDistance(
                                userLocation, shopLocation) / 1000.0;
                        shopDistanceText.setText(NetworkUtils.formatDistance(String.valueOf(distance)));
                    }
                }
                break;
            }
        } else if (_this instanceof MineImLogic) {
            switch (id) {
            case 2:
                // Login needs only the static marker.
                IndexManager.isLogin = true;
                break;
            case 3:
                // Logout detaches the message-event, count, consult and badge listeners and the
                // handler, then registerListeners attaches them again together with the diagnosis,
                // login and event-code listeners. NoticeManager is reset and the shop card is
                // rebuilt.
                shopBound = false;
                IndexManager.isLogin = false;
                if (messageManager != null) {
                    messageManager.removeListener(this);
                }
                if ("121".equals(AppConfig.appType)) {
                    ServiceLocator.get(CarMessageCountManager.class).removeListener(this);
                } else {
                    ServiceLocator.get(MessageCountManager.class).removeListener(this);
                }
                if (carInfoManager != null) {
                    carInfoManager.removeListener(this);
                }
                if (packageManager != null) {
                    packageManager.removeListener(this);
                }
                MessageDispatcher.removeHandler((MessageHandler) messageHandler);
                registerListeners();
                NoticeManager.reset();
                loadShopInfo();
                break;
            }
        } else if (_this instanceof MessageEventSender) {
            switch (id) {
            case 152:
                // The consult badge is recomputed before the aggregate because
                // refreshVehicleConsult does not call notifyServiceStatus.
                refreshVehicleConsult();
                notifyServiceStatus();
                break;
            }
        } else if (_this instanceof ConsultManager) {
            switch (id) {
            case 1:
                refreshVehicleConsult();
                notifyServiceStatus();
                break;
            }
        } else if (_this instanceof MessageBadgeManager) {
            switch (id) {
            case 1:
                // Package dot only: count 0 with has from notice or update. The wash dot is
                // refreshed only while the wash item is in the grid.
                packageFlag = setBadgeCount(R.id.golo_package, 0, packageManager.hasPackageNotice()
                        || packageManager.hasPackageUpdate());
                if (hasWashService) {
                    washFlag = setBadgeCount(R.id.i_want_to_wash, 0, packageManager.hasWashNotice()
                            || packageManager.hasWashUpdate()
                            || packageManager.hasWashReminder());
                }
                notifyServiceStatus();
                break;
            }
        } else if (_this instanceof DiagnosisNoticeManager) {
            switch (id) {
            case 1:
                // refreshExpertDiagnosis updates diagnosisFlag and publishes the aggregate itself.
                refreshExpertDiagnosis();
                break;
            }

        } else if (_this instanceof MessageCountManager) {
            switch (id) {
            case 1:
                // The global unread count drives the header badge. has is false, so mineCarFlag is
                // true only for a positive count.
                mineCarFlag = setUnreadBadge(ServiceLocator.get(MessageCountManager.class).getUnreadCount(), false);
                notifyServiceStatus();
                break;
            }
        } else if (_this instanceof CarMessageCountManager) {
            switch (id) {
            case 1:
                // Count for the current car's mine car id and serial, or 0 when there is no
                // current car.
                mineCarFlag = setUnreadBadge(ServiceLocator.get(VehicleLogic.class).getCurrentCar() != null ? ServiceLocator.get(CarMessageCountManager.class).getUnreadCount(ServiceLocator.get(VehicleLogic.class).getCurrentCar().getMine_car_id(), ServiceLocator.get(VehicleLogic.class).getCurrentCar().getSerial_no()): 0, false);
                notifyServiceStatus();
                break;
            }
        } else if (_this instanceof MessageEventCodeManager) {
            switch (id) {
            case 131075:
                // Reloads the car archives, which issues a new request for the current car.
                loadCarArchives();
                break;
            }
        }
    }

    private void refreshDetectionAndPackage() {
        refreshExpertDiagnosis();
        refreshVehicleConsult();
        // Passing the old packageFlag with count 0 redraws the package dot on the rebuilt grid
        // without querying packageManager.
        packageFlag = setBadgeCount(R.id.golo_package, 0, packageFlag);
        notifyServiceStatus();
    }

    /**
     * 刷新界面项目
     */
    public void reload() {
        // Public refresh that rebuilds the shop card, the diagnosis badge, the index data and the
        // golo_mi view visibility in that order.
        loadShopInfo();
        refreshExpertDiagnosis();
        updateIndexAndShops();
        updateGolomiVisibility();
    }

    public void refreshExpertDiagnosis() {
        // With no current car or an empty serial nothing changes, and diagnosisFlag keeps its
        // previous value.
        CarCord declerCarCord = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
        if (declerCarCord != null) {
            String serialNo = declerCarCord.getSerial_no();
            if (!TextUtils.isEmpty(serialNo)) {
                // Dot only: it appears when the diagnosis manager reports any unread notices for
                // this serial.
                diagnosisFlag = setBadgeCount(R.id.expert_diagnosis, 0, diagnosisManager.getUnreadCount(serialNo) > 0);
                notifyServiceStatus();
            }
        }
    }

    public void refreshVehicleConsult() {
        // The count is the sum of three event-152 queries for codes "41", "42" and "44". For
        // example, 2+0+1 shows "3" and returns true. With a zero sum the dot follows
        // hasNewConsult.
        consultFlag = setBadgeCount(R.id.vehicle_consult, 
                messageManager.getMessageCount(152, new String[] { "41" })
                + messageManager.getMessageCount(152, new String[] { "42" })
                + messageManager.getMessageCount(152, new String[] { "44" }),
                carInfoManager.hasNewConsult());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView on the same activity.
        getActivity().unregisterReceiver(uploadReceiver);

        if (indexManager != null) {
            // IndexManager is released and unsubscribed. Then each manager that registerListeners
            // or onAttach subscribed to is detached.
            indexManager.release();
            indexManager.removeListener(this);
        }

        if ("121".equals(AppConfig.appType)) {
            ServiceLocator.get(CarMessageCountManager.class).removeListener(this);
        } else {
            ServiceLocator.get(MessageCountManager.class).removeListener(this);
        }
        
        if (carInfoManager != null) {
            carInfoManager.removeListener(this);
        }
        if (packageManager != null) {
            packageManager.removeListener(this);
        }
       
        if (messageManager != null) {
            messageManager.removeListener(this);
        }
        if (loginManager != null) {
            loginManager.removeListener(this);
        }
        if (diagnosisManager != null) {
            diagnosisManager.removeListener(this);
        }
        ServiceLocator.get(MessageEventCodeManager.class).removeListener(this);
        MessageDispatcher.removeHandler((MessageHandler) messageHandler);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden: pending index requests are cancelled, the manager is released and location
        // stops.
        if (hidden) {
            if (indexManager != null) {
                indexManager.cancelRequests();
                indexManager.release();
                indexManager.stopLocation();
            }
        } else {
            // Shown again: while attached, car status, index data and golo_mi view visibility are
            // reloaded. Location restarts only while GoloService.isRunning is true.
            if (isAdded()) {
                loadCarArchives();
                updateIndexAndShops();
                updateGolomiVisibility();
                if (GoloService.isRunning) {
                    indexManager.startLocation();
                }
            }
        }
    }

    /**
     * 更新天气车队和服务商
     */
    private void updateIndexAndShops() {
        // Index results arrive later as IndexManager events. The shop count is refreshed right
        // away from local counts.
        if (indexManager != null) {
            indexManager.loadIndexData(activity);
        }
        refreshShopMessageCount();
    }

    /**
     * 加载车况
     */
    public void loadCarArchives() {
        // A new interface is created on each call. The currentCar snapshot set here is what
        // updateCarState matches responses against.
        archivesInterface = new CarArchivesInterface(getActivity());
        currentCar = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
        if (currentCar != null && currentCar.getSerial_no() != null) {
            // The first load asks for the car state without a serial. Later loads query by the
            // current serial with an empty second argument.
            if (AppConfig.isFirstLoad()) {
                archivesInterface.getCarState(new CarArchivesCallback(this));
            } else {
                archivesInterface.getCarStateBySerial(currentCar.getSerial_no(), "", new CarArchivesSerialCallback(this));
            }
        } else {
            showNoCarState();
        }
    }

    /**
     * 更新车况
     */
    private void updateCarState(int type, int result, CarCheckResult responseObj) {
        // Views are reset to the default prompt first, so every early return below leaves the
        // prompt state rather than an old score.
        if (!isAdded()) {
            return;
        }
        carStateImage.setVisibility(View.GONE);
        carStateText.setVisibility(View.GONE);
        temperatureImage.setVisibility(View.GONE);
        detectionScoreText.setText("");
        detectionStateText.setText(getActivity().getString(R.string.detection_state));
        detectionStateScoreText.setText("");
        carStateText.setText(getActivity().getString(R.string.condition_good));
        detectionButton.setText(getActivity().getString(R.string.immediately_inspection));
        if (ServiceLocator.get(MineImLogic.class).isLogin()) {
            if (type == 4) {
                // Only type 4 with result 0 and a response shows a score. Responses with a null
                // state or score, or for a different mine car id than currentCar, are discarded.
                if (result == 0 && responseObj != null) {// 显示检测分数
                    String carState = responseObj.getState();
                    String score = responseObj.getScore();
                    if (carState == null || !currentCar.getMine_car_id().equals(responseObj.getMineCarId()) || score == null) {
                        return;
                    }
                    detectionStateText.setText("");
                    detectionStateScoreText.setText(score);
                    detectionScoreText.setText(getActivity().getString(R.string.detection_score));
                    carStateImage.setVisibility(View.VISIBLE);
                    carStateText.setVisibility(View.VISIBLE);
                    temperatureImage.setVisibility(View.VISIBLE);
                    // "100" means good, 91 to 99 common, 71 to 89 not good, and below 70 bad.
                    // Scores of exactly 90 or 70 match no branch and keep the good text set above.
                    if (score.equals("100")) {
                        carStateText.setText(getActivity().getString(R.string.condition_good));
                    } else if (100 > Integer.parseInt(score) && Integer.parseInt(score) > 90) {
                        carStateText.setText(getActivity().getString(R.string.condition_common));
                    } else if (90 > Integer.parseInt(score) && Integer.parseInt(score) > 70) {
                        carStateText.setText(getActivity().getString(R.string.condition_not_good));
                    } else if (70 > Integer.parseInt(score)) {
                        carStateText.setText(getActivity().getString(R.string.condition_bad));
                    }
                }
            }
        }
    }

    /**
     * 无车状态
     */
    public void showNoCarState() {
        // Shows the not-activated prompt and button text and hides the condition views. Uses
        // getActivity, so it needs the fragment attached.
        detectionScoreText.setText("");
        carStateText.setText(getActivity().getString(R.string.condition_good));
        detectionStateText.setText(getActivity().getString(R.string.no_activate));
        detectionStateScoreText.setText("");
        detectionButton.setText(getActivity().getResources().getString(R.string.activated_immediately));
        carStateImage.setVisibility(View.GONE);
        carStateText.setVisibility(View.GONE);
    }
    private void closeMainActivity() {
        // If the static MainActivity instance exists, it is finished and WebService is stopped
        // through an intent built on the application context.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().finish();
            getActivity().stopService(new Intent(getActivity().getApplicationContext(), WebService.class));
        }
    }
}
