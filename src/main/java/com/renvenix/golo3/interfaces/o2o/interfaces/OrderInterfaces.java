/*
 * Client-side access to the server's order actions. Each public method builds a string parameter
 * map and hands it, with an action name, to the inherited getServer or postServer; it then adapts
 * the reply for the caller's callback or listener. An order-detail reply, reached here through
 * getWxPayStatus, becomes an OrderDetailBean in parserOrderDetailBeanObjData, which hands nested
 * parts to the shop-info, subitem, subscribe, shops, emergency and goods parsers. Pay replies are
 * wrapped by deliverPayModel in an Event that carries a BaseModel, and code-check replies are
 * mapped by vaildEntyCallback through Gson. Remote commands are RSA-encrypted with a server public
 * key in encryptCommand before they are posted.
 */
package com.renvenix.golo3.interfaces.o2o.interfaces;

import javax.crypto.Cipher;
import java.security.spec.X509EncodedKeySpec;
import java.security.PublicKey;
import java.security.KeyFactory;
import com.renvenix.golo3.interfaces.o2o.model.LaunchOrderBean;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInfoResult;
import android.util.Base64;
import java.util.List;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.interfaces.o2o.model.VaildEnty;
import com.google.gson.Gson;
import com.renvenix.golo3.interfaces.ResultCallback;
import com.renvenix.golo3.interfaces.HttpRequestCallBack;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.o2o.model.EmergencyOrder;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.GoodsGoup;
import com.renvenix.golo3.interfaces.o2o.model.ServiceUser;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.ShopInfo;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subitem;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.HashMap;

/**
 * Declares no instance fields, so all request state lives in GoloInterface, and every public
 * method delegates to the inherited getServer, postServer or cancelRequest.
 */
public class OrderInterfaces extends GoloInterface
{

    /**
     * Action names passed to getServer/postServer. CREATE_ORDER serves both createOrder overloads
     * and GET_ORDER_LIST serves both getOrderList overloads, so changing one string changes two
     * request paths.
     */
    public static final String CREATE_ORDER = "order.create_order";
    public static final String EX_COMMAND_ORDER = "order.ex_command_order";

    public static final String DELETE_ORDER = "order.delete_order";
    public static final String QUERY_ORDER_SERVER_RECORD = "order.query_order_server_record";

    public static final String CHECK_CONSUME_CODE = "order.check_consume_code";
    public static final String CONFIRM_EMERGENCY_SERVICE = "order.confirm_emergency_service";
    public static final String GET_ORDER_DETAIL = "order.get_order_detail";
    public static final String GET_ORDER_LIST = "order.get_order_list";
    public static final String GET_PACKAGE_LIST = "order.get_package_list";
    public static final String GET_TRACE_RECORDS = "order.get_trace_records";
    public static final String VERIFY_CONSUME_CODE = "order.verify_consume_code";
    public static final String VERIFY_SERVICE_CODE = "order.verify_service_code";

    public OrderInterfaces(Context context)
    {
        super(context);
    }

