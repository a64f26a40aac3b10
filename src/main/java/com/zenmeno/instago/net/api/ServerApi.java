/*
 * Builds full request URLs for the app's backend and holds the signed-in user's session values as
 * shared static fields. The `Api` enum maps each endpoint constant to a path string, which its
 * `toString` returns. The `returnUrl` overloads prepend one of two base hosts to that path and
 * then add either a query string or format arguments. In debug builds the host follows a stored
 * `url_selection` preference; in other builds `returnUrl` always uses the release host.
 * `transMapToString` instead flattens a map into a query string behind the static `TOKEN`, and
 * picks its host by a different rule.
 */
package com.zenmeno.instago.net.api;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.garsanex.dependencieslib.net.GETParams;
import com.garsanex.dependencieslib.net.NetParams;
import com.vondear.rxtool.RxSPTool;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

/**
 * Only static members are declared, so callers use the class directly and every value below is one
 * process-wide copy read and written from anywhere in the app.
 */
public class ServerApi {

    /**
     * These session strings start as "" rather than null, so readers get an empty value until
     * login code assigns them.
     */
    public static String USER_NAME = "";
    /**
     *用户真实姓名
     */
    public static String USER_REAL_NAME = "";
    /**
     * Public and mutable like the fields around it; nothing in this class resets them, so any
     * clearing on logout has to be done by whoever sets them.
     */
    public static String USER_PHONE = "";
    public  static  String USER_PASSWORD = "";
    /**
     * Read by `transMapToString`, which concatenates it unencoded after "?token=". While it is
     * still "", the URL carries "?token=&" followed by the parameters.
     */
    public static String TOKEN = "";
    /**
     *用户id
     */
    public static String USER_ID = "";
    /**
     *用户实名认证的通行证
     */
    public static String LIVE_AUTH = "";
    /**
     * Left as "" until assigned elsewhere; no method in this class reads it.
     */
    public static String HUANXIN_PASSWORD = "";

    /**
     * 用户绑定的银行卡
     */
    public static String BANKCARDNUMBER = "";


    /**
     * Stored as an int flag with 0 as its starting value; this class only declares it.
     */
    public static int ISRREPAY = 0;//用戶是否需要补缴


    /**
     *用户的驾驶等级
     */
    public static String DRIVE_LEVEL_USER = "1";
    /**
     *用户的信用等级
     */
    public static String CREDIT_LEVEL_USER = "1";
    /**
     *是否有担保人
     */
    public static boolean Has_Guarantor = false;
    /**
     *担保人的驾驶等级
     */
    public static int DRIVE_LEVEL_Guarantor = -1;
    /**
     *担保人的信用等级
     */
    public static int CREDIT_LEVEL_Guarantor = -1;


    /**
     * Computed once when the class initializes. If `ApplicationConfig.appInfo` is still null at
     * that moment, the value is fixed at the bare "/instago/test2/api/" even if `appInfo` is
     * filled in later. The trailing slash is joined directly to each enum path with no separator
     * handling.
     */
    public static final String HOST = (ApplicationConfig.appInfo == null ? "" : ApplicationConfig.appInfo.test_path) + "/instago/test2/api/";

    /**
     * 正式服务器
     */
    public static final String HOST_RELEASE = (ApplicationConfig.appInfo == null ? "" : ApplicationConfig.appInfo.official_path) + "/instago/api/";




    /**
     * 默认什么参数都没有的url
     */
    public static String returnUrl(Api api) {
        // The cast to `NetParams` is needed: a bare null would fit both the `NetParams` overload
        // and the `String...` overload, and the call would not compile. The result is host plus
        // endpoint path with no query part.
        return returnUrl(api, (NetParams) null);
    }

    /**
     * 带签名和数据参数的get请求
     */
    public static String returnUrl(Api api, String sign, String data) {
        // Every signed request carries the same three keys, with the partner value fixed here and
        // `sign` and `data` passed through from the caller. Because `params` is built right here,
        // it is never null, so the null checks below always take the branch that appends "?" and
        // the encoded pairs.
        NetParams params = new GETParams()
                .put("partner", "1000001")
                .put("sign", sign)
                .put("data", data);
        // In debug builds the host is chosen at call time from the `url_selection` preference.
        // Only a stored value equal to `appInfo.official_path` selects `HOST_RELEASE`; every other
        // string selects `HOST`. This reads `appInfo` directly, so `appInfo` must be non-null
        // here.
        if (ApplicationConfig.isDebug()) {
            String golourl = RxSPTool.getString(ApplicationConfig.context, "url_selection");

            if(golourl.equals(ApplicationConfig.appInfo.official_path)){
                //官方地址
                return HOST_RELEASE + api.toString() + (params == null ? "" : "?" + params.toString());
            }else{
                //bate地址
                return HOST + api.toString() + (params == null ? "" : "?" + params.toString());
            }

        }else{
            // Non-debug builds ignore the preference entirely and always target the release host.
            return HOST_RELEASE + api.toString() + (params == null ? "" : "?" + params.toString());
        }
    }

