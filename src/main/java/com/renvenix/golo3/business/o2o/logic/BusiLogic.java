/*
 * Wraps a BusinessInterface for the business screens. Each load method sends one request through
 * api with a callback object that is given this logic, and results are held in public fields such
 * as businessList, businessesByType and evaluateInfo. Category lists from the server are written
 * to BusiCategoryDao by saveCategories and read back by getCategories and isCategoryEmpty, where
 * type 100 stands for all types. List and count queries pass their parameter map through the
 * pendingParams queue under a lock and need a numeric sub_type entry. clearData resets the search
 * state and the cached lists, and release cancels requests before dropping listeners.
 */
package com.renvenix.golo3.business.o2o.logic;

import android.content.Context;
import android.util.SparseArray;

import com.renvenix.golo3.db.dao.BusiCategoryDao;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.model.BusiCategory;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.BusinessEvaluateInfo;
import com.renvenix.golo3.interfaces.o2o.model.Category;
import com.renvenix.golo3.tools.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 业务逻辑的实现处理
 */
public class BusiLogic extends BaseLogic {

    public static String SUCCESS_STATUS = "success";
    public static String NO_DATA_STATUS = "no_date";
    public static String FAIL_STATUS = "fail";
    /**
     * 每页最大条数
     */
    private final int pageSize = 10;

    /**
     * 用于管理服务的查询参数队列
     */
    private ArrayList<Map<String, String>> pendingParams = new ArrayList<Map<String, String>>();
    /**
     * 用于查询服务的接口对象
     */
    private BusinessInterface api = null;

    /**
     * 缓存业务列表
     */
    public List<BusinessBean> businessList = null;
    /**
     * Businesses cached per integer type key; a missing key is what isBusinessNotLoaded treats as
     * not loaded, while an empty list counts as loaded.
     */
    public SparseArray<ArrayList<BusinessBean>> businessesByType = new SparseArray<ArrayList<BusinessBean>>();

    /**
     * 评价信息
     */
    public BusinessEvaluateInfo evaluateInfo = new BusinessEvaluateInfo();

    /**
     * 查询时的关键字以及其他的查询条件
     */
    public String filterId = "-1";
    public String keyword = "";
    /**
     * 业务类型缓存
     */
    private BusiCategoryDao categoryDao = null;

    /**
     * 最近业务请求的经度和纬度
     */
    public float invalidLongitude = 181;
    /**
     * Together with invalidLongitude, the defaults 181 and 91 fall outside the ranges
     * isValidLocation accepts (181 > 180), so they mark that no position has been set yet;
     * setSidebox overwrites both.
     */
    public float invalidLatitude = 91;
    private Context appContext = null;
    private int pageIndex = 1;
    public String cityName = null;

    /**
     * Keeps only the application context, so this logic does not hold on to an activity passed in;
     * the interface object and the category DAO are both built on it.
     */
    public BusiLogic(Context context1) {
        super();
        appContext = context1.getApplicationContext();
        api = new BusinessInterface(appContext);
        categoryDao = new BusiCategoryDao(appContext);
    }

    @Override
    public void cancel() {
        // Cancelling is done by calling init on the interface object.
        if (api != null)
            api.init();

    }

    /**
     * 询价类型
     * 
     * @param type
     */
    public void loadCategoriesByType(byte type) {
        // Asynchronous: the result arrives through a CategoryCallback, which is given this logic
        // and the requested type.
        api.getBusiCategory(type, new CategoryCallback(this, type));
    }

    /**
     * Writes each non-null list of the response through its own DAO save method and then records
     * the save time; a null response writes nothing, not even the time, while a response whose
     * lists are all null still updates it.
     */
    void saveCategories(BusiCategory category, int type) {
        if (category != null) {
            ArrayList<Category> parentCategory = category.getParent();
            ArrayList<Category> houseCategory = category.getItems();
            ArrayList<Category> goloMallCategory = category.getDistance();

            ArrayList<Category> tcpsCategory = category.getGoloMall();

            if (parentCategory != null)
                categoryDao.saveParentCategories(parentCategory);

            if (houseCategory != null)
                categoryDao.saveItemCategories(houseCategory);

            if (goloMallCategory != null)
                categoryDao.saveDistanceCategories(goloMallCategory);

            if (tcpsCategory != null)
                categoryDao.saveGoloMallCategories(tcpsCategory);

            // The stored time has day precision plus the zone offset (pattern yyyy-MM-dd Z) and is
            // saved under the names pre_update_timer and timer.
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd Z");
            String timer = ft.format(new Date());
            PreferenceUtils.saveString(appContext,
                    "pre_update_timer", "timer", timer);
        }
    }

    public ArrayList<Category> getCategories(byte type) {
        ArrayList<Category> list;
        // 100 表示查询全部类型
        if (type == 100)
            list = categoryDao.getAllCategories();
        else
            list = categoryDao.getCategoriesByType(type);
        // Both branches hand the list back unchanged, so a null from the DAO comes back as null.
        if (list == null)
            return null;
        else
            return list;
    }

    public boolean isCategoryEmpty(int type) {
        // Type 100 counts every category, as in getCategories; a count of zero or less means
        // empty.
        return ((type == 100) ? categoryDao
                .countAll() : categoryDao.countByType(type)) <= 0;
    }

    public boolean isBusinessNotLoaded(int _type) {
        return businessesByType.get(_type) == null;
    }

