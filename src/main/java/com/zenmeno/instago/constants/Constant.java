/*
 * Gathers shared keys, request codes, flags and colour values in static fields so every class that
 * reads them uses the same strings and numbers. Final fields set from literals are compile-time
 * constants that Java copies into each class reading them, so changing one needs those classes
 * rebuilt. The fields declared without final hold mutable shared state that any code can reassign
 * at runtime. Only STROKE_COLOR, FILL_COLOR and isKitKat are computed when the class is
 * initialized, by calling Color.argb or reading the platform API level.
 */
package com.zenmeno.instago.constants;

import android.graphics.Color;
import android.os.Build;

public class Constant {
    /**
     * Not final, so a reassignment anywhere changes the key that all later readers use; the same
     * holds for every plain static field in this class.
     */
    public static String USER_ID = "user_id";
    public static String USER_TOKEN = "token";
    public static String PHONE = "phone";
    public static String PASSWORD = "password";
    public static String HXPASSWORD = "hxpassword";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String BROADCAST_LOGIN = "broadcast_login";

    /** intentkey值 §*/
    public static String KEY_USERINFO = "userInfo";
    public static String KEY_IS_CAN_SKIP = "isCanSkip";//是否可以跳过
    public static final String KEY_IS_CAR_OWNER_STATE = "KEY_IS_CAR_OWNER_STATE";

    public static final String KEY_SELECT_LOCATION = "select_location"; //选择的上车地点或下车地点
    public static final int REQUEST_CODE_PICK_CITY = 100;
    /**
     * Request codes from 100 to 115 have no gaps or repeats: 0x65 is 101 and 0x66 is 102, 0x67 to
     * 0x6b below are 103 to 107, and 108 to 115 are written in decimal. All of them fit in the
     * lower 16 bits that the support FragmentActivity accepts for request codes.
     */
    public static final int REQUEST_CODE_SELECT_LOCATIONSTART = 0x65;
    public static final int REQUEST_CODE_SELECT_LOCATIONEND = 0x66;
    public static String KEY_PUBLISH_VEHICLE_ID = "publishVehicleId";
    public static String KEY_ORDER_ID = "orderId";
    public static String KEY_ORDER_NO = "orderNo";
    public static String KEY_ORDER_TYPE = "orderType";
    public static String KEY_ORDER_STATUS = "orderStatus";
    public static String KEY_IS_COME_TAKE_CAR = "isComeTakeCar";


    public static final int GET_DEVICE_INFO = 200;

    /**
     * 第三方Appid
     */
    public static final String PARTNER = "YOUR_PARTNER_ID"; //Partner ID商户号
    public static final String PARTNER_KEY = "YOUR_PARTNER_KEY"; //Partner Key ID商户密钥
    /**
     * Same text as FILE_NAME, but the two are separate constants, so changing one leaves the other
     * as it is.
     */
    public static final String PACKAGE_NAME = "com.zenmeno.instago";
    public static final String AUTHORITY = "com.zenmeno.instago.fileprovider";
    public static final String VOICE_APPID = "\u8f93\u5165\u60a8\u8baf\u98de\u7684appid";

    /**
     * 表字段
     */
    public static final String MAP_LAT = "map_lat"; //纬度
    public static final String MAP_LNG = "map_lng"; //经度
    public static final String MAP_CITY = "map_city";//城市
    public static final String MAP_CITY_CODE = "map_city_code";//城市编码
    public static final String MAP_CITY_NAME = "map_city_name";//自定义城市名称.精确到市
    public static final String KEY_PICKED_CITY = "picked_city";//记录选定的city
    public static final String MAP_LOCATION = "map_location";//自定义城市名称.精确到县区


    //下单
    public static final String GET_START_LAT = "getStartLat";
    public static final String GET_START_LNG = "getStartLng";
    public static final String GET_END_LAT = "getEndLat";
    public static final String GET_END_LNG = "getEndLng";
    public static final String GET_START_ADDRESS = "getStartAddress";
    public static final String GET_END_ADDRESS = "getEndAddress";
    public static final String KEY_WEBVIEW_ACTIVITY_TITLE = "title";//WebviewActivity需用的标题
    /**
     * Its value is "question_mask", which differs from the constant's own wording, so both sender
     * and receiver must use the constant rather than retyping the key.
     */
    public static final String KEY_WEBVIEW_ACTIVITY_QUESTION_MARK = "question_mask";//WebviewActivity是否含有问号
    public static final String KEY_WEBVIEW_ACTIVITY_URL = "url";//WebviewActivity url