    /**
     * 只有一个参数的时候用，get请求
     */
    public static String returnUrl(Api api, NetParams params) {
        // Uses the same host-selection rule as the signed overload. A null `params` yields just
        // host plus path, which is how the no-argument overload gets a bare URL.
        if (ApplicationConfig.isDebug()) {
            String golourl = RxSPTool.getString(ApplicationConfig.context, "url_selection");

            if(golourl.equals(ApplicationConfig.appInfo.official_path)){
                //官方地址
                return HOST_RELEASE + api.toString() + (params == null ? "" : "?" + params.toString());
            }else{
                //bate地址
                return HOST + api.toString() + (params == null ? "" : "?" + params.toString());
            }

        }else{
            return HOST_RELEASE + api.toString() + (params == null ? "" : "?" + params.toString());
        }
    }

    /**
     * 带路径参数的时候用
     */
    public static String returnUrl(Api api, String... params) {
        // Here the endpoint path itself is the `String.format` pattern and the arguments fill its
        // placeholders; no "?" query is added. None of the paths in `Api` contain a conversion
        // such as %s, so for them the path comes back unchanged and any extra arguments are
        // ignored by the formatter. The `(Object[])` cast hands over the array as the argument
        // list rather than as one argument.
        if (ApplicationConfig.isDebug()) {
            String golourl = RxSPTool.getString(ApplicationConfig.context, "url_selection");

            if(golourl.equals(ApplicationConfig.appInfo.official_path)){
                //官方地址
                return HOST_RELEASE + String.format(api.toString(), (Object[]) params);
            }else{
                //bate地址
                return HOST + String.format(api.toString(), (Object[]) params);
            }

        }else{
            // Same path formatting as the debug branches, always against `HOST_RELEASE`.
            return HOST_RELEASE + String.format(api.toString(), (Object[]) params);
        }
    }


    /**
     * 把Map对象转成 key1=value1&key2=value2&key3=value3 的字符串
     */

    public static String transMapToString(Api api,Map map) throws UnsupportedEncodingException {
        // Walks the raw map and copies each entry into `GETParams` as a string pair. Both the map
        // and every key must be non-null, since `entrySet()` and `getKey().toString()` are called
        // without checks. A null value is sent as an empty string rather than skipped.
        GETParams params = new GETParams();
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Only an entry whose key string is exactly "CREATOR" is left out; all other keys,
            // including ones that merely contain that word, are kept.
            if (!entry.getKey().toString().equals("CREATOR"))
                params.put(entry.getKey().toString(), entry.getValue() == null ? "" : entry.getValue().toString());
        }

