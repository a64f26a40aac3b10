/*
 * Fetches technicians near the device, either for the home page or as a paged search list, and
 * fetches details for one technician. List requests need a longitude and latitude. If the caller
 * has none, a TrackClient location result is awaited, and its callback writes them into the stored
 * params before posting. Lists are announced as GET_DATA events and read with getDatas; details
 * arrive as GET_DETAIL events with the Technician attached.
 */
package com.renvenix.golo3.six.logic.technician;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.baidu.location.BDLocation;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.PropertyListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TechnicianLogic extends BaseLogic implements PropertyListener {
    public static final int GET_DATA = 1;//获取附近技师列表
    public static final int GET_DETAIL = 2;//获取技师详情
    public static final int PAGE_SIZE = 18;//技师列表的分页大小
    /**
     * Request parameters shared by the list entry points, the location callback and requestData;
     * the caller's map is held by reference.
     */
    private Map<String, String> params;
    /**
     * isIndex and isRefresh are read only when a response arrives, so a new call made before then
     * changes how that response is merged.
     */
    private boolean isIndex;
    private boolean isRefresh;
    private List<Technician> datas;
    private TrackClient trackClient = new TrackClient();

    public TechnicianLogic(Context context) {
        super(context);
        // Subscribes to TrackClient for both message codes.
        trackClient.addListener(this, GET_DATA, GET_DETAIL);
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... message) {
        if (sender instanceof TrackClient) {
            switch (what) {
                case GET_DATA:
                    // Tracking stops on the first location result, so each request uses a single
                    // location.
                    trackClient.stopTrack();
                    Object o = message[0];
                    if (o != null) {
                        BDLocation location = (BDLocation) o;
                        if (location != null) {
                            // getIndexTechnician sets no params, so the first home request starts
                            // from an empty map. Later requests reuse the previous map with lon
                            // and lat replaced.
                            if (params == null) {
                                params = new ArrayMap<>();
                            }
                            params.put("lon", String.valueOf(location.getLongitude()));
                            params.put("lat", String.valueOf(location.getLatitude()));
                            requestData();
                        } else {
                            // 1026 is the status reported for a missing location in both null
                            // checks.
                            fireEvent(GET_DATA, String.valueOf(1026), "location fail");
                        }
                    } else {
                        fireEvent(GET_DATA, String.valueOf(1026), "location fail");
                    }
                    break;
                case GET_DETAIL:
                    fireEvent(GET_DATA, String.valueOf(1026), "location fail");
                    break;
            }
        }
    }

    /**
     * 主页请求
     */
    public void getIndexTechnician() {
        // The home list replaces any held list and sends no offset or length unless an earlier
        // call left them in params.
        isIndex = true;
        trackClient.StartTrack(true);
    }

    /**
     * 技师搜索列表分页请求
     * @param params
     * @param refresh
     */
    public void getPageTechnician(Map<String, String> params, boolean refresh) {
        isIndex = false;
        isRefresh = refresh;
        if (params == null) {
            params = new HashMap<>();
        }
        // Existing keys win, so reusing one map for several pages keeps its old offset; pass a
        // fresh map or remove offset for the next page.
        if (!params.containsKey("offset")) {
            params.put("offset", String.valueOf(setIndex(refresh)));//第几页
        }
        if (!params.containsKey("length")) {
            params.put("length", String.valueOf(PAGE_SIZE));//每页大小
        }
        // Both coordinates must be present to skip the location lookup. Otherwise the map is
        // stored first so that the location callback adds them to it.
        if (params.containsKey("lon") && params.containsKey("lat")) {
            this.params = params;
            requestData();
        } else {
            this.params = params;
            trackClient.StartTrack(true);
        }
    }

    void requestData() {
        goloInterface.postServer(InterfaceConfig.RECOMMEND_TECHNICIAN, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int status, String msg, JSONArray data) {
                if (status == 0 && data != null) {
                    // An empty page fires -9996 and returns without touching the held list.
                    if (data.length() == 0) {
                        fireEvent(GET_DATA, String.valueOf(-9996), "no data");
                        return;
                    } else {
                        List<Technician> list = FastJsonTools.parseArray(data.toString(), Technician.class);
                        // Index and refreshed page results replace the list, while other page results are appended to it.
                        if (isIndex || isRefresh) {
                            datas = list;
                        } else {
                            if (datas == null) {
                                datas = list;
                            } else {
                                datas.addAll(list);
                            }
                        }
                    }
                }
                // Fires the server status with msg; a non-zero status or a null array leaves the
                // list unchanged.
                fireEvent(GET_DATA, String.valueOf(status), msg);
            }
        });
    }

    public List<Technician> getDatas() {
        return datas;
    }

    /**
     * 技师数据详情请求
     *
     * @param params   请求参数
     * @param testinician 缓存的临时数据
     */
    public void getDetail(Map<String, String> params, final Technician testinician) {
        goloInterface.getServer(InterfaceConfig.TECH_DETAIL, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, String msg, JSONObject data) {
                Technician temp = null;
                if (status == 0 && data != null) {
                    // A cached technician is updated in place with only city, car_name and
                    // is_auth. optString gives "" and optInt gives 0 for missing keys, so absent
                    // values overwrite the cached ones with those defaults.
                    if (testinician != null) {
                        temp = testinician;
                        temp.city = data.optString("city");
                        temp.car_name = data.optString("car_name");
                        temp.is_auth = data.optInt("is_auth");
                    } else {
                        // Without a cached copy, the whole response object is parsed.
                        temp = FastJsonTools.parseObject(data.toString(), Technician.class);
                    }
                }
                // temp is null on any failure, so listeners must check it before use.
                fireEvent(GET_DETAIL, String.valueOf(status), msg, temp);
            }
        });


    }

    /**
     * Returns the 1-based page number sent as offset: 1 on refresh or when no data is held,
     * otherwise the page after those held. For example, 36 items, two full pages of 18, give 3.
     */
    private int setIndex(boolean refresh) {
        if (refresh) {
            return 1;
        } else {
            if (datas == null || datas.isEmpty()) {
                return 1;
            } else {
                int size = datas.size();
                int remainder = size % PAGE_SIZE;
                int result = size / PAGE_SIZE;
                if (remainder == 0) {
                    return result + 1;
                } else {
                    return result + 2;
                }
            }
        }

    }
}