    public static String CITY_AREA_ID = "cityAreaId";
    public static String CITY_NAME = "cityName";
    //循环遍历区域
    public static final int LATEST_COLUMN = Integer.MAX_VALUE;

    /**
     * 1 * 1000 is folded to the plain int 1000 at compile time.
     */
    public static final int LOADING_WAIT_TIME = 1 * 1000;

    /*当下拉刷新完成后，发送该消息*/
    public static final int LRV_REFRESH_COMPLETE = 10;
    //Rently 状态
    public final static int PAGE_HOUR = 0;//时租
    /**
     * PAGE_HOUR (0) through PAGE_WANGYUE (4) run consecutively from zero, so they can index a list
     * of five entries directly.
     */
    public final static int PAGE_DAY = 1;//日租
    public final static int PAGE_MONTH = 2;//月租
    public final static int PAGE_LONG = 3;//长租
    public final static int PAGE_WANGYUE = 4;//网约车时租


    //bundle关键字
    public static final String BUNDLE_KEY_CHARGE_STATION_CODE = "chargeStationCode";
    public static final String BUNDLE_KEY_CHARGE_STATION_BEAN = "chargeStationBean";
    public static final String BUNDLE_KEY_RENT_TYPE = "Rent_Type";
    public static final String DAY_TO_KEY = "DAY_TO_KEY";
    public static final String HOUR_TO_KEY = "HOUR_TO_KEY";
    public static final String MONTH_TO_KEY = "MONTH_TO_KEY";
    public static final String LONG_TO_KEY = "LONG_TO_KEY";
    public static final String TIME_RENT = "time_rent";
    public static final String DAY_RENT = "day_rent";
    public static final String MONTH_RENT = "month_rent";
    public static final String KEY_IS_FIRST_OPEN = "KEY_IS_FIRST_OPEN";//App第一次打开

    public static final int PLATFORM = 0;                     // 0 支付宝 1 微信
    public static final int RECHARGE_PAY_ACTIVITY = 1;        //Rent中充值类型

    public static final String HX_APPKEY = "YOUR_HX_APPKEY";//环信Appkey
    public static final String HX_TENANTID = "YOUR_HX_TENANT_ID";//环信企业号Id
    public static final String HX_IM = "YOUR_HX_IM_SERVICE_ID";//环信号
    // 购买限制
    public static final int TURNTAG_1 = 1000;
    //使用手机号登录的标识
    public static final String CUSTOMER_MOBIE = "CUSTOMER_MOBIE";
    /**
     * Same string as KEY_ORDER_TYPE, so a value stored under either constant is read back under
     * the other; IS_COME_TAKE_CAR and KEY_IS_COME_TAKE_CAR share a value in the same way.
     */
    public static final String ORDER_TYPE = "orderType";   //长短租
    /**
     * 小时计费订单的车持有者ID
     */
    public static final String PUBLISH_HOUR_VEHID = "publishHourVehId";
    /**
     * 小时订单取车网点Id
     */
    public static final String HOUR_PICK_BRANCHID = "hourPickBranchId";
    /**
     * 长租订单的车持有者ID
     */
    public static final String PUBLISH_LONG_VEHID = "publishLongVehId";
    //租用车状态
    public static final String HOUR_STATUS = "hourStatus";
    public static final String LONG_STATUS = "longStatus";
    public static final String HOUR_ORDER_NO = "hourOrderNo";
    public static final String LONG_ORDER_NO = "longOrderNo";
    //存款类型
    public static final String DEPOSI_TTYPE = "DepositType";
    public static final String MINIMUM_MONEY = "minimumMoney";
    /**
     * 是否呼叫订单
     */
    public static final String IS_CALL_ORDER = "isCallOrder";
    public static final String CALL_ORDER_ID = "getCallOrderId";
    public static final String IS_COME_TAKE_CAR = "isComeTakeCar";
    /**
     * 车那个id
     */
    public static String CARID = "carid";
    /**
     * 银行卡号
     */
    public static String BankRardNumber = "Bankcardnumber";

