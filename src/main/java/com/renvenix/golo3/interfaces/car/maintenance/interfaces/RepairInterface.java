/*
 * Sends repair-order requests: choosing the endpoint for an operation code, querying records,
 * details, status, plans, feedback, quotes and expert inquiries, creating and confirming orders,
 * and submitting a repair with media. Most methods pass an ApiPaths key and a callback object that
 * carries their arguments to the inherited execute; getRepairRecords instead builds its parameters
 * in an anonymous RequestCallback once a url arrives. saveRepairWithMedia calls submitRepairInfo
 * directly when there is no media and otherwise uploads images and voice through fileUploader
 * first. buildRepairJson assembles the submission text and folds voice length and image size into
 * url strings behind the separator prefixes, which shareRepairInfo strips again.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import android.content.Context;

import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.car.maintenance.model.ExpertInquiryBean;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceShareItem;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceShared;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FileUploadInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;

/**
 * Description: 维修操作接口<br>
 *
 */
public class RepairInterface extends BaseInterface {

    public static final String GET_REPAIR_RECORDS = "repair.get_repair_records";

    /**
     * Marks where extra data is appended to a url string. With the two prefixes below, an image
     * "p.jpg" of 640 by 480 becomes "p.jpg#s_W_640-H_480", and a voice url "v1" of length 15
     * becomes "v1#s_15".
     */
    public static String SEGMENT_SEPARATOR = "#s_";//分段标识

    public static String IMG_WIDTH_PREFIX = "W_";

    public static String IMG_HEIGHT_PREFIX = "-H_";

    /**
     * Created once per instance in the constructor and used by saveRepairWithMedia to upload
     * images and voice.
     */
    private FileUploadInterfaces fileUploader;//图片或语音上传器

    public RepairInterface(Context ctx) {
        super(ctx);
        fileUploader = new FileUploadInterfaces(ctx);

    }

    /**
     * 根据操作标记选择维修单查询
     *
     * @param params
     * @param callback
     */
    public void submitRepairByOperation(final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callback) {
        String url = ApiPaths.REPAIR_RECORDS;
        // operation is read as an Integer with -1 given as the fallback. Case 0 leaves url empty
        // unless the app id equals customAppId, case 1 always ends on REPAIR_OPERATION, and -1 or
        // any value other than 0, 1 or 2 falls to REPAIR_RECORDS.
        int operation = NetworkUtils.getValue(params.get("operation"), Integer.class, -1);
        switch (operation) {
            case 0:
                url = "";
                if (AppConfig.appId.equals(AppConfig.customAppId)) {
                    url = ApiPaths.REPAIR_OPERATION;
                }
                break;
            case 1:
                url = ApiPaths.REPAIR_OPERATION;
                if (AppConfig.appId.equals(AppConfig.customAppId)) {
                    url = ApiPaths.REPAIR_OPERATION;
                } else if (AppConfig.appId.equals("141")) {
                    url = ApiPaths.REPAIR_OPERATION;
                }
                break;
            case 2:
                url = ApiPaths.REPAIR_RECORDS;
                // Case 2 uses REPAIR_OPERATION for a logged-in user whose pub_id is not empty when
                // the app id is "141", or for the custom app id, and otherwise keeps
                // REPAIR_RECORDS.
                if (ServiceLocator.get(UserLogic.class).isLoggedIn() && !StringUtils.isEmpty(ServiceLocator.get(UserLogic.class).getUserInfo().getPub_id())
                        && AppConfig.appId.equals("141")) {
                    url = ApiPaths.REPAIR_OPERATION;// 获取 是否已经有维修单
                } else if (AppConfig.appId.equals(AppConfig.customAppId)) {
                    url = ApiPaths.REPAIR_OPERATION;// 获取 是否已经有维修单
                }
                break;
            default:
                url = ApiPaths.REPAIR_RECORDS;
                break;

        }
        // This removes operation from the caller's own map, so the map is changed after the call
        // and no longer holds that key.
        params.remove("operation");//提交后台之前先去掉它
        execute(url, new OperationCallback(this, params, callback));
    }

    /**
     * 查询维修单
     *
     * @param param
     * @param callback
     */
    public void requestRepairFeedbackByMap(final Map<String, String> param, final HttpResponseEntityCallBack<JSONObject> callback) {
        execute(ApiPaths.REPAIR_RECORDS, new RepairRecordsCallback(this, param, callback));
    }