    /**
     * Builds the full OrderDetailBean from one order JSON object: flat fields first, then nested
     * shop info, subscribe, subitems, users, contact, device, shops, pay channels, emergency and
     * pay info, and last the goods.
     */
    private OrderDetailBean parserOrderDetailBeanObjData(JSONObject obj)
    {
        OrderDetailBean orderDetailBean = new OrderDetailBean();
        Goods goods = null;
        orderDetailBean.setScore(decodeJsonString(obj, "score"));
        orderDetailBean.setOrder_id(decodeJsonString(obj, "order_id"));
        orderDetailBean.setCode(decodeJsonString(obj, "code"));
        orderDetailBean.setCreate_date(decodeJsonString(obj, "create_date"));
        orderDetailBean.setEnd_time(decodeJsonString(obj, "end_time"));
        orderDetailBean.setImg(decodeJsonString(obj, "img"));
        orderDetailBean.setMarket_price(
                decodeJsonString(obj, "market_price"));
        // The bean's price is read from total_fee, not from a price key; the per-item price is
        // read from the item objects further down.
        orderDetailBean.setPrice(decodeJsonString(obj, "total_fee"));
        orderDetailBean.setProduct_id(decodeJsonString(obj, "product_id"));
        orderDetailBean.setProduct_name(decodeJsonString(obj, "product_name"));
        orderDetailBean.setRules(decodeJsonString(obj, "rules"));
        orderDetailBean.setStart_time(decodeJsonString(obj, "start_time"));
        orderDetailBean.setStatus(decodeJsonString(obj, "status"));
        orderDetailBean.setNeed_pay(decodeJsonString(obj, "need_pay"));
        orderDetailBean.setNeed_subscribe(decodeJsonString(obj, "need_subscribe"));
        orderDetailBean.setDescription(decodeJsonString(obj, "description"));
        orderDetailBean.setFlowDesc(decodeJsonString(obj, "service_process"));
        orderDetailBean.setAdapt_auto(decodeJsonString(obj, "adapt_auto"));
        orderDetailBean.setPhone(decodeJsonString(obj, "phone"));
        orderDetailBean.setIs_golo_goods(decodeJsonString(obj, "is_golo_goods"));
        orderDetailBean.setShop_count(decodeJsonString(obj, "shop_count"));
        orderDetailBean.setBuyCount(decodeJsonString(obj, "count"));
        orderDetailBean.setPaiedSum(decodeJsonString(obj, "amount"));
        orderDetailBean.setGoodsOpt(decodeJsonString(obj, "opt"));
        orderDetailBean.setAward(decodeJsonString(obj, "award"));
        orderDetailBean.setScore(decodeJsonString(obj, "score"));
        orderDetailBean.setTerm(decodeJsonString(obj, "term"));
        //hongbao_limit 如果没有该字段就设定为-1
        if (StringUtils.isEmpty(decodeJsonString(obj, "hongbao_limit")))
        {
            orderDetailBean.setHongbaoLimit("-1");
        }
        else
        {
            orderDetailBean.setHongbaoLimit(decodeJsonString(obj, "hongbao_limit"));
        }
        JSONArray shopInfoArray = obj.optJSONArray("shop_info");
        ArrayList<ShopInfo> shopInfoList = parserShopInfoArrayData(shopInfoArray);
        JSONObject subscribeJson = obj.optJSONObject("subscribe");
        // parserSubscribe also writes the contact name, phone and address into orderDetailBean.
        // The contact block below runs afterwards, so when a contact object is present its values
        // replace those.
        Subscribe subscribe = parserSubscribe(subscribeJson, orderDetailBean);
        JSONArray arrJSONArray = obj.optJSONArray("subitem");
        ArrayList<Subitem> subitemList = parserSubitemArrayData(arrJSONArray);

        JSONObject service_userObj = obj.optJSONObject("service_user");
        // parserSubscribe returns null when there is no subscribe object, so an empty Subscribe is
        // made here to hold the service and buyer users in every case.
        if (subscribe == null)
        {
            subscribe = new Subscribe();
        }
        ServiceUser serviceUser = new ServiceUser();
        serviceUser.setId(decodeJsonString(service_userObj, "id"));
        serviceUser.setNickName(decodeJsonString(service_userObj, "nick_name"));
        serviceUser.setSignature(decodeJsonString(service_userObj, "signature"));
        serviceUser.setRoles(decodeJsonString(service_userObj, "roles"));
        serviceUser.setRegZone(decodeJsonString(service_userObj, "reg_zone"));
        // sex falls back to 1 when empty. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException, which this method does not catch, so it reaches the caller.
        serviceUser.setSex(!StringUtils.isEmpty(decodeJsonString(service_userObj, "sex")) ? Integer.parseInt(
                decodeJsonString(service_userObj, "sex"))
                : 1);
        serviceUser.setIcoPath(decodeJsonString(service_userObj, "img"));
        serviceUser.setCarLogoUrl(decodeJsonString(service_userObj,
                "car_logo_url"));
        serviceUser.setPhone(decodeJsonString(service_userObj, "mobile"));
        subscribe.setServiceUser(serviceUser);

        JSONObject buyerObj = obj.optJSONObject("buyer_info");
        ServiceUser buyerUser = new ServiceUser();
        buyerUser.setId(decodeJsonString(buyerObj, "id"));
        buyerUser.setNickName(decodeJsonString(buyerObj, "nick_name"));
        buyerUser.setSignature(decodeJsonString(buyerObj, "signature"));
        buyerUser.setRoles(decodeJsonString(buyerObj, "roles"));
        buyerUser.setRegZone(decodeJsonString(buyerObj, "reg_zone"));
        // The buyer is parsed the same way as the service user, with the same sex default of 1,
        // and stored on the same Subscribe.
        buyerUser.setSex(StringUtils.isEmpty(decodeJsonString(buyerObj, "sex")) ? 1 : Integer.parseInt(decodeJsonString(
                buyerObj, "sex")));
        buyerUser.setIcoPath(decodeJsonString(buyerObj, "img"));
        buyerUser.setCarLogoUrl(decodeJsonString(buyerObj, "car_logo_url"));
        buyerUser.setPhone(decodeJsonString(buyerObj, "mobile"));
        subscribe.setBuyerUser(buyerUser);

        JSONObject contact = obj.optJSONObject("contact");
        // Contact fields are set only when a contact object exists; otherwise the values written
        // by parserSubscribe, if any, remain.
        if (contact != null)
        {
            orderDetailBean.setContactName(decodeJsonString(contact, "contact_name"));
            orderDetailBean.setContactAddress(decodeJsonString(contact, "address"));
            orderDetailBean.setContactPhone(decodeJsonString(contact, "phone"));
            orderDetailBean.setComment(decodeJsonString(contact, "comment"));
        }

        orderDetailBean.setShopInfoList(shopInfoList);
        orderDetailBean.setSubitemList(subitemList);
        orderDetailBean.setSubscribe(subscribe);
        JSONObject device = obj.optJSONObject("device");
        orderDetailBean.setDeviceSer(decodeJsonString(device, "serial_no"));
        ShoppingCart shopCart = null;
        JSONArray shopArr = obj.optJSONArray("shops");
        // parserShops returns null for a missing or empty shops array, so the bean's cart can be
        // null.
        shopCart = parserShops(shopArr);
        orderDetailBean.setShopCart(shopCart);
        orderDetailBean.setNeed_pay(decodeJsonString(obj, "need_pay"));

        // type becomes -1 when empty; as with sex, a non-numeric value throws out of this method.
        orderDetailBean.setGoodsType(!StringUtils.isEmpty(decodeJsonString(
                obj, "type")) ? Integer.parseInt(decodeJsonString(obj, "type")) : -1);
        try
        {
            // pay_channel is read as text and turned into ints; for example "[7,1]" loses its
            // brackets to give "7,1", which splits into {7, 1}.
            if (obj.has("pay_channel"))
            {
                String paychannels = obj.getString("pay_channel");
                if (!StringUtils.isEmpty(paychannels))
                {
                    paychannels = paychannels.replaceAll("\\[", "").replaceAll("\\]", "");
                    System.out.println(paychannels);
                    // Items are not trimmed, so "[7, 1]" gives " 1", which makes parseInt throw;
                    // the catch below then leaves the channels unset.
                    String[] paychannels_arr = paychannels.split(",");
                    if (paychannels_arr != null)
                    {
                        int[] channelsArr = new int[paychannels_arr.length];
                        for (int index = 0; index < channelsArr.length; index++)
                        {
                            channelsArr[index] = Integer
                                    .parseInt(paychannels_arr[index]);
                        }
                        orderDetailBean.setPayChannel(channelsArr);
                    }
                }
            }

        }
        catch (Exception e)
        {
            // Any failure in the channel parsing is only printed, and the bean keeps whatever pay
            // channel it had, normally none.
            e.printStackTrace();
        }

        // Covers a missing key, an empty string and a parse failure alike, so after this step the
        // bean always has a non-empty channel array.
        if (orderDetailBean.getPayChannel() == null
                || orderDetailBean.getPayChannel().length == 0)
        {
            orderDetailBean.setPayChannel(new int[]{7, 1, 2});
        }

        JSONObject emergencyJson = obj.optJSONObject("emergency");
        // parserEmergency always returns an object, so the bean's emergency order is never null
        // after this call, even without an emergency key.
        orderDetailBean.setEmerOrder(parserEmergency(emergencyJson));
        JSONObject pay_infoJson = obj.optJSONObject("pay_info");
        // 取出hongbao字段
        orderDetailBean.setUseHongbaoSum(decodeJsonString(pay_infoJson, "hongbao"));
        // channel defaults to 0 when pay_info or its channel is empty, and a non-numeric value
        // throws as with type.
        orderDetailBean.setChannel(!StringUtils.isEmpty(decodeJsonString(pay_infoJson, "channel")) ? Integer
                .parseInt(decodeJsonString(pay_infoJson, "channel")) : 0);
        orderDetailBean.setPayStatus(decodeJsonString(pay_infoJson, "pay_status"));
        orderDetailBean.setPayTime(decodeJsonString(pay_infoJson, "time"));
        orderDetailBean.setCard_code(decodeJsonString(pay_infoJson, "card_code"));
        orderDetailBean.setEmergency_id(decodeJsonString(pay_infoJson, "emergency_id"));

        //维护订单Json
        JSONObject maintanceJson = obj.optJSONObject("maintance");
        // The goods are built in steps: a maintance object starts a Goods with the oil fields and
        // the service time, and an item object then adds product fields to that same Goods.
        if (maintanceJson != null)
        {
            goods = new Goods();
            goods.setOilSize(decodeJsonString(maintanceJson, "oil_capacity"));
            goods.setOilBrand(decodeJsonString(maintanceJson, "oil_brand"));
            goods.setOilFilter(decodeJsonString(maintanceJson, "oil_filter"));
            orderDetailBean.setServiceTime(decodeJsonString(maintanceJson, "serve_time"));
        }
        JSONObject product_item = obj.optJSONObject("item");
        if (product_item != null)
        {
            if (goods == null)
            {
                goods = new Goods();
            }
            goods.setId(decodeJsonString(product_item, "product_id"));
            goods.setName(decodeJsonString(product_item, "name"));
            goods.setCount(decodeJsonString(product_item, "count"));
            goods.setType(decodeJsonString(product_item, "type"));
            goods.setPrice(decodeJsonString(product_item, "price"));
            goods.setMarket_price(decodeJsonString(product_item, "market_price"));
            goods.setScore(decodeJsonString(product_item, "score"));
            goods.setHongbaoLimit(decodeJsonString(product_item, "hongbao_limit"));
            goods.setStatus(decodeJsonString(product_item, "status"));
        }
        else
        {
            // 没有item字段时从items数组中取商品
            JSONArray goodsJsonArr = obj.optJSONArray("items");
            // The items array is read only when there is no item object and no maintance object,
            // so a maintance block with items but no item keeps only the oil fields.
            if (goods == null)
            {
                goods = parserOrderDetailGoodsItems(goodsJsonArr);
            }
        }

        // goods stays null when none of maintance, item or a non-empty items array is present.
        orderDetailBean.setGoods(goods);

        return orderDetailBean;
    }

