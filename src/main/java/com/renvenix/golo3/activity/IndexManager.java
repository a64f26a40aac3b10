/*
 * Keeps the home screen's data: each module's last server reply is stored in a private preferences
 * file as a JSON object holding the payload string and a save timestamp. On first load the stored
 * payloads are replayed as numbered events, and a module is refetched only when its timestamp is
 * older than that module's limit or a refresh is forced. load replays weather plus either the
 * red-packet and car-record caches or the car-group cache, depending on login, bound device and
 * config, then starts location. saveAndDispatch is the shared sink: it fires the event, turning
 * shop, service and group arrays into bean lists, and rewrites the cache.
 */
package com.renvenix.golo3.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velneria.GoloApplication;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.event.interfaces.ActivityInterfaces;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.BaseLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页 数据管理
 */
public class IndexManager extends BaseLogic {

    // /////////////////////////////////////////// -- 数据配置 -- ///////////////////////////////////////////
    private final String prefsName = "index";
    /**
     * Preference keys, one per home module; each stored value is a JSON object with dataKey and
     * timeKey entries, as written by saveAndDispatch.
     */
    private final String weatherKey = "weather";
    private final String areaOpenKey = "area_open";
    private final String advertKey = "advert";
    private final String serviceKey = "service";
    private final String shopKey = "shop";
    private final String eventKey = "event";
    private final String carGroupKey = "car_group";
    private final String carStateRedPacketKey = "car_state_red_packet";
    private final String carRecordKey = "car_record";

    /**
     * 缓存数据
     */
    private final String dataKey = "data";

    /**
     * 缓存时间
     */
    private final String timeKey = "time";