    /**
     * 加载业务列表(包括分页加载)
     * 
     * @param params
     * @param clear
     */
    public synchronized void loadBusinesses(Map<String, String> params,
            boolean clear) {
        // A null map is ignored without touching the queue.
        if (params != null) {
            // The new map goes to the tail but the head is what gets sent; since every path
            // through finally removes index 0, the queue normally holds just this one entry.
            pendingParams.add(params);
            synchronized (pendingParams) {
                try {
                    Map<String, String> curParams = pendingParams.get(0);
                    String subType = curParams.get("sub_type");
                    // Without sub_type nothing is sent; the return still passes through finally,
                    // so the map is dropped.
                    if (StringUtils.isEmpty(subType))
                        return;

                    // A non-numeric sub_type throws NumberFormatException here; the catch prints
                    // it and no request is made.
                    int type = Integer.parseInt(subType);
                    // The parsed type and the clear flag are only passed on to the callback.
                    api.queryBusinessList(curParams, new BusinessListCallback(
                            this, type, clear));

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Removes the head whether the request was sent, skipped or failed.
                    if (!pendingParams.isEmpty())
                        pendingParams.remove(0);
                }
            }
        }
    }

    /**
     * 清除缓存的业务列表
     */
    public void clearBusinesses() {
        if (businessesByType != null) {
            businessesByType.clear();
        }
    }

    /**
     * 加载维修评论列表
     * 
     * @param businessId
     * @param pageIndex
     * @param filterId
     * @param pageSize
     */
    public void loadEvaluates(String businessId, String pageIndex,
            String filterId, String pageSize) {
        // Sends the four values, all as strings, through getServicesOrPackagesDetail; the answer
        // reaches an EvaluateCallback holding this logic.
        api.getServicesOrPackagesDetail(businessId, pageIndex, filterId,
                pageSize, new EvaluateCallback(this));
    }

    /**
     * 加载维修详情
     * 
     * @param businessId
     */
    public void loadBusinessDetail(String businessId) {
        api.getSubscribeDetail(businessId, new DetailCallback(this));
    }

    /**
     * 加载评论列表
     * 
     * @param type
     * @param pageIndex
     * @param pageSize
     */
    public void loadComments(String type, String pageIndex, String pageSize) {
        api.submitSubscribe(type, pageIndex, pageSize,
                new BusinessDetailCallback(this));
    }

    /**
     * @param systemId
     */
    public void praiseBusiness(String systemId) {
        // Like the other single-request methods here, it returns at once; the outcome arrives only
        // through the callback.
        api.getBusinessStatus(systemId, new CommentCallback(this));
    }

    /**
     * 判断当前的经纬度是否是有效的
     * 
     * @param longitude
     * @param latitude
     * @return
     */
    public boolean isValidLocation(float longitude, float latitude) {
        // Bounds are inclusive: longitude -180..180 and latitude -90..90 pass, so 180, 90 is valid
        // while the defaults 181, 91 are not.
        if (longitude > 180 || longitude < -180 || latitude > 90
                || latitude < -90)
            return false;
        return true;
    }

    /**
     * 收藏该维修点
     * 
     * @param id
     */
    public void collectBusiness(String id) {
        api.getBusinessCategoryDetail(id, new PraiseCallback(this));
    }

    /**
     * 分享该维修点
     * 
     * @param id
     */
    public void shareBusiness(String id) {
        api.getBusinessInfo(id, new CollectCallback(this));
    }

    /**
     * 读取电子地图
     * 
     * @param id
     */
    public void loadMap(String id) {
        api.getBusinessProductDetail(id, new ShareCallback(this));
    }

    /**
     * 查询附近配件
     * 
     * @param params
     *            参数
     */
    public void loadNearby(Map<String, String> params) {
        api.submitBusinessOrder(params, new MapCallback(this));
    }

    /**
     * @param params
     * @param clear
     */
    public synchronized void loadBusinessCount(Map<String, String> params,
            boolean clear) {
        // Same queue handling as loadBusinesses, but the head map goes to queryNearbyBusiness with
        // a BusinessCountCallback; an empty or non-numeric sub_type drops the map without a
        // request.
        if (params != null) {
            pendingParams.add(params);
            synchronized (pendingParams) {
                try {
                    Map<String, String> curParams = pendingParams.get(0);
                    String subType = curParams.get("sub_type");
                    if (StringUtils.isEmpty(subType))
                        return;

                    int type = Integer.parseInt(subType);
                    api.queryNearbyBusiness(curParams,
                            new BusinessCountCallback(this, type, clear));

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!pendingParams.isEmpty())
                        pendingParams.remove(0);
                }
            }
        }
    }


    /** Last known position of the user, sent with the nearby requests. */
    public double sideLatitude = 91;
    public double sideLongitude = 181;

    /**
     * Stores the position twice, as doubles in the side fields and cast to float in the invalid
     * fields, so the float copies can lose precision.
     */
    public void setSidebox(double latitude, double longitude) {
        this.sideLatitude = latitude;
        this.sideLongitude = longitude;
        this.invalidLatitude = (float) latitude;
        this.invalidLongitude = (float) longitude;
    }

    /** Forgets the loaded businesses and the search state. */
    public void clearData() {
        // Empties the per-type cache, drops businessList and restores the search defaults;
        // pendingParams and evaluateInfo are left as they are.
        clearBusinesses();
        businessList = null;
        filterId = "-1";
        keyword = "";
        pageIndex = 1;
    }

    /** Stops the requests and drops the listeners of this logic. */
    public void release() {
        // Cancels first, then calls clearListeners inherited from BaseLogic.
        cancel();
        clearListeners();
    }
}