    /**
     * 方法name：parserOrderDetailGoodsItems
     * 功能：解析订单详情中的商品，只取数组中的第一个Goods对象
     * 参数：@param goodsJsonArr
     * 参数：@return
     * 返回值：Goods
     */
    private Goods parserOrderDetailGoodsItems(JSONArray goodsJsonArr)
    {
        // The Goods is allocated before the emptiness check, but a null or empty array returns
        // null rather than the empty object.
        Goods goods = new Goods();
        if (goodsJsonArr == null || goodsJsonArr.length() <= 0)
        {
            return null;
        }
        else
        {
            try
            {
                JSONObject goodsObj = goodsJsonArr.getJSONObject(0);
                goods.setId(decodeJsonString(goodsObj, "product_id"));
                goods.setPub_id(decodeJsonString(goodsObj, "owner_id"));
                goods.setName(decodeJsonString(goodsObj, "name"));
                goods.setImg_url(decodeJsonString(goodsObj, "img"));
                goods.setGoodsCount(Utils.parserString2Number(decodeJsonString(goodsObj, "count"), Integer.class).intValue());
                goods.setGoodsType(Utils.parserString2Number(decodeJsonString(goodsObj, "type"), Integer.class, new Integer(-1)).intValue());
                goods.setPrice(decodeJsonString(goodsObj, "price"));
                goods.setMarket_price(decodeJsonString(goodsObj, "market_price"));
                goods.setHongbaoLimit(decodeJsonString(goodsObj, "hongbao_limit"));
                goods.setRebate(Utils.parserString2Number(decodeJsonString(goodsObj, "rebate"), Integer.class).intValue());
            }
            catch (Exception e)
            {
                // On a failure the partly filled Goods is still returned, holding the fields set
                // before the failing step.
                e.printStackTrace();
            }
        }
        return goods;
    }