    /**
     * 地址搜索请求码
     */
    public static final int REQUEST_CODE_FIND_BRANCH = 0x67;
    public static final int REQUEST_CODE_ORDER_BRANCH = 0x68;
    /**
     * KEY_MAP_GIVE (105), KEY_MAP_TAKE (106) and REQUEST_CODE_FIND_BRANCH_TAKE (107) are
     * non-final, so unlike the final codes around them they are read at runtime and take any value
     * assigned to them.
     */
    public static int KEY_MAP_GIVE = 0x69;
    public static int KEY_MAP_TAKE = 0x6a;
    public static int REQUEST_CODE_FIND_BRANCH_TAKE = 0x6b;
    public static String KEY_FIND_BRANCH = "find_branch";

    public static final int REQUEST_CODE_INVOICE_NAME = 108;
    public static final int REQUEST_CODE_INVOICE_TITLE = 109;
    public static final int REQUEST_CODE_INVOICE_ADDRESS = 110;
    public static final int REQUEST_CODE_INVOICE_PHONE = 111;
    public static final int REQUEST_CODE_PAY = 112;
    public static final int REQUEST_CODE_SELECT_CARTYPE = 113;
    public static final int REQUEST_CALLCAR_START = 114;
    public static final int REQUEST_CALLCAR_END = 115;
    public static final int REQUEST_CODE_PICK_ADD_NEW_CAR = 120;
    public static final int REQUEST_CODE_RENTALMANAGEMENT = 121;
    /**
     * Equal to GET_DEVICE_INFO (200), so a handler that tests for 200 matches either one.
     */
    public static final int REQUEST_CODE_SELECT_VEHICLE_BRAND = 200;
    public static final int REQUEST_CODE_SELECT_VEHICLE_TYPE = 201;
    /**
     * Equal to LRV_REFRESH_COMPLETE (10), so any test for 10 matches either one.
     */
    public static final int MY_CAR_RESULTCODE = 10;

    /**
     * 异地订单是否有返回车的信息
     */
    public static int ISNEW=-1;



    public static final int SDK_PAY_FLAG = 1;            //用于支付宝支付的消息常量

    /**
     * 地图圈
     */
    public static final boolean ISDEBUG = true;
    public static final float STROKE_WIDTH = 3.0f;

    /**
     * Color.argb packs alpha, red, green and blue into one int as 0xAARRGGBB: 180, 63, 145, 252
     * give 0xB43F91FC, about 71 percent opaque. Because this is a method call, the value is
     * computed at class initialization rather than inlined.
     */
    public static final int STROKE_COLOR = Color.argb(180, 63, 145, 252); //描边颜色
    /**
     * The same packing turns 50, 118, 212, 243 into 0x3276D4F3, about 20 percent opaque, so the
     * fill is more transparent than the stroke.
     */
    public static final int FILL_COLOR = Color.argb(50, 118, 212, 243); //填充颜色

    /**
     * 跳转默认网址
     */
    public static String UPDATESOFTADDRESS = "";
    /***
     * 升级版本
     */
    public static String VERSION = "";
    /**
     * Computed once from the running device's API level when the class loads; it is true on API 19
     * (KitKat) and above and stays fixed for the rest of the process.
     */
    public static final boolean isKitKat =android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT;

    /**
     * 验证码
     */
    public static String VERTIFICATION_CODE="";
    public static String BROADCAST_ACTION = "wait_pay_flag";
    public static String BROADCAST_ACTION_Login= "login";

    /**
     * 预加载订单定位的广播
     */
    public static final String EVENT_BUS_PAGE_INDEX = "page_index";

    /**
     * 申请摄像头权限requestCode
     */
    public static final int REQUEST_PERMISSION1 = 0x00;
    /**
     * 申请读写权限requestCode
     */
    public static final int REQUEST_PERMISSION2 = 0x01;
    /**
     * Camera codes 2001 to 2003 and picture-choosing codes 2004 to 2006 are all distinct, so one
     * result handler can tell the six requests apart.
     */
    public static final int CAMERA1 = 2001;
    public static final int CAMERA2 = 2002;
    public static final int CAMERA3 = 2003;
    public static final int CHOOSE_PICTURE1 = 2004;
    public static final int CHOOSE_PICTURE2 = 2005;
    public static final int CHOOSE_PICTURE3 = 2006;

    //车锁id
    public static final String VEHNO_IN_ORDER = "VEHNO_IN_ORDER";

    /**
     * 友盟常量
     */
    public static final String UMENG = "YOUR_UMENG_APPKEY";