    /**
     * 查询维修单详情
     *
     * @param id
     * @param callback
     */
    public void getRepairDetail(final String id, final HttpResponseEntityCallBack<JSONObject> callback) {
        execute(ApiPaths.REPAIR_DETAIL, new RepairDetailCallback(this, id, callback));
    }

    /**
     * 创建新订单
     *
     * @param params
     * @param callback
     */
    public void submitRepairForm(final Map<String, String> params, final HttpResponseEntityCallBack<String> callback) {
        //创建新订单接口
        execute(ApiPaths.REPAIR_FORM_SUBMIT, new RepairFormCallback(this, params, callback));
    }


    /**
     * 保存订单与语音图片文件
     */
    public void saveRepairWithMedia(final String car_no, final RepairInfo repairInfo, final String pub_id,
                                    final String oversea, final String goloBack, final String exchange_order_id, final HttpResponseEntityCallBack<RepairInfo> callback) {

        // With no voice file and no images, uploading is skipped and submitRepairInfo runs
        // directly with null in place of an upload result.
        if (repairInfo.getVoiceFile() == null && (repairInfo.getImage() == null || repairInfo.getImage().size() == 0)) {//没有语音也没有图片
            submitRepairInfo(car_no, repairInfo, pub_id, oversea, goloBack, exchange_order_id, null, callback);
            return;
        }

        File tmpVoiceFile = null;

        if (repairInfo.getVoiceFile() != null) {
            // 录音
            tmpVoiceFile = repairInfo.getVoiceFile();
        }

        List<String> tmpImgFiles = null;

        if (repairInfo.getImage() != null && repairInfo.getImage().size() > 0) { // 图片集
            tmpImgFiles = new ArrayList<String>();
            for (int i = 0; i < repairInfo.getImage().size(); i++) {
                // Each image entry is a list whose first element is taken as the local path; other
                // elements are not uploaded.
                tmpImgFiles.add(repairInfo.getImage().get(i).get(0));
            }

        }
        // Either tmpImgFiles or tmpVoiceFile may be null here, but the early return above rules
        // out both being null; UploadCallback is given every argument that submitRepairInfo takes
        // except the upload result.
        fileUploader.uploadBatch(tmpImgFiles, tmpVoiceFile, repairInfo.getVoiceLong(),
                new UploadCallback(this, car_no, repairInfo, pub_id, oversea, goloBack, exchange_order_id, callback));
    }


    /**
     * 提交维修单内容到服务端
     *
     * @param car_no            车牌号
     */
    final void submitRepairInfo(final String car_no, final RepairInfo repairInfo, final String pub_id,
                                final String oversea, final String goloBack, final String exchange_order_id, final JSONObject object, final HttpResponseEntityCallBack<RepairInfo> callback) {
        // The optional upload reply object travels with the other arguments inside
        // SubmitRepairInfoCallback.
        execute(ApiPaths.REPAIR_INFO_SUBMIT, new SubmitRepairInfoCallback(
                        this, car_no, repairInfo, object, pub_id, oversea, goloBack, exchange_order_id, callback)
        );
    }