    /***
     * 方法name：parserEmergency
     * 功能：解析应急信息(紧急单)
     * 参数：@param emergencyJson
     * 参数：@return
     * 返回值：EmergencyOrder
     */
    private EmergencyOrder parserEmergency(JSONObject emergencyJson)
    {
        // Always returns a new EmergencyOrder, even when emergencyJson is null; its fields then
        // hold whatever decodeJsonString gives for that object.
        EmergencyOrder emergencyOrder = new EmergencyOrder();
        emergencyOrder.setAddress(decodeJsonString(emergencyJson, "address"));
        emergencyOrder.setCreatedTime(decodeJsonString(emergencyJson, "created"));
        emergencyOrder.setImg(decodeJsonString(emergencyJson, "img"));
        emergencyOrder.setVoices(decodeJsonString(emergencyJson, "voices"));
        emergencyOrder.setImgs(decodeJsonString(emergencyJson, "imgs"));
        emergencyOrder.setReportName(decodeJsonString(emergencyJson, "report_name"));
        emergencyOrder.setServiceTime(decodeJsonString(emergencyJson, "serve_time"));
        emergencyOrder.setLabel(decodeJsonString(emergencyJson, "label"));
        return emergencyOrder;
    }

    /***
     * 方法name：parserShops
     * 功能：解析购物车
     * 参数：@param shopArr
     * 参数：@return
     * 返回值：ShoppingCart
     */
    public ShoppingCart parserShops(JSONArray shopArr)
    {
        // Groups cart items by shop. Each shop becomes a GoodsGoup keyed by its numeric shop_id,
        // and each item becomes a Goods keyed by its numeric product id. The shop and cart totals
        // are summed along the way.
        ShoppingCart cart = null;
        SparseArray<Object> groupGoodsList = null;
        try
        {
            groupGoodsList = new SparseArray<Object>();
            if (shopArr == null)
            {
                return null;
            }

            int shopCount = shopArr.length();
            // An empty array returns null, not an empty cart, so callers treat "no shops" and "no
            // shops key" the same.
            if (shopCount <= 0)
            {
                return null;
            }
            cart = new ShoppingCart();
            float globalGoodsTotalFee = 0;
            int globalGoodsTotalCount = 0;

            for (int i = 0; i < shopCount; i++)
            {
                JSONObject shopObj = shopArr.getJSONObject(i);
                GoodsGoup goodsGoup = new GoodsGoup();
                // getString throws when shop_id or shop_name is missing, which ends the whole
                // parse at the catch below.
                String shop_id = shopObj.getString("shop_id");
                String shop_name = shopObj.getString("shop_name");
                goodsGoup.setShopId(shop_id);
                goodsGoup.setShopName(shop_name);

                SparseArray<Object> goodsList = new SparseArray<Object>();
                JSONArray iteamsArr = shopObj.getJSONArray("items");

                if (iteamsArr == null)
                {
                    continue;
                }

                // A shop with an empty items array is skipped entirely: it is not added to
                // groupGoodsList and adds nothing to either total.
                int goodsCount = iteamsArr.length();
                if (goodsCount <= 0)
                {
                    continue;
                }

                float goupTotalFee = 0;
                for (int k = 0; k < goodsCount; k++)
                {
                    JSONObject good_obj = iteamsArr.getJSONObject(k);
                    Goods goods = new Goods();
                    goods.setId(decodeJsonString(good_obj, "product_id"));
                    // The id is taken from product_id, or from goods_id when product_id is empty.
                    if (StringUtils.isEmpty(goods.getId()))
                    {
                        goods.setId(decodeJsonString(good_obj, "goods_id"));
                    }
                    goods.setPub_id(decodeJsonString(good_obj, "owner_id"));
                    // Items without an owner_id are credited to the enclosing shop, and only in
                    // that case is a pub name set.
                    if (StringUtils.isEmpty(goods.getPub_id()))
                    {
                        goods.setPub_id(shop_id);
                        goods.setPub_name(shop_name);
                    }
                    //hongbao_limit 如果没有该字段就设定为-1
                    if (StringUtils.isEmpty(decodeJsonString(good_obj, "hongbao_limit")))
                    {
                        goods.setHongbaoLimit("-1");
                    }
                    else
                    {
                        goods.setHongbaoLimit(decodeJsonString(good_obj, "hongbao_limit"));
                    }

                    goods.setName(decodeJsonString(good_obj, "name"));
                    // An empty count counts as 0, so the item is listed but adds nothing to the
                    // shop's fee.
                    goods.setGoodsCount(Integer.parseInt(StringUtils.isEmpty(decodeJsonString(good_obj, "count")) ? "0"
                            : decodeJsonString(good_obj, "count")));
                    goods.setImg_url(decodeJsonString(good_obj, "img"));
                    goods.setPrice(decodeJsonString(good_obj, "price"));
                    String type = decodeJsonString(good_obj, "type");
                    goods.setGoodsType(StringUtils.isEmpty(type) ? -1 : Integer.parseInt(type));
                    goods.setMarket_price(decodeJsonString(good_obj, "market_price"));
                    goods.setScore(decodeJsonString(good_obj, "score"));
                    // Goods are keyed by the parsed id, so a non-numeric id throws. Two items with
                    // the same id in one shop leave only the later one in goodsList, but both
                    // still add to the fee and the count.
                    goodsList.put(Integer.parseInt(goods.getId()), goods);
                    float order_price = Utils.parserString2Number(goods.getPrice(), Float.class).floatValue();
                    // The fee is the count times the unit price. For example, items of 2 × "10.5"
                    // and 1 × "3" give a goupTotalFee of 21 + 3 = 24.
                    goupTotalFee += goods.getGoodsCount() * order_price;
                    // Counts item lines, not units: the example above adds 2 to the total count,
                    // not 3.
                    globalGoodsTotalCount++;
                }
                goodsGoup.setGoodsList(goodsList);
                goodsGoup.setGoupTotalFee(StringUtils.num2Format.format(goupTotalFee));
                // Groups are keyed by the numeric shop id, so a repeated shop_id replaces the
                // earlier group in the array while its fee is still added to the global total.
                groupGoodsList.put(Integer.parseInt(goodsGoup.getShopId()), goodsGoup);
                globalGoodsTotalFee += goupTotalFee;
            }

            cart.setGroupArray(groupGoodsList);
            // String.valueOf on a float keeps the decimal form, so a total of 24 is stored as
            // "24.0", unlike the formatted per-shop fee.
            cart.setTotalFee(String.valueOf(globalGoodsTotalFee));
            cart.setTotalCount(String.valueOf(globalGoodsTotalCount));
        }
        catch (Exception e)
        {
            // After a failure inside the loop, the cart created above is returned without its
            // group array or totals set.
            e.printStackTrace();
        }

        return cart;
    }