    /**
     * Opens the file named by prefsName on every call, so all readers and writers share one
     * private store reached through the application instance.
     */
    private SharedPreferences getCachePrefs() {
        return GoloApplication.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * 保存单独的缓存
     */
    private void saveToCache(String key, String value) {
        SharedPreferences prefs = getCachePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns only once stored, so a read that follows in the
        // same process sees the new value.
        editor.commit();
    }

    /**
     * 加载数据
     */
    public void load(Context context) {
        // The cache replay runs only on the first call per instance; later calls go straight to
        // the red-envelope fetch and location start below.
        if (!loaded) {
            // 天气缓存
            String weatherCache = getCachePrefs().getString(weatherKey, "");
            if (!TextUtils.isEmpty(weatherCache)) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(weatherCache);
                    // A cache whose data entry is missing or JSON null fires nothing; a stored
                    // payload that is not a JSON object throws and is only logged.
                    if (json.has(dataKey) && !json.isNull(dataKey)) {
                        fireEvent(1, new Object[]{NBSJSONObjectInstrumentation.init(json.getString(dataKey))});  // 发天气事件
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ServiceLocator.get(UserLogic.class).isLogin()) {
                // 已登录
                // 已绑定微车设备时显示红包和车行记录缓存
                CarCord car = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
                // A current car with a serial number selects the red-packet and car-record caches;
                // no car, or a car without a serial, falls back to the car-group list.
                if (car != null && car.getSerial_no() != null) { // 显示微车红包

                    JSONArray ja = getRedPacketCache();
                    // getRedPacketCache never returns null, so this length check is what
                    // suppresses the event when nothing is cached.
                    if (ja != null && ja.length() > 0) {
                        fireEvent(8, new Object[]{ja});
                    }

                    // 车行记录缓存
                    String cache = getCachePrefs().getString(carRecordKey, "");
                    if (!TextUtils.isEmpty(cache)) {
                        try {
                            JSONObject json = NBSJSONObjectInstrumentation.init(cache);
                            if (json.has(dataKey) && !json.isNull(dataKey)) {
                                fireEvent(17, new Object[]{NBSJSONObjectInstrumentation.init(json.getString(dataKey))});  // 发车行事件
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else { // 显示车友圈
                    JSONArray ja = getCarGroupCache();
                    if (ja != null && ja.length() > 0) {
                        // Event 6 carries a List of GroupEntity, the same shape saveAndDispatch
                        // sends for what 6, not the raw array.
                        fireEvent(6, new Object[]{parseGroups(ja)});
                    }
                }
            } else {
                // 未登录，按配置显示车友圈或微车红包缓存
                if (!AppConfig.isRedPacketEnabled()) {
                    // When logged out, the config flag alone picks between the two caches, and no
                    // car data is read.
                    JSONArray ja = getCarGroupCache();
                    if (ja != null && ja.length() > 0) {
                        fireEvent(6, new Object[]{parseGroups(ja)});
                    }
                } else {
                    JSONArray ja = getRedPacketCache();
                    if (ja != null && ja.length() > 0) {
                        fireEvent(8, new Object[]{ja});
                    }
                }
            }
            // Set even when parsing above failed, so a corrupt cache is not replayed again on
            // later calls.
            loaded = true;
        }

        // Unlike the replay, this runs on every load call, so each call re-requests the
        // red-envelope config while logged in.
        if (ServiceLocator.get(UserLogic.class).isLogin()) {
            fetchRedEnvelopes();
        }
        // 开始定位
        locationManager.startLocation(context);
    }

    /**
     * 获取存储的车友圈数据
     *
     * @return 有数据或者空数据（不会为null）
     */
    final JSONArray getCarGroupCache() {
        // Starts as an empty array and is replaced only when the stored data parses, so a missing
        // key, null data or a JSON error all give an empty array.
        JSONArray out = new JSONArray();
        String cache = getCachePrefs().getString(carGroupKey, "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(cache);
                if (json.has(dataKey) && !json.isNull(dataKey)) {
                    out = NBSJSONArrayInstrumentation.init(json.getString(dataKey));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /**
     * 获取车辆红包缓存数据
     *
     * @return 有数据或者空数据（不会为null）
     */
    final JSONArray getRedPacketCache() {
        // Same fallback as getCarGroupCache: missing, null or unparsable data returns the empty
        // array created here.
        JSONArray out = new JSONArray();
        String cache = getCachePrefs().getString(carStateRedPacketKey, "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(cache);
                if (json.has(dataKey) && !json.isNull(dataKey)) {
                    out = NBSJSONArrayInstrumentation.init(json.getString(dataKey));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /**
     * 是否需要刷新数据
     *
     * @return 是需要刷新缓存拉取新数据
     */
    private boolean isCacheExpired(String key, boolean force, Long expirationTime) {
        // Defaults to expired; only an unforced check of a cache with non-empty data and a
        // timestamp younger than expirationTime clears it. Example: saved at T and checked at T
        // plus 1,800,000 ms with a 3,600,000 ms limit gives 1,800,000 < 3,600,000, so no request
        // is made.
        boolean exec = true;
        if (!force) {
            // 判断上次拉取时间
            String cache = getCachePrefs().getString(key, ""); // 模块缓存
            if (!TextUtils.isEmpty(cache)) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(cache);
                    String data = "";
                    if (json.has(dataKey)) {
                        data = json.getString(dataKey);
                    }
                    // An empty data string, which saveAndDispatch stores for a null payload,
                    // counts as no cache, so that module is fetched again on the next check.
                    if (!TextUtils.isEmpty(data) && json.has(timeKey) && !json.isNull(timeKey)) { // 有缓存
                        long time = json.getLong(timeKey);
                        // 判断时间
                        if ((System.currentTimeMillis() - time) < expirationTime) {
                            exec = false;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed cache leaves exec true, so bad JSON leads to a fresh request
                    // instead of an error.
                    e.printStackTrace();
                }
            }
        }
        return exec;
    }

    /**
     * 分发事件
     *
     * @param data 数据
     * @param what 事件
     */
    private void saveAndDispatch(String key, Object data, int what) {
        // An empty key does nothing: no event and no cache write.
        if (!TextUtils.isEmpty(key)) {
            // 分发事件，通知UI update
            if (key.equals(shopKey) || key.equals(serviceKey)) {
                // Shop and service payloads must be JSONArray; they go out as a BusinessBean list,
                // or as null when the data is null or empty or any item lacks a required field.
                fireEvent(what, new Object[]{data != null ? parseBusinesses((JSONArray) data) : null}); // 获取平台列表
            } else {
                // For other keys the event number decides: what 6 gets a parsed group list, and
                // every other event receives the object as given.
                if (what == 6) { // 车友圈
                    fireEvent(what,
                            new Object[]{data != null ? parseGroups((JSONArray) data) : null}); // 获取车友圈列表
                } else {
                    fireEvent(what, new Object[]{data});
                }
            }

            try {
                // The event fires before the write, so listeners get the new data even if the
                // write fails; a null payload is stored as an empty string, which isCacheExpired
                // later treats as no cache.
                JSONObject json = new JSONObject()
                        .put(dataKey, data == null ? "" : data.toString())
                        .put(timeKey, System.currentTimeMillis()); // 时间戳
                // 写入缓存
                saveToCache(key, json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 天气
     *
     * @param force  强制更新
     */
    private void requestWeather(Map<String, String> params, boolean force) {
        // 缓存一小时
        if (isCacheExpired(weatherKey, force, 3600000L)) {
            // Sent only when the weather cache is older than one hour or force is set; the reply
            // goes to a callback that holds this manager.
            commonInterface.getWeather(params, new CheckClickListener(this));
        }
    }

    /**
     * 开通区域列表
     *
     * @param force  强制更新
     */
    final void requestAreaOpen(Map<String, String> params, boolean force) {
        // 缓存一小时
        if (isCacheExpired(areaOpenKey, force, 3600000L)) {
            // Uses the same one-hour limit as weather, keyed on areaOpenKey.
            commonInterface.getAreaOpen(params, new ItemLongClickListener(this));
        }
    }

    /**
     * 车行记录
     * 先拉取缓存，缓存存在且未到时间要求，停止拉取
     *
     * @param force 强制检测更新
     */
    private void requestCarRecord(boolean force, String mine_car_id) {
        // 缓存一天
        if (isCacheExpired(carRecordKey, force, 86400000L)) {
            // A new map holding only mine_car_id is sent; the car-record cache lasts 86,400,000
            // ms, which is one day.
            Map<String, String> params = new HashMap<>();
            params.put("mine_car_id", mine_car_id);
            commonInterface.getCarRecord(params, new CarRecordCallback(this));
        }
    }

    /**
     * 解析平台，解析出错时返回null
     */
    private List<BusinessBean> parseBusinesses(JSONArray ja) {
        // Returns null, not an empty list, for null or empty input.
        List<BusinessBean> list = null;
        if (ja != null && ja.length() > 0) {
            try {
                // Each field read with getString or getInt is required, so one missing or mistyped
                // field in any item throws and the whole list becomes null; needPay, distance and
                // rebate are optional.
                list = new ArrayList<>(ja.length());
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject job = ja.getJSONObject(i);
                    BusinessBean businessBeanS = new BusinessBean();
                    businessBeanS.setGoodsId(job.getString("goods_id"));
                    businessBeanS.setGoodsName(job.getString("goods_name"));
                    businessBeanS.setFacThumbIcoPath(job.getString("face"));
                    businessBeanS.setFacIcoPath(job.getString("face_h"));
                    businessBeanS.setFacName(job.getString("shop_name"));
                    businessBeanS.setFacAddress(job.getString("address"));
                    businessBeanS.setLevel(job.getInt("level"));
                    businessBeanS.setSerOriginalPrice(job.getString("original_price"));
                    businessBeanS.setSerDiscountsPrice(job.getString("discounts"));
                    businessBeanS.setIsGoloGoods(job.getInt("is_golo_goods"));
                    businessBeanS.setSoldCount(job.getInt("saled_count"));
                    businessBeanS.setGoodType(job.getInt("type"));
                    businessBeanS.setRemainDays(job.getInt("surplus"));
                    // 是否展示价格
                    if (job.has("needPay")) {
                        businessBeanS.setIsNeedPay(job.getString("needPay"));
                    }
                    //判断是否存在
                    if (job.has("distance") && !job.isNull("distance")) {
                        businessBeanS.setDistance(job.getString("distance"));
                    }
                    if (job.has("rebate") && !job.isNull("rebate")) {
                        businessBeanS.setRebate(Float.valueOf(job.getString("rebate")));
                    }
                    list.add(businessBeanS);
                }
            } catch (JSONException e) {
                list = null;
            }
        }
        return list;
    }

    /**
     * 解析车友圈
     */
    private List<GroupEntity> parseGroups(JSONArray groupsTemp) {
        // Never null. If an item fails, only that item is skipped and the rest are still
        // parsed. Null input yields an empty list.
        List<GroupEntity> groups = new ArrayList<>();
        for (int i = 0; groupsTemp != null && i < groupsTemp.length(); i++) {
            try {
                JSONObject groupObj = groupsTemp.getJSONObject(i);
                GroupEntity group = new GroupEntity(groupObj.getString("id"), 2);
                group.setGroup_name(groupObj.getString("name"));
                // getJSONArray throws when lable is absent, so a group without it is skipped by
                // the catch below.
                JSONArray labels = groupObj.getJSONArray("lable");
                if (labels != null && labels.length() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int z = 0; z < labels.length(); z++) {
                        // Joins the labels with commas and no trailing separator: [a, b, c]
                        // becomes a,b,c.
                        if (z != labels.length() - 1) {
                            stringBuilder.append(labels.get(z)).append(",");
                        } else {
                            stringBuilder.append(labels.get(z));
                        }
                    }
                    group.setLabel(stringBuilder.toString());
                }
                // standard, avatar_thumb, lat, lon, address, dis and level are required; des,
                // classify, count_member and count_car_share are optional.
                group.setMax(groupObj.getInt("standard"));
                if (groupObj.has("des") && !groupObj.isNull("des")) {
                    group.setDes(groupObj.getString("des"));
                }
                group.setGroup_url(groupObj.getString("avatar_thumb"));
                group.setLat(groupObj.getString("lat"));
                group.setLon(groupObj.getString("lon"));
                group.setAddress(groupObj.getString("address"));
                group.setDistance(groupObj.getString("dis"));
                group.setLevel(groupObj.getString("level"));
                if (groupObj.has("classify") && !groupObj.isNull("classify")) {
                    group.setClassify(groupObj.getString("classify"));
                }
                if (groupObj.has("count_member")) {
                    group.setNumber(groupObj.getInt("count_member"));
                }
                if (groupObj.has("count_car_share")) {
                    group.setCount_car_share(groupObj.getInt("count_car_share"));
                }
                groups.add(group);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return groups;
    }

    /**
     * 车友圈
     *
     * @param params 参数：带车系列 ID 带车型都可以
     * @param force  true 强制刷新
     */
    final void requestCarGroup(Map<String, String> params, boolean force) {
        // 只显示两个
        params.put("is_force", "1");
        // Writes into the caller's map, so these paging values stay in it afterwards; offset 0
        // with length 2 asks for the first two groups.
        params.put("offset", "0");
        params.put("length", "2");
        if (ServiceLocator.get(UserLogic.class).isLogin()) {
            CarCord car = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
            // 绑定微车
            if (car != null) {
                // brand_id takes the car series id, and model_id is added only when the car type
                // id is non-empty.
                params.put("brand_id", car.getCar_series_id());
                if (!TextUtils.isEmpty(car.getCar_type_id())) {
                    params.put("model_id", car.getCar_type_id());
                }
            }
        }
        // With a zero limit, an unforced check of a cache saved at or before the current time
        // counts as expired, so the request goes out unless the clock has moved backward.
        if (isCacheExpired(carGroupKey, force, 0L)) {
            groupInterface.getRecommendGroups(params, new CarGroupCallback(this));
        }
    }

    /**
     * 车辆状态获取红包
     */
    final void requestRedPacket() {
        // force is true, so isCacheExpired returns true without reading the cache and the request
        // is sent on every call.
        if (isCacheExpired(carStateRedPacketKey, true, 0L)) {
            Map<String, String> params = new HashMap<>();
            if (ServiceLocator.get(UserLogic.class).isLogin()) {
                CarCord car = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
                if (car != null) {
                    // sn is set only for a logged-in user with a current car; otherwise the map is
                    // sent empty.
                    params.put("sn", car.getSerial_no());
                }
            }
            commonInterface.getCarStateRedPacket(params, new CarStateCallback(this));
        }
    }

    // /////////////////////////////////////////// -- 行车统计 -- ///////////////////////////////////////////

    /**
     * 获取微车数据统计
     */
    final void loadDrivingStats() {
        String statsJson = "[{\"unit\":\"km\",\"icon\":\"http:\\/\\/static.example\\/icon\\/1.png\",\"sum\":\"17.3km\",\"rank\":\"9238\",\"type\":\"1\",\"arrow\": \"-1\",\"name\":\"今日行驶里程\"},{\"unit\":\"h,min\",\"icon\":\"http:\\/\\/static.example\\/icon\\/2.png\",\"sum\":\"0h46min\",\"rank\":\"10235\",\"type\":\"2\",\"arrow\": \"-1\",\"name\":\"今日行驶时间\"},{\"unit\":\"L\\/100km\",\"icon\":\"http:\\/\\/static.example\\/icon\\/3.png\",\"sum\":\"4.68L\\/100km\",\"rank\":\"8\",\"type\":\"3\",\"arrow\": \"1\",\"name\":\"今日平均油耗\"},{\"unit\":\"km\\/h\",\"icon\":\"http:\\/\\/static.example\\/icon\\/5.png\",\"sum\":\"22.6km\\/h\",\"rank\":\"6549\",\"type\":\"5\",\"arrow\": \"-1\",\"name\":\"今日平均速度\"},{\"unit\":\"¥\",\"icon\":\"http:\\/\\/static.example\\/icon\\/4.png\",\"sum\":\"¥2.00\",\"rank\":\"225\",\"type\":\"4\",\"arrow\": \"1\",\"name\":\"今日获得红包\"}]";

        try {
            // Parses the fixed array literal; if it had no items the cached red-packet array would
            // be sent instead. Either way saveAndDispatch fires event 8 with it and rewrites the
            // red-packet cache with a new timestamp.
            JSONArray ja = NBSJSONArrayInstrumentation.init(statsJson);
            if (ja == null || ja.length() <= 0) {
                ja = getRedPacketCache();
            }
            saveAndDispatch(carStateRedPacketKey, ja, 8); // 发送驾驶统计事件
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    // /////////////////////////////////////////// -- 红包 个数 -- ///////////////////////////////////////////

    /**
     * 红包开启
     */
    private void fetchRedEnvelopes() {
        // Called from load when logged in; the reply goes to a callback built on this manager.
        redEnvelopesInterfaces.requestRedConfig(new RedConfigCallback(this));
    }

    /**
     * While true, refresh sends no query; allowRefresh clears it.
     */
    boolean refreshPending;

    public void refresh() {
        // Needs both a logged-in user and no pending refresh; the query is sent with an empty item
        // array.
        if (ServiceLocator.get(UserLogic.class).isLogin() && !refreshPending) {
            redEnvelopesInterfaces.queryTradeItems(new PaySubmitClickListener(this), new String[0]);
        }
    }

    public void allowRefresh() {
        refreshPending = false;
    }

    /**
     * Guards the one-time cache replay in load and is false for a new instance.
     */
    private boolean loaded;

    private CommonInterface commonInterface;
    private ActivityInterfaces activityInterfaces;
    private BusinessInterface businessInterface;
    private GroupInterface groupInterface;
    private RedEnvelopesInterfaces redEnvelopesInterfaces;
    private LocationManager locationManager;

    public static boolean enabled;

    /**
     * Every interface is built on the application instance. listener is already set when
     * setLocationListener runs, because Java runs field initializers before the constructor body
     * even though that field is declared further down.
     */
    public IndexManager(Context context) {
        commonInterface = new CommonInterface(GoloApplication.instance);
        activityInterfaces = new ActivityInterfaces(GoloApplication.instance);
        businessInterface = new BusinessInterface(GoloApplication.instance);
        groupInterface = new GroupInterface(GoloApplication.instance);
        redEnvelopesInterfaces = new RedEnvelopesInterfaces(GoloApplication.instance);
        locationManager = new LocationManager();
        locationManager.setLocationListener(listener);
    }

    private LocationEvents.LocationListener listener = new LocationCallback(this);

    public void onDestroy() {
    }

    public void stopLocating() {
        // locationManager is created in the constructor and started by load; this stops the
        // location updates that load started.
        if (null != locationManager) {
            locationManager.stopLocation();
        }
    }
}