    /**
     * All fourteen event names in this group differ, so a handler keyed on one string never
     * receives another event's name.
     */
    public static final String EVENT_BUS_RETURN_CAR = "CarControllerActivity_return_car";
    public static final String EVENT_BUS_LONG_TIME_CHANGE_MODE= "RentLongTimeFragment_Change_mode";
    public static final String EVENT_BUS_PERIOD_CHANGE_MODE= "RentPeriodFragment_Change_mode";
    public static final String EVENT_BUS_LOGIN_OUT= "LoginActivity_login_out";
    public static final String EVENT_BUS_LOGIN_IN= "LoginActivity_login_in";
    public static final String EVENT_BUS_DEPOSIT_START= "DepositActivity_start";
    public static final String EVENT_BUS_DEPOSIT= "userInfoActivity_Deposit";
    public static final String EVENT_BUS_ID_CARD = "userInfoActivity_ID_Card";
    public static final String EVENT_BUS_USER_INFO = "userInfoActivity_UserInfo";
    public static final String EVENT_BUS_LOCATION_CHANGE = "NewMainActivity_location_change";
    public static final String EVENT_BUS_CAR_OWNER_CHSANGE = "MainActivity_change_car_owner_view";
    public static final String EVENT_BUS_HOUR_ORDER_GET = "ScanActivity";
    public static final String EVENT_BUS_MAP_REFRESH = "EVENT_BUS_MAP_REFRESH";
    public static final String EVENT_BUS_MENU = "MENU";

    /*控车*/
    public static final String CAR_SEARCH="SEARCH_CAR";//寻车
    /**
     * The values differ from the constant names (CAR_UNLOCK is "OPEN_DOOR"), so anything matching
     * on the sent text must use the value, not the name.
     */
    public static final String CAR_UNLOCK="OPEN_DOOR";//解锁
    public static final String CAR_LOCK="LOCK_DOOR";//锁车

    /*跳过选择车主 车手状态*/
    /**
     * 存入Sharepreferences'文件名
     */
    public static final String FILE_NAME = "com.zenmeno.instago";
    public static String KEY_IS_FIRST_SETTING_CREDIT_LEVEL = "KEY_IS_FIRST_SETTING_CREDIT_LEVEL";
    public static String KEY_IS_FIRST_SETTING_DRIVER_LEVEL = "KEY_IS_FIRST_SETTING_DRIVER_LEVEL";
    public static String KEY_IS_FIRST_SETTING_RENT_MANAGER = "KEY_IS_FIRST_SETTING_RENT_MANAGER";
    public static String IS_FIRST_OPEN_CAR_MANAGER = "IS_FIRST_OPEN_CAR_MANAGER";
    public static String IS_FIRST_OPEN_CHOSE_MANAGER = "IS_FIRST_OPEN_CHOSE_MANAGER";
    public static final String BUGOUT_PROJECT_KEY = "YOUR_BUGOUT_PROJECT_KEY";
    /**
 * 返回签约状态
 */
public static final String RETURN_CAR = "RETURN_CAR";
    public static final String RETURN_CAR_NEW = "RETURN_CAR_NEW";

    /**
     * 日租
     */
    public static final String RENT = "rent";
    /**
     * 普通订单
     */
    public static final String NORMAL = "normal";

    public static final String IF_BOOK_CAR ="if_book_car" ;

    public static final String IF_BOOK_CAR_ORDER_NUMBER = "order_number";

    /**
     * 租赁方式权限：计时租：0  日租：1   月租：2  3季度 4半年  5年
     */
    public static String RENTTYPE="rentType";
    /**
     * Rent types are strings, not ints, so they must be compared with equals; sorted as text, "13"
     * and "14" come before "2".
     */
    public static final String RENTTYPE_HOUR="0";
    public static final String RENTTYPE_DAY="1";
    public static final String RENTTYPE_MONTH="2";
    public static final String RENTTYPE_LONG_JIDU="3";
    public static final String RENTTYPE_LONG_HALFYEAR="4";
    public static final String RENTTYPE_LONG_YEAR="5";
    public static final String RENTTYPE_LONG_DAY="13";
    public static final String RENTTYPE_LONG_MONTH="14";

    /**角度值**/
    public static final String YAW="YAW";//角度
    public static final String BLINK="BLINK";//跳动
    public static final String MOUTH="MOUTH";//嘴
    public static final String NOD="NOD";//点头
    public static final String WHISTLE="WHISTLE";//口哨
    /**
     * Unlike the others in this group, its value is "multiImg" in mixed case, and matching on it
     * is case-sensitive.
     */
    public static final String MULTIIMG="multiImg";//俩个图
    /**
     * 权限页跳转简版协议页
     */
    public static final String URL_SELECTION="url_selection";
}