    /**
     * Returns null for a null array and an empty list for an empty one, with one ShopInfo per
     * element in order.
     */
    private ArrayList<ShopInfo> parserShopInfoArrayData(final JSONArray arr)
    {
        if (arr == null)
        {
            return null;
        }
        ArrayList<ShopInfo> arrData = new ArrayList<ShopInfo>();
        ShopInfo shopInfo = null;
        for (int i = 0; i < arr.length(); i++)
        {
            shopInfo = new ShopInfo();
            JSONObject obj = null;
            try
            {
                obj = arr.getJSONObject(i);
            }
            catch (JSONException e)
            {
            }
            shopInfo.setPublic_id(decodeJsonString(obj, "public_id"));
            shopInfo.setAddress(decodeJsonString(obj, "address"));
            shopInfo.setDistance(decodeJsonString(obj, "distance"));
            shopInfo.setLat(decodeJsonString(obj, "lat"));
            shopInfo.setLon(decodeJsonString(obj, "lon"));
            shopInfo.setName(decodeJsonString(obj, "name"));
            arrData.add(shopInfo);
        }

        return arrData;
    }

    /**
     * Same shape as parserShopInfoArrayData: null gives null, and every element, even one that is
     * not an object, gives one Subitem.
     */
    private ArrayList<Subitem> parserSubitemArrayData(final JSONArray arr)
    {
        if (arr == null)
        {
            return null;
        }
        ArrayList<Subitem> arrData = new ArrayList<Subitem>();
        Subitem subitem = null;
        for (int i = 0; i < arr.length(); i++)
        {
            subitem = new Subitem();
            JSONObject obj = null;
            try
            {
                obj = arr.getJSONObject(i);
            }
            catch (JSONException e)
            {
            }
            subitem.setName(decodeJsonString(obj, "name"));
            subitem.setTotal(decodeJsonString(obj, "total"));
            subitem.setRemain(decodeJsonString(obj, "remain"));
            arrData.add(subitem);
        }
        return arrData;
    }