    /**
     * 根据json形式返回维修单字符串
     *
     * @param repairInfo
     * @param car_no
     * @param object
     * @return
     */
    String buildRepairJson(final RepairInfo repairInfo, String car_no, final JSONObject object) {
        // Each field is added only when set. object is an upload reply whose voice entries carry a
        // url and whose img entries are arrays. Any exception, including NumberFormatException
        // from the Integer.parseInt calls below, is caught and ends the build at that point, so
        // the returned text then holds only the fields put before it.
        JSONObject obj = new JSONObject();
        try {
            if (repairInfo.getCity() != null) {
                obj.put("city", repairInfo.getCity());
            }
            // location is sent as a two-element array with latitude first.
            if (repairInfo.getLatitude() != null && repairInfo.getLongitude() != null) {
                JSONArray locationArr = new JSONArray();
                locationArr.put(repairInfo.getLatitude());
                locationArr.put(repairInfo.getLongitude());
                obj.put("location", locationArr);
            }
            if (repairInfo.getPlace() != null && !repairInfo.getPlace().equals("")) {
                obj.put("place", repairInfo.getPlace());
            }
            if (!StringUtils.isEmpty(repairInfo.getpFlag())) {
                obj.put("pflag", repairInfo.getpFlag());
            }
            if (object != null) {
                if (object.has("voice")) {
                    JSONArray voiceAaray = object.getJSONArray("voice");
                    JSONArray audioArray = new JSONArray();
                    for (int i = 0; i < voiceAaray.length(); i++) {
                        // Each voice url gets the recording length appended, so url "v1" with
                        // getVoiceLong 15 becomes "v1#s_15".
                        audioArray.put(voiceAaray.getJSONObject(i).get("url") + SEGMENT_SEPARATOR + repairInfo.getVoiceLong());
                    }
                    obj.put("voice", audioArray);
                }

                if (object.has("img")) {
                    JSONArray imgArray = object.getJSONArray("img");
                    // Example: a single entry ["p.jpg", "t.jpg"] for a 640 by 480 image becomes
                    // [["p.jpg#s_W_640-H_480", "t.jpg"]], keeping the second element as it is;
                    // with two or more images the array is sent unchanged and without sizes.
                    if (imgArray.length() == 1) {//只有一张图片时附带图片尺寸
                        JSONArray firstImage = imgArray.getJSONArray(0);
                        JSONArray sizedImage = new JSONArray();
                        sizedImage.put(firstImage.getString(0) + SEGMENT_SEPARATOR
                                + IMG_WIDTH_PREFIX + repairInfo.getImgWidth()
                                + IMG_HEIGHT_PREFIX + repairInfo.getImgHeight());
                        sizedImage.put(firstImage.getString(1));
                        JSONArray images = new JSONArray();
                        images.put(sizedImage);
                        obj.put("img", images);
                    } else {
                        obj.put("img", object.getJSONArray("img"));
                    }
                }
            }

            if (repairInfo.getReport() != null) {
                obj.put("report", repairInfo.getReport());
            }
            if (repairInfo.getReport_url() != null) {
                obj.put("report_url", repairInfo.getReport_url());
            }
            // is_checked is sent only when it is 0 or 1; any other value leaves the key out.
            if (repairInfo.getIs_checked() == 0 || repairInfo.getIs_checked() == 1) {
                obj.put("is_checked", repairInfo.getIs_checked());
            }
            if (repairInfo.getIs_oversea() != null) {
                obj.put("is_oversea", Integer.parseInt(repairInfo.getIs_oversea()));
            }

            // 保养分享
            if (repairInfo.getMaintenanceShared() != null) {
                MaintenanceShared maintenanceShared = repairInfo.getMaintenanceShared();
                JSONObject maintenance = maintenanceShared.toJsonObject();
                JSONObject distance = maintenanceShared.rangeToJsonObject();
                if (car_no != null) {
                    maintenance.put("car_no", car_no);
                }
                // int[]
                if (maintenanceShared.getType() != null) {
                    JSONArray type = new JSONArray();
                    for (int i = 0; i < maintenanceShared.getType().size(); i++) {
                        // type entries are held as strings and converted to integers, so a
                        // non-numeric entry stops the rest of the build through the outer catch.
                        type.put(Integer.parseInt(maintenanceShared.getType().get(i)));
                    }
                    maintenance.put("type", type);
                }
                if (maintenanceShared.getRange() != null) {
                    // type and value are put into the object from rangeToJsonObject, so they
                    // replace any keys of the same name it already held.
                    distance.put("type", maintenanceShared.getRange().getType());
                    distance.put("value", maintenanceShared.getRange().getValue());
                    maintenance.put("range", distance);
                }
                obj.put("maintenance", maintenance);
            }

            // 服务项类型
            if (repairInfo.getService_type() != null) {
                JSONArray service_type = new JSONArray();
                for (int i = 0; i < repairInfo.getService_type().size(); i++) {
                    service_type.put(repairInfo.getService_type().get(i));
                }
                obj.put("service_type", service_type);
            }
            if (repairInfo.getCar_brand_id() != null) {
                obj.put("car_brand_id", Integer.parseInt(repairInfo.getCar_brand_id()));
            }

            if (repairInfo.getConsult_type() != null) {
                obj.put("consult_type", repairInfo.getConsult_type());
            }

            if (repairInfo.getReward() != null) {
                obj.put("reward", repairInfo.getReward());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return !(obj instanceof JSONObject) ? obj.toString() : NBSJSONObjectInstrumentation.toString(obj);
    }

    /**
     * 查询订单状态
     *
     * @param info
     * @param callback
     */
    public void queryRepairStatus(final Map<String, String> info, final HttpResponseEntityCallBack<JSONObject> callback) {
        execute(ApiPaths.REPAIR_STATUS, new RepairStatusCallback(this, info, callback));
    }

    /**
     * 获取分享维修列表
     *
     * @param order_id 订单ID
     * @param callback
     */
    public void getMaintenanceShareList(final String order_id, final HttpResponseEntityCallBack<List<MaintenanceShareItem>> callback) {
        execute(ApiPaths.MAINTENANCE_SHARE_LIST, new MaintenanceShareListCallback(this, order_id, callback));
    }

    /**
     * @param shareId 可能带分段标识的id
     */
    public void shareRepairInfo(final String shareId, final String object, final RepairInfo repairInfo) {
        String tempId = shareId;
        // Example: "abc#s_12" is shared as "abc", while ShareCallback still receives the full
        // shareId with the separator part.
        if (shareId.contains(SEGMENT_SEPARATOR)) {// 出现分段标识时截掉后面部分
            tempId = shareId.substring(0, shareId.indexOf(SEGMENT_SEPARATOR));
        }
        ShareUtils.share(context, tempId, object, true, false, new ShareCallback(this, shareId, repairInfo));
    }

    /**
     * 根据条件查询维修目标结果
     *
     * @param params
     * @param callback
     */
    public void requestRepairFeedback(Map<String, String> params, final HttpResponseCallBack callback) {
        execute(ApiPaths.REPAIR_FEEDBACK, new RepairFeedbackCallback(this, params, callback));
    }

    /**
     * 获取维修建议
     *
     * @param order_id
     * @param callback
     */
    public void getRepairPlan(final String order_id, final HttpResponseCallBack callback) {
        execute(ApiPaths.REPAIR_PLAN, new RepairPlanCallback(this, order_id, callback));
    }

    /**
     * 获取报价单及维修方案信息
     */
    public void queryMaintenanceQuotes(final Map<String, String> param, final HttpResponseCallBack callBack) {
        // This action key is a literal string instead of an ApiPaths constant.
        execute("shop_commer.maintenance_quotes_service", new MaintenanceQuotesCallback(this, param, callBack));
    }

    /**
     * 获取专家咨询列表
     */
    public void getExpertInquiries(final String pub_id, String order_id, final HttpResponseEntityCallBack<ArrayList<ExpertInquiryBean>> callback) {
        execute(ApiPaths.EXPERT_INQUIRIES, new ExpertInquiriesCallback(this, pub_id, order_id, callback));
    }

    /**
     * 技师提交针对客户发起的专家咨询的答案
     */
    public void submitExpertInquiry(String pub_id, String order_id, HttpResponseEntityCallBack<String> callback) {
        execute((ApiPaths.EXPERT_INQUIRY_SUBMIT), new SubmitExpertInquiryCallback(this, pub_id, order_id, callback));
    }

    /**
     * 技师获取当前已回复内容
     */
    public void getExpertInquiryStatus(String order_id, HttpResponseEntityCallBack<String> callback) {
        execute((ApiPaths.EXPERT_INQUIRY_STATUS), new ExpertInquiryStatusCallback(this, order_id, callback));
    }

    /**
     * 获取维修工单详情
     *
     * @param oid
     * @param callback
     */
    public void getRepairOrder(final String oid, final HttpResponseEntityCallBack<OrderBean> callback) {
        execute(ApiPaths.REPAIR_ORDER, new RepairOrderCallback(this, oid, callback));
    }

    /**
     * 提交内容
     *
     * @param oid   订单id
     * @param pn    产品编号id
     * @param price 价格
     * @param callback
     */
    public void confirmRepairOrder(final String oid, final String pn, final String price, final HttpResponseEntityCallBack<String> callback) {
        execute(ApiPaths.REPAIR_ORDER_CONFIRM, new ConfirmRepairOrderCallback(this, oid, pn, price, callback));
    }


    /**
     * 获取专家诊断请求列表
     *
     * @param pub_id   商店的pub_id
     * @param callback
     */
    public void getExpertInquiryList(final String pub_id, final HttpResponseEntityCallBack<List<ExpertInquiryBean>> callback) {
        execute((ApiPaths.EXPERT_INQUIRY_LIST), new ExpertInquiryListCallback(this, pub_id, callback));
    }

    /**
     * getRepairRecords: sends the caller's values to the GET_REPAIR_RECORDS action and hands the reply to the callback.
     */
    public void getRepairRecords(final Map<String, String> param, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(GET_REPAIR_RECORDS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                // Copies param into a new map so the caller's map is left unchanged; a null param
                // sends no parameters.
                Map<String, String> reqParams = new HashMap<String, String>();
                if (param != null) {
                    reqParams.putAll(param);
                }
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        // status, httpCode, code and msg are forwarded as received; data is passed
                        // on only when status is 4 and code is 0, and otherwise null.
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // When execute delivers no url, the callback gets status 8 and code -1 with null
                // message and data, the same failure shape that saveMaintenanceCycle uses.
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }
}