        // `params` was created above and is never null, so the parameter string is always appended
        // after the token and the "&".
        String url = "";
        // The host rule differs from `returnUrl`. Debug builds always use `HOST` and never read
        // the `url_selection` preference. Other builds compare `appInfo.curPath` with
        // `appInfo.official_path`. For example, a release build whose `curPath` equals the
        // official path gets `HOST_RELEASE`, and any other `curPath` gets `HOST`.
        if (ApplicationConfig.isDebug()) {

            url = HOST + api.toString() + "?token=" + TOKEN + "&" + (params == null ? "" : params.toString());
        }else{
            // `appInfo` and its `curPath` must be non-null here, since `equals` is called on
            // `curPath` directly.
            if( ApplicationConfig.appInfo.curPath.equals(ApplicationConfig.appInfo.official_path)){
                url = HOST_RELEASE + api.toString() + "?token=" + TOKEN + "&" + (params == null ? "" : params.toString());

            }else{
                url = HOST + api.toString() + "?token=" + TOKEN + "&" + (params == null ? "" : params.toString());
            }
        }
        // The result always contains "?token=" whatever the map held, so an empty map still
        // produces a URL with the token and a trailing "&" before whatever an empty `GETParams`
        // renders.
        return  url;

    }


    /**
     * Each constant carries one endpoint path, and `returnUrl` and `transMapToString` append it to
     * a host through `toString`. Paths are stored exactly as written: some start with "/" and some
     * do not, and no normalization happens when they are joined to a host that already ends in
     * "/". Several constants share a path while remaining distinct enum values.
     */
    public enum  Api {

        /**
         * Most paths here start with "/api/"; callers get that string verbatim after the host.
         */
        UPLOAD_USER_LOGO("/api/user/message/updateUserImage.do"),
        IS_IN_RETURN_AREA("/api/command/isInReturnArea.do"),//判断是否进入还车区域

        /**
         * 充电桩
         */
        GET_CHARGE_STATION_LIST("/api/server/charge/getChargeStationList.do"),//获取充电站列表
        GET_CHARGE_STATION_DETAIL("/api/server/charge/getChargeStationDetail.do"),//获取充电站详情
        GET_CHARGE_FEE_DETAIL("/api/server/charge/getChargeFeeDetail.do"),//获取充电费用详情
        GET_CHARGE_PILE_LIST("/api/server/charge/getChargePileList.do"),//获取充电桩列表
        GET_USER_INFO("/api/user/message/getMessage.do"),//获取用户信息
        GET_RECHARGE_EVENTS_LIST("/api/veh/event/getRechargeEventsList.do"),//充值活动列表

        GET_MALFlIST("/api/veh/fault/getFaultList.do"),//获取故障列表


        REPORT_MALF("/api/veh/fault/reportFault.do"),//故障提交上报内容

        GET_HOMEPAGE_ADVERTISE_LIST("/api/server/home/getHomePageAdvertiseList.do"),//首页轮播图

        LONG_GETRENTDETAIL("/api/rent/long/getRentDetail.do"),//长租的订单详情
        LONG_USERCAR("/api/rent/long/userCar.do"),//长租的下单包车
        GET_SHOPLIST("/api/rent/long/getShopList.do"),//所有门店
        GET_RENT_CARLIST("/api/rent/long/getRentCarList.do"),//获取长租车辆列表
        GET_EVENTS("/api/veh/event/getEvents.do"),//活动
        ESTIMATED_COST("/api/order/call/estimatedCost.do"),//预估价
        GET_BRANDLIST("/api/order/call/getBrandList.do"),//获取品牌列表
        GET_SUPPORT("/api/user/getSupport.do"),//客服
        USER_GET_STATUS("/api/user/message/getStatus.do"),//用户信息状态
        CALCULATION("/api/order/call/calculation.do"),//金额预估及优惠券列表
        CALL_START("/api/order/call/start.do"),//call车

        PAY_MONEY("/api/order/call/payMoney.do"),//订单支付,查询价格和执行支付
        GET_STATUS("/api/order/call/getStatus.do"),//订单状态
        PAY_ORDER("/api/order/pay/payOrder.do"),//去付款
        INSERT_ORDER("/api/order/insertOrder.do"),//长租支付方式

        GET_RENT_MONEY("/api/veh/order/getRentMoney.do"),//切换起止时间计算租金

        GET_RENT_MONEY_DAY("/api/day/month/order/getRentMoneyByDate.do"),//切换起止时间计算日租继租租租金
        GET_RENT_MONEY_MONTH("/api/day/month/order/getMonthRentMoneyByDate.do"),//切换起止时间计算月租金
        GET_SERVICE_MESSAGE("/api/veh/order/getServiceMessage.do"),//获取服务详情
        GET_VEHDETAIL("/api/veh/order/getVehDetail.do"),//根据车辆id获取车辆详情
        CANCEL_CALL_CAR("/api/order/call/cancelCallCar.do"), // 取消派单

        /**
         * This path has no leading slash, unlike its neighbours, so the URL built from it differs
         * from theirs in that one character.
         */
        SAVE_ORDER_FOR_VEHICLE_SCHEDULE("api/app/vehicleorder/saveOrderForVehicleSchedule.do"),//房东端立即预定接口
        MALF_CHECK("/api/upload/auditPeople.do"),// 故障信息信息审核人员
        GET_NEAEVEH_LIST("/api/veh/order/getNearVehicleList.do"),//获取附近车辆

        COMPANY_GET_BRANCH_LIST("/api/company/getBranchList.do"),//增加分公司站点功能

        /**
         * 获取门店和门店的车辆以及门店的时间区域
         */
        GET_RENTCAR_LIST("/api/rent/getRentCarList.do"),
        /**
         * Another constant names its own path; it shares the "/api/rent/" prefix with
         * `GET_RENTCAR_LIST` but resolves to a separate endpoint.
         */
        GET_BRANCH_LIST("/api/rent/getBranchList.do"),

        GET_CAR_OUT_AREA("/api/veh/order/getVehicleById.do"), // 通过车辆ID获取车辆信息


        GET_VEHICLE_ORDERS("api/app/vehicleorder/getVehicleOrders.do"), // 根据车辆id获取车辆最近半个月的订单集合

        GET_VEHICLETYPE_LIST("/api/dict/getVehicleTypeList.do"),// 获取限制的车型列表

        CALL_MESSAGE("/api/order/call/message.do"),//callcar获取门店信息（call支付未支付前调用的接口，切换门店的时候调用）

        CALL_CAR("/api/order/call/car.do"),//call车判断是否有合同

        LOGIN("/api/user/loginUser.do"),//登录

        REGISTER("/api/user/regUser.do"),//注册

        VERIFICATION_CODE("/api/user/verificationCode.do"),

        UPLOAD_IMG("/api/upload/image.do"),

        AUTO_CHECK("/api/upload/audit.do"),

        UPDATE_USER_INFO("/api/user/message/updateMessage.do"), // 信息修改

        FORGET_PASSWORD("/api/user/password/reset.do"), // 忘记密码中进行新旧密码的修改

        CHANGE_PASSWORD("/api/user/password/modify.do"),//修改密码

        GET_WALLET_DATA("/api/account/getBalance.do"),//获取余额

        SEND_CODE("/api/user/sendCode.do"), // 验证码发送

        EXTRACT_MARGIN("/api/account/apply.do"), // 提取保证金

        GET_MARGIN_NUM("/api/account/getRechargeAmount.do"), // 获取可提取保证金的金额

        GET_MARGIN_NUM_NEW("/api/account/getRechargeAmountNew.do"), // 获取可提取保证金的金额

        WALLET_PAY_LIST("/api/account/detail.do"), // 获取钱包充值信息

        GET_TRAFFIC_LIST("/api/veh/violation/getViolationList.do"),//获取交通违章

        DEALWITHVIOLATION("/api/order/violation/handle.do"),//处理交通违章

        GET_ORDER_DETAILS("/api/order/detail.do"), // 通过订单id 获取订单详情

        CHANGE_STATION("/api/order/replaceBranch.do"), // 切换门店

        RECHARGE("/api/pay/charge.do"), // 获取充值价格列表

        SEND_COMMAND("/api/app/vehicleorder/updateOrderForTenantControlDoor.do"), // 远程指令发送

        BALANCE_PAY("/api/account/payOrder.do"), // 余额支付

        GET_DEVICE("/api/veh/device/getDevice.do"), // 监测设备

        ORDER_PAY("/api/app/vehicleorder/dealOrderForTenantPay.do"), // 微信、支付宝支付

        PAY_DESIGNATED_ORDERS("api/appdesignatedorder/payDesignatedOrders.do"), // 微信、支付宝支付(代驾)

        LOOK_PICTURE("/api/order/contract/getContractMessage.do"), // 查看图片

        ASK_FOR_INVOICE("/api/order/invoice/insert.do"), // 申请开票

        RETURN_CAR("/api/app/vehicleorder/updateOrderForTenantReturnOnline.do"), // 共享模式的还车接口

        RETURN_FOR_DAY_OR_MONTH("/api/day/month/order/return.do"), // 日租月租还车

        GET_INVOICE("/api/order/invoice/getDetail.do"), // 获取发票信息

        GET_DISCOUNT_COUPOM("/api/veh/event/clickPreference.do"), // 获取优惠劵列表

        GET_PRIVILEGE_LIST("/api/veh/event/getVehicleType.do"), // 获取活动或套餐信息列表

        GET_PRIVILEGE_ORDER("/api/veh/event/getTypeDetail.do"), // 根据活动、套餐id获取当前的详细活动、按照时间计算费用并获取折扣

        GET_CALL_DETAIL("/api/order/call/getCallDetail.do"), // call订单详情

        GET_SIGN_USER("/api/user/message/getSignUser.do"), // 获得签收人信息

        GET_CUSTOMER_MOBILE("/api/user/message/getCustomerMobile.do"), // 获得客户电话

        GET_PUSH_MESSAGE_LIST("/api/push/message/getPushMessageList.do"), // 消息列表

        GET_PUSH_MESSAGE("/api/push/message/getPushMessage.do"), // 消息详情

        GET_RECOMMAND_HTML_URL("/api/recommand/getRecommandHtmlUrl.do"), // 车主端分享功能后提交的链接

        MARGIN_IMAGE("/api/upload/marginImage.do"), // 补交保证金

        GET_FEE_PRIVILEGE("/api/veh/event/getCouponMessage.do"), // 获取计费优惠劵的详情

        GET_REDEEMCODE("/api/veh/event/getRedeemCode.do"), // 获取兑换码


        //---------------------------------------------------------------------------------------------------


        /**
         * 获取担保人关系列表
         */
        GETGUARANTEEBINDLIST("/guarantee/getGuaranteeRelationList.do"),
        /**
         * 添加车友进入APP
         */
        BINDCARFRIEND("/guarantee/bindWarrantee.do"),

        /**
         * 从app删除车友
         */
        UNBINDCARFRIEND("/guarantee/deleteRelation.do"),

        /**
         * 绑定新车进入APP
         */
        UPLOADMYVEHICLE("/drivingLicense/uploadMyVehicle.do"),


        /**
         * 获取站点信息
         */
        GETCARADRESS("/drivingLicense/getVechileBranch.do"),
        /**
         * 获取车辆列表
         */
        GETCARLIST("api/app/vehicle/getMyVehicles.do"),
        /**
         * 提交信息
         */
        SETDRIVERANDCREDITLEVEL("/drivingLicense/updateCreditDriving_requireC.do"),
        /**
         * 获取信用等级和驾驶
         */
        GETCREDITANDDRIVELEVEL("/user/drives/getDrivingScore.do"),
        /**
         * 获取用户的担保人
         */
        GETGUARANTORINFO("/guarantee/searchGuarantor.do"),

        /**
         * Bind has a leading slash while the matching get below does not; each is concatenated to
         * the host exactly as written.
         */
        BIND_WALLET_ADDRESS("/api/blockchain/wallet/bind.do"), // 绑定钱包地址
        GET_BIND_WALLET_INFO("api/blockchain/wallet/get.do"), // 获取绑定信息


        START_STOP_RENT_SETTING("api/publish/publishVehicleForApp.do"),  //开始、结束出租设置
        MODIFY_RENT_PRICE("api/vehicleManage/modifyRentPrice.do"),  //修改租金

        GET_FRIEND_LIST("api/user/firends/queryFirendList.do"), // 获取好友列表
        ADD_NEW_FRIEND("api/user/firends/addFirend.do"), // 添加好友
        /**
         * Unlike the other friend endpoints, this path is not under "api/user/firends/", so it
         * resolves to a different part of the server tree.
         */
        DELETE_NEW_FRIEND("/userFirends/deleteUserFirends.do"), // 删除好友
        ORDER_LIST_FOR_OWNER("api/order/orderListForOwner.do"), // 车主端订单列表

        UPDATE_VEHICLE_LEASE("api/vehicle/updateVehicleLease.do"),//更新租金
        GET_VEHICL_INFO("api/vehicle/getVehicleInfo.do"), //获得车信息
        GET_VEHICLE_ORDER_INFO("/api/app/vehicleorder/getVehicleOrderInfo.do"), //获得订单详情

        /**
         * `WITH_DRAW_CASH` and `WITHDRAW_CASH` differ only by an underscore but point to different
         * paths, so picking the wrong one silently calls the other endpoint.
         */
        WITH_DRAW_CASH("userWallet/getIncomeList.do"), //提现功能租金部分
        WITHDRAW_CASH("api/account/withdrawCash.do"), //提现功能保证金

        GET_VEHICLE_BRANDS("api/vehicle/getVehicleBrands.do"),//车辆信息提交品牌列表
        GET_CAR_TYPES("api/vehicle/getCarTypes.do"),//车辆信息提交车系列表
        SUPPORT_OPERATIONS("api/vehicle/getSupportOperations.do"), // 获取支持的车辆
        SEND_COMMAND_OWNER("api/command/sendCommandOwner.do"), // 车主新版控车接口
        ADDRESS_LIST_STATE("api/user/firends/addressListState.do"), // 检查好友状态
        QUERY_FIREND("api/user/firends/queryFirend.do"), // 查询好友信息
        QUERY_APPLY_FIREND("api/user/firends/queryApplyFirend.do"), // 查询需要申请的好友信息
        ACCEPT_FIREND("api/user/firends/acceptFirend.do"), // 接受好友申请
        GET_APP_SHARE_INFO("api/appshare/getAppShareInfo.do"), // 获取分享链接信息


        GET_USE_DATE("api/veh/useDate/getUseDate.do"), //获取特殊时间段
        VERIFY_FOR_VEHICLE_SCHEDULE("api/app/vehicleorder/getVerifyForVehicleSchedule.do"), //根据车辆id和租借时间判断车辆可用。 1可用  －1不可用
        UPDATE_ORDERFOR_TENANT_CANCEL("/api/app/vehicleorder/updateOrderForTenantCancel.do"),//共享车取消订单
        UPDATE_ORDERFOR_OWNER_CANCEL("/api/app/vehicleorder/updateOrderForOwnerCancel.do"), //房东取消订单判断可用性和取消订单
        CHECK_VEHICLE_STATE("/api/vehicle/checkVehicleState.do"), //取消派发前车辆验证
        GETORDERPRICES_FORVEHICLE_SCHEDULE("api/app/vehicleorder/getOrderPricesForVehicleSchedule.do"), //租客端点车付款前获取金额和优惠券
        UPDATE_ORDER_FOROWNER_RECEIPT("/api/app/vehicleorder/updateOrderForOwnerReceipt.do"), //房东端收车重新订车
        QUERTY_TENANT_CHOICE("/api/app/vehicleorder/quertyTenantChoice.do"), //点车前判断驾照信息
        UPDATEORDER_FOROWNER_HANDOVER("/api/app/vehicleorder/updateOrderForOwnerHandover.do"), //房东端点交车交车
        UPDATE_ORDERFOR_TENANTGET("/api/app/vehicleorder/updateOrderForTenantGet.do"), //租客端上传提车、得车图片
        UPDATEORDER_FORTENANTRETURN_OUTLINE("/api/app/vehicleorder/updateOrderForTenantReturnOutline.do"), //租客线下还车
        UPDATEORDER_FOROWNERRETURN_VEHICLE("/api/app/vehicleorder/updateOrderForOwnerReturnVehicle.do"), //房东端确认收车
        UPDATE_ORDER_FOROWNER_FROZEN("/api/app/vehicleorder/updateOrderForOwnerFrozen.do"), //租客逾期不还车，房东端申请订单冻结
        /**
         * Constant names mix upper- and lower-case styles. `valueOf` needs the exact declared
         * name, not the path.
         */
        update_OrderFor_OwnerRe_fund("/api/app/vehicleorder/updateOrderForOwnerRefund.do"), //车辆从未提车，房东端申请退款
        GET_ORDERPRICE_INFO("/api/app/vehicleorder/getOrderPriceInfo.do"), //获取车辆详情的费用
        GET_ASSIGNRULE_LIST("/userWallet/getAssignRuleList.do"), //获取车辆收益分配规则
        UPDATE_ASSIGN_RULE("/userWallet/updateAssignRule.do"), //修改分配规则
        UPDATE_ALIACCOUNT_INFO("/api/user/message/updateAliAccountInfo.do"), //更新支付宝账户信息
        BEFORE_CHECK_RELEASE("/api/vehicle/beforeCheckRelease.do"), //房东发布车辆前的检查
        GETSTEWARDINCOMEDETAIL("userWallet/getStewardIncomeDetail.do"),//监管服务资金明细
        GET_TRAFFIC_DETAIL("/api/veh/violation/getViolationDetails.do"), //请求交通罚单详情(含支付宝用户id)
        HANDLED_TRAFFIC("/api/veh/violation/violationDisposeCheck.do"),

        GETVERIFY_FORUSE_DATE("api/app/vehicleorder/getVerifyForUseDate.do"), // 日租月租租客端判断当前时间段是否有订单
        get_Estimate_Price("api/appdesignatedorder/getEstimatePrice.do"),// 查询代驾的预估价
        GETDRIVINGINFO("api/appdesignatedorder/getDesignatedOrderInfo.do"),  //获取代驾订单信息
        CALLDRIVINGSERVICE("api/appdesignatedorder/updateDesignatedOrderForCall.do"),  //预约代驾
        /**
         * Its path is identical to `get_Estimate_Price` two lines up, so either constant produces
         * the same URL.
         */
        GETESTIMATEPRICE("api/appdesignatedorder/getEstimatePrice.do"),   //获取代驾的预估价格
        CANCLEDESIGNATEDORDER("api/appdesignatedorder/cancelDesignatedOrder.do"),   //车主取消代驾订单
        GETDESIGNETEDSTATUS("api/appdesignatedorder/getDesignatedOrderStatus.do"),   //等待代驾
        GETDRIVERINFO("api/appdesignatedorder/getDriverInfo.do"),   //获代驾员信息
        GET_DESIGNATED_ORDERS("api/appdesignatedorder/getDesignatedOrders.do"),// 获取代驾的所有订单
        GET_VEHICLE_STEWARDS("api/app/vehiclesteward/getVehicleStewards.do"),// 按车辆授权码获取可托管车辆列表

        //蚂蚁金服
        OCRIDCARD("api/app/user/ocrIdCard.do"),//OCR识别身份证及银行卡面照片
        SAVEIDCARD("api/app/user/saveIdCard.do"),//保存身份证信息
        FACELIVEGETFOUR("api/app/user/faceLiveGetFour.do"),//实人认证四要素初始化
        AUTHGOLOUSER("api/app/appuser/authGoloUser.do"),//实人认证
        BINDGOLOUSERTOSHARE("api/app/appuser/bindGoloUserToShare.do"),//绑定三方实名认证用户至共享平台
        /**
         * Its path is identical to `GETCARLIST`; the two constants are interchangeable when
         * building URLs but are unequal as enum values.
         */
        GETMYCARLIST("api/app/vehicle/getMyVehicles.do"),//获取共享车辆车辆列表
        GETVEHICELEXITST("api/app/vehicle/getVehicleExist.do"),//车主确认购买验证藕值互联车辆信息存在
        FACEIDCARDLIVEDETECTFOUR("api/app/user/faceIdCardLiveDetectFour.do"),//实人认证比对
        VEHICLES_FOR_NEAR("api/app/vehicle/getVehiclesForNear.do"), ////最新版附近车辆
        GET_VEHICLE_COUNT("api/vehicle/getVehicleCount.do"), ////获取共享车辆车辆数量
        DRIVINGAUTHENTICATION("api/app/user/drivingAuthentication.do"), ////驾照信息OCR获取与认证

        //车主车辆信息提交
        SAVE_VEHICLE_INFO("api/app/vehicle/saveVehicleInfo.do"), ////车辆信息上传

        //新版蚂蚁金服实名认证
        QUERYAUTHENTICATION("api/app/user/queryAuthentication.do"), //查询签署协议;保存身份证信息;实人认证四要素验证
        SIGNAGREEMENT("api/app/appuser/signAgreement.do"), //签署协议信息保存

        //车主端
        GETCARALLINFO("api/app/vehicle/getVehicleAllInfo.do"),//获取车辆信息管理中的车辆信息（实名认证。驾照保持与续期接口）
        GETVEHICLESTATUSFORCUREENT("api/golo/vehicle/getVehicleStatusForCurrent.do"),//获取最新用车状态

        UPDATEVEHICLEFORDELETE("api/golo/vehicle/updateVehicleForDelete.do"),//删除买过的车辆
        CALTOTALINCOMES("userWallet/calTotalIncomes.do"),//获取收益管理首页信息
        /**
         * The trailing whitespace after this comment is outside the string and does not affect the
         * path.
         */
        SELECTTRAFFIC("api/veh/violation/queryViolationByCZ.do"),//查询交通罚单	
        GETVEHICLEADVISEPRICE("api/app/vehicle/getVehicleAdvisePrice.do"),//共享车辆起始价格
        MSGJUMPTOTRAFFICDETAIL("api/veh/violation/selectVehicleViolationBySole.do"),//根据唯一标识查询交通罚单
        HANDLETRAFFIC("api/veh/violation/violationDisposeCheckBySole.do"),//验证是否处理交通罚单

        SHARECARGUIDE("api/app/systemconfig/getSystemConfig.do"),//共享车辆引导页

        PUBLISHMISSION("api/app/vehiclesteward/publishMission.do"),//车主发布或修改任务
        GETSTEWARDDETAIL("api/app/vehiclesteward/getStewardDetail.do"),//获取车辆任务详情
        CLOSEMISSION("api/app/vehiclesteward/closeMission.do"),//车主关闭监管任务
        GETCAROWNERVEHICLES("api/app/vehiclesteward/getCarOwnerVehicles.do"),//车主查询车辆的监控状态
        BINDSTEWARD("api/app/vehiclesteward/bindSteward.do"),//车主的车辆与车辆站长进行绑定
        RELEASESTEWARD("api/app/vehiclesteward/releaseSteward.do"),//取消关注車輛
        GETSTEWARDIST("api/app/vehiclesteward/getStewardList.do"),//车主关注车辆列表
        GETBINDSTEWARDPROVIDERS("api/app/vehiclesteward/getBindStewardProviders.do"),//车主的车辆绑定的车辆站长
        GETALLSTEWARDPROVIDERS("api/app/vehiclesteward/getAllStewardProviders.do"),//当前登录人下的所有车辆管家审核信息的集合
        EVALUATESEVICER("api/app/vehiclesteward/evaluateSevicer.do"),//车主评价接单员服务
        GETDAOTASKS("api/app/vehiclesteward/getDaoTasks.do"),//车主的查询接单列表
        GETDAOTASKDETAIL("api/app/vehiclesteward/getDaoTaskDetail.do"),//接单员获取自己接单详情查询
        GETTASKTYPES("api/app/vehiclesteward/getTaskTypes.do"),//获取车辆服务类型(作废)改成下拉列表
        GETTASKDESCRIPTIONS("api/app/vehiclesteward/getTaskDescriptions.do"),//返回接单员接单类型描述
        GETSUPPORTAREALIST("api/pubnum/vehiclesteward/getSupportAreaList.do"),//获取开通站点列表
        OWNERCONFIRMINSTALLGTBOX("api/app/vehiclesteward/OwnerConfirmInstallGTBOX.do"),//车主端确认安装监管盒
        GETVEHICLEINFOBYSPREAD("api/app/vehiclesteward/getVehicleInfoBySpread.do"),//判断共享码绑定的车辆转向

        //车主端共享车辆
        PAYREPORTFEE("/api/secondHandCar/payReportFee.do"),  //新车支付车辆报告费

        SAVEVEHBASEINFO("/api/app/vehicle/saveVehInfoForBase.do"), //新增车辆接口(基本信息)
        SAVEVEHINFODRIVING("/api/app/vehicle/saveVehInfoForDriving.do"), //新增车辆接口(行驶证信息)
        SAVEVEHINFOSAFE("/api/app/vehicle/saveVehInfoForSafe.do"), //新增车辆接口(交强险/商业险信息)
        SAVEVEHINFOPHOTO("/api/app/vehicle/saveVehInfoForPhoto.do"), //新增车辆接口(车辆照片)
        VEHINFOSUBMITAUDIT("/api/app/vehicle/vehInfoSubmitAudit.do"), //提交车辆审核接口
        /**
         * The state codes in the comment describe the server's reply; this enum only stores the
         * path.
         */
        GETVEHSTATE("/api/app/vehicle/getVehState.do"), //获取车辆上传状态 -1 未上传 0 已上传未审核 1 已审核通过（未出租） 2 已审核通过（出租中）
        GETVEHEVALUATION("/api/app/vehicle/getVehEvaluationPrice.do"), //获取车辆预估金额


        /**
         * Paths without a leading slash, like this one, make up most of the later entries.
         */
        MULTIPLEFILEUPLOAD("api/app/vehicleorder/multipleFileUpload.do"), // 多文件上传

        GETCOUPONCENTERLIST("api/app/coupon/getCouponCenterList.do"), //获取优惠券中心数据
        ACCEPTCOUPON("api/app/coupon/acceptCoupon.do"), // 领取优惠券
        GETMYALLCOUPONS("api/app/coupon/getMyAllCoupons.do"), // 获取我的优惠券信息
        GETMYENABLEDCOUPONS("api/app/coupon/getMyEnabledCoupons.do"), // 使用订单获取可使用我的优惠券
        CHECKOVERTIMECOUNT("/api/app/coupon/getUnCheckAndOverTimeCount.do"), // 查询优惠券数量





        /**
         * The last constant, followed by the semicolon that closes the list; new constants must be
         * added before it with a trailing comma.
         */
        TEST("guarantee/test.do")

        ;

        /**
         * Fixed per constant in the constructor, so the path cannot change after class loading.
         */
        private final String key;

        /**
         * Enum constructors are implicitly private; the path is set only through the constant
         * declarations above.
         */
        Api(String key) {
            this.key = key;
        }

        /**
         * Returning the path instead of the constant name is what lets the URL builders
         * concatenate `api` directly. Code that needs the declared identifier must call `name()`,
         * because `toString` no longer gives it.
         */
        @Override
        public String toString() {
            return key;
        }
    }

}