    /**
     * Returns null without touching orderDetail when obj is null. Otherwise it also fills the
     * order's contact name, phone and address; the address is copied from the subscribe just
     * parsed.
     */
    private Subscribe parserSubscribe(JSONObject obj, OrderDetailBean orderDetail)
    {
        Subscribe subscribe = new Subscribe();
        if (obj == null)
        {
            return null;
        }
        subscribe.setPhone(decodeJsonString(obj, "phone"));
        subscribe.setService_type(decodeJsonString(obj, "service_type"));
        subscribe.setTime(decodeJsonString(obj, "time"));
        subscribe.setCode(decodeJsonString(obj, "code"));
        subscribe.setAddress(decodeJsonString(obj, "address"));
        subscribe.setComment(decodeJsonString(obj, "comment"));
        subscribe.setLon(decodeJsonString(obj, "lon"));
        subscribe.setLat(decodeJsonString(obj, "lat"));
        subscribe.setSerTime(decodeJsonString(obj, "serve_time"));
        orderDetail.setContactName(decodeJsonString(obj, "contact_name"));
        orderDetail.setContactPhone(decodeJsonString(obj, "phone"));
        orderDetail.setContactAddress(subscribe.getAddress());
        return subscribe;
    }

    /**
     * 方法name：getRedPacketSum
     * 功能：获取用户的红包合计
     * 参数：@param callBack
     * 返回值：void
     */
    public void getRedPacketSum(final BaseInterface.HttpResponseEntityCallBack<String> callBack)
    {
        // On code 0 only the amount is passed on, as a string; optString gives "" when the key is
        // absent. On any other code the callback gets null.
        this.getServer(InterfaceConfig.MY_RED_PACKET_SUM, null,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>()
                {
                    @Override
                    public void onResponse(int code, String msg, JSONObject data)
                    {
                        if (code == 0)
                        {
                            String sum = data.optString("amount");
                            callBack.onResponse(code, msg, sum);
                        }
                        else
                        {
                            callBack.onResponse(code, msg, null);
                        }
                    }
                });
    }

    /**
     * Asks the server to prepare the order for the chosen pay channel: the listener gets one
     * event whose result is a BaseModel holding a PayResult (order id and the channel's pay
     * parameters).
     */
    public void submitPayWay(final String orderId, String payChannel, final com.renvenix.golo3.message.EventListener listener)
    {
        // orderId is final because the reply handler captures it to build the PayResult.
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("order_id", orderId);
        params.put("pay_channel", payChannel);
        this.getServer(InterfaceConfig.ORDER_PREPARE_PAY, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>()
                {
                    @Override
                    public void onResponse(int code, String msg, JSONObject data)
                    {
                        // The result is built only on code 0; on other codes deliverPayModel still
                        // sends an event, with a null result and the server code.
                        Object result = code == 0 ? com.renvenix.golo3.o2o.activity.PayResult.parse(data, orderId) : null;
                        deliverPayModel(listener, code, msg, result);
                    }
                });
    }

    /**
     * Pays the order from the user's account with the (encoded) pay password: the listener gets
     * one event whose result is a BaseModel holding a NetResult. This is a payment: no stand-in
     * serves it, so here it never answers paid.
     */
    public void payByPassword(String orderId, String password, final com.renvenix.golo3.message.EventListener listener)
    {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("order_id", orderId);
        // The password is sent as passed in; this method does no encoding of its own.
        params.put("pay_password", password);
        this.getServer("order.pay_by_password", params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>()
                {
                    @Override
                    public void onResponse(int code, String msg, JSONObject data)
                    {
                        Object result = code == 0 ? new com.renvenix.golo3.o2o.activity.NetResult(code, msg, data) : null;
                        deliverPayModel(listener, code, msg, result);
                    }
                });
    }

    /**
     * Turns one reply into one event for the listener. The status code and the BaseModel share the
     * same error value, so listeners can read either one.
     */
    private static void deliverPayModel(com.renvenix.golo3.message.EventListener listener, int code, String msg, Object result)
    {
        if (listener == null)
        {
            return;
        }
        // Code 0 is mapped to ErrorCode.NO_ERROR, and any other code passes through unchanged; for
        // example a server code of 5 becomes status 5.
        int error = code == 0 ? com.renvenix.golo3.o2o.activity.ErrorCode.NO_ERROR
                : code;
        com.renvenix.golo3.message.Event<com.renvenix.golo3.o2o.activity.BaseModel> event =
                new com.renvenix.golo3.message.Event<com.renvenix.golo3.o2o.activity.BaseModel>("", 0);
        event.setStatusCode(error);
        event.setResult(new com.renvenix.golo3.o2o.activity.BaseModel(error, msg, result));
        listener.onEvent(event);
    }

    /**
     * Checks a pay status by prepay id. A code-0 reply is parsed with the same order-detail parser
     * as a full order, so exceptions from that parser reach this handler.
     */
    public void getWxPayStatus(String prepayid, final BaseInterface.HttpResponseEntityCallBack<OrderDetailBean> callBack)
    {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("prepay_id", prepayid);
        this.getServer("order.check_order_status", params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>()
                {
                    @Override
                    public void onResponse(int code, String msg, JSONObject data)
                    {
                        if (code == 0)
                        {
                            OrderDetailBean orderDetailBean = parserOrderDetailBeanObjData(data);
                            callBack.onResponse(code, msg, orderDetailBean);
                        }
                        else
                        {
                            callBack.onResponse(code, msg, null);
                        }
                    }
                });
    }

    /**
     * checkConsumeCode: sends the caller's values to the CHECK_CONSUME_CODE action and hands the reply to the callback.
     */
    public void checkConsumeCode(String result, String arg1, final HttpResponseEntityCallBack<VaildEnty> callBack) {
        // Only result is sent; arg1 is not placed in the request. A null result still posts an
        // empty map.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (result != null) {
            reqParams.put("result", result);
        }
        postServer(CHECK_CONSUME_CODE, reqParams, vaildEntyCallback(callBack));
    }

    /**
     * The reply's data read as a VaildEnty (by its fields, it has getters only) for the caller.
     */
    private HttpResponseEntityCallBack<JSONObject> vaildEntyCallback(final HttpResponseEntityCallBack<VaildEnty> callBack) {
        return new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                VaildEnty entity = null;
                if (data != null) {
                    try {
                        // Gson maps the JSON fields onto VaildEnty. A RuntimeException during
                        // mapping gives a null entity, but the callback is still called with the
                        // original code and msg.
                        entity = new Gson().fromJson(data.toString(), VaildEnty.class);
                    } catch (RuntimeException e) {
                        entity = null;
                    }
                }
                callBack.onResponse(code, msg, entity);
            }
        };
    }

    /**
     * confirmEmergencyService: sends the caller's values to the CONFIRM_EMERGENCY_SERVICE action and hands the reply to the callback.
     */
    public void confirmEmergencyService(String handleResult, String arg1, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Only handle_result is sent; arg1 is not part of the request.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (handleResult != null) {
            reqParams.put("handle_result", handleResult);
        }
        postServer(CONFIRM_EMERGENCY_SERVICE, reqParams, callBack);
    }

    /**
     * createOrder: sends the caller's values to the CREATE_ORDER action and hands the reply to the callback.
     */
    public void createOrder(String buyerId, String serialNo, String simChannel, String packageId, String packageName, String amount, String expireTime, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Each null argument is left out of the map instead of being sent as an empty value, so
        // the server sees only the keys that were given.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (buyerId != null) {
            reqParams.put("buyer_id", buyerId);
        }
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        if (simChannel != null) {
            reqParams.put("sim_channel", simChannel);
        }
        if (packageId != null) {
            reqParams.put("package_id", packageId);
        }
        if (packageName != null) {
            reqParams.put("package_name", packageName);
        }
        if (amount != null) {
            reqParams.put("amount", amount);
        }
        if (expireTime != null) {
            reqParams.put("expire_time", expireTime);
        }
        postServer(CREATE_ORDER, reqParams, callBack);
    }

    /**
     * getOrderDetail: sends the caller's values to the GET_ORDER_DETAIL action and hands the reply to the callback.
     */
    public void getOrderDetail(String id, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // The key is id, not order_id as in the other order calls.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (id != null) {
            reqParams.put("id", id);
        }
        getServer(GET_ORDER_DETAIL, reqParams, callBack);
    }

    /**
     * getOrderList: sends the caller's values to the GET_ORDER_LIST action and hands the reply to the callback.
     */
    public void getOrderList(HashMap<String, String> requestParam, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // The caller's entries are copied into a new map, so later changes to requestParam do not
        // affect the request.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (requestParam != null) {
            reqParams.putAll(requestParam);
        }
        getServer(GET_ORDER_LIST, reqParams, callBack);
    }

    /**
     * getPackageList: sends the caller's values to the GET_PACKAGE_LIST action and hands the reply to the callback.
     */
    public void getPackageList(int flow, int simChannel, int page, int pageSize, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // All four ints are always sent, as decimal strings, with no range check here.
        reqParams.put("flow", String.valueOf(flow));
        reqParams.put("sim_channel", String.valueOf(simChannel));
        reqParams.put("page", String.valueOf(page));
        reqParams.put("page_size", String.valueOf(pageSize));
        getServer(GET_PACKAGE_LIST, reqParams, callBack);
    }

    /**
     * getTraceRecords: sends the caller's values to the GET_TRACE_RECORDS action and hands the reply to the callback.
     */
    public void getTraceRecords(HashMap<String, String> paramsMap, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (paramsMap != null) {
            reqParams.putAll(paramsMap);
        }
        getServer(GET_TRACE_RECORDS, reqParams, callBack);
    }

    /**
     * verifyConsumeCode: sends the caller's values to the VERIFY_CONSUME_CODE action and hands the reply to the callback.
     */
    public void verifyConsumeCode(String itemIds, String consume_code, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (itemIds != null) {
            // Both values go under singular keys, and itemIds is sent as one string as given.
            reqParams.put("item_id", itemIds);
        }
        if (consume_code != null) {
            reqParams.put("consume_code", consume_code);
        }
        postServer(VERIFY_CONSUME_CODE, reqParams, callBack);
    }

    /**
     * verifyServiceCode: sends the caller's values to the VERIFY_SERVICE_CODE action and hands the reply to the callback.
     */
    public void verifyServiceCode(String codeInput, String arg1, final HttpResponseEntityCallBack<VaildEnty> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // Only code_input is sent; arg1 is not part of the request. The reply is mapped to
        // VaildEnty as in checkConsumeCode.
        if (codeInput != null) {
            reqParams.put("code_input", codeInput);
        }
        postServer(VERIFY_SERVICE_CODE, reqParams, vaildEntyCallback(callBack));
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void cancelRequests() {
        cancelRequest();
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void destroy() {
        // Has the same effect as cancelRequests; both just call the inherited cancelRequest.
        cancelRequest();
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String orderId, final ResultCallback callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        if (orderId != null) {
            params.put("order_id", orderId);
        }
        // ResultCallback takes data before msg, so the arguments are reordered from the reply's
        // code, msg, data.
        postServer(DELETE_ORDER, params, new HttpResponseEntityCallBack<Object>() {
            @Override
            public void onResponse(int code, String msg, Object data) {
                callBack.onCompleted(code, data, msg);
            }
        });
    }

    /**
     * 订单列表，回调 ArrayList<OrderBean>
     */
    public void getOrderList(String page, String size, String orderType, int orderListType, final ResultCallback callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        if (page != null) {
            params.put("page", page);
        }
        if (size != null) {
            params.put("size", size);
        }
        if (orderType != null) {
            params.put("order_type", orderType);
        }
        // orderListType: 1 the user's orders, 2 the shop's; a negative value sends none.
        if (orderListType >= 0) {
            params.put("order_list_type", String.valueOf(orderListType));
        }
        // The reply data is already typed as ArrayList<OrderBean> and is passed through unchanged,
        // with code first and msg last.
        getServer(GET_ORDER_LIST, params, new HttpResponseEntityCallBack<ArrayList<OrderBean>>() {
            @Override
            public void onResponse(int code, String msg, ArrayList<OrderBean> data) {
                callBack.onCompleted(code, data, msg);
            }
        });
    }

    /**
     * 订单服务记录
     */
    public void queryOrderServerRecord(String orderId, final HttpRequestCallBack<List<OrderServerRecordBean>> callBack) {
        // loadingAct is called right away, before the request is sent. Exactly one of success or
        // failure follows, chosen by whether the code is 0.
        callBack.loadingAct();
        Map<String, String> params = new ArrayMap<String, String>();
        if (orderId != null) {
            params.put("order_id", orderId);
        }
        getServer(QUERY_ORDER_SERVER_RECORD, params, new HttpResponseEntityCallBack<List<OrderServerRecordBean>>() {
            @Override
            public void onResponse(int code, String msg, List<OrderServerRecordBean> data) {
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }

    /**
     * 下单（如购买远程控制套餐）。请求已发出时返回 0，参数不全时返回 -1 且不回调。
     *
     * @param goodsId   所购商品
     * @param isPayNow  下单后是否立即支付
     * @param entity    下单对象：业务类型、设备序列号、车辆
     */
    public int createOrder(String goodsId, boolean isPayNow, LaunchOrderBean entity, final OderCallBack callBack) {
        // Checks happen before any map is built, so a -1 return means no request was sent and the
        // callback is never called.
        if (StringUtils.isEmpty(goodsId) || entity == null) {
            return -1;
        }
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("goods_id", goodsId);
        // The flag is sent as "1" or "0". The entity values are put in even when null, unlike the
        // null checks in the other createOrder.
        params.put("pay_now", isPayNow ? "1" : "0");
        params.put("business_type", String.valueOf(entity.getBusinessType()));
        params.put("serial_no", entity.getSerialNo());
        params.put("mine_car_id", entity.getMineCarId());
        params.put("order_type", entity.getOrderType());
        postServer(CREATE_ORDER, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                // The code is passed both as an int and, as a string, inside the VehicleInfoResult
                // alongside msg and data.
                callBack.protocalParserCallBack(code,
                        new VehicleInfoResult<String>(String.valueOf(code), msg, data));
            }
        });
        return 0;
    }

    /**
     * 执行远程控制指令：指令用服务器公钥（Base64 的 X.509 RSA 公钥）加密后发送。
     * 指令已发出时返回 true；公钥无效、加密失败时返回 false。
     */
    public boolean exCommandOrder(String mineCarId, String ctlNo, String deviceId, String businessType,
            String type, String command, String pubkey) {
        // Encryption runs first, so an empty command, an empty key or any crypto failure returns
        // false before anything is sent.
        String encrypted = encryptCommand(command, pubkey);
        if (encrypted == null) {
            return false;
        }
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("mine_car_id", mineCarId);
        params.put("ctl_no", ctlNo);
        params.put("device_id", deviceId);
        params.put("business_type", businessType);
        params.put("type", type);
        params.put("command", encrypted);
        // No reply callback is given, so true only means the request was handed off, not that the
        // command ran.
        postServer(EX_COMMAND_ORDER, params, null);
        return true;
    }

    /**
     * Returns the Base64 ciphertext of the UTF-8 command, or null on empty input or on any
     * exception, including a bad Base64 key or an invalid key spec.
     */
    private static String encryptCommand(String command, String pubkey) {
        if (StringUtils.isEmpty(command) || StringUtils.isEmpty(pubkey)) {
            return null;
        }
        try {
            // The key must be Base64 text of an X.509 SubjectPublicKeyInfo structure, which
            // X509EncodedKeySpec expects.
            byte[] keyBytes = Base64.decode(pubkey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11. With a
            // 2048-bit key that is 256 − 11 = 245 bytes, and a longer command makes doFinal throw,
            // so null is returned.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // NO_WRAP keeps the Base64 output on a single line, with no line breaks inside the
            // command parameter.
            return Base64.encodeToString(cipher.doFinal(command.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
