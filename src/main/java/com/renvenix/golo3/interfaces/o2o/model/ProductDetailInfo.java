/*
 * Serializable product detail model holding the price, stock, shop and combo data shown for one
 * product, with most string fields starting at a non-null default. Besides plain accessors, it
 * derives money values from the price string: getRedPacPrice applies the rebate percentage, and
 * getMember_use_hongbao and getUse_hongbao turn a limit string into an amount, where a limit of -1
 * yields the full price. Each parses with Float.valueOf and falls back to zero when parsing fails.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subitem;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductDetailInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across compatible class changes; changing
     * it makes earlier serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 4610904863888190807L;

    /**
     * Like most string fields here, it starts non-null (product_name "", limit_inventory "-1",
     * saled_count "0", shop_count "1"), so callers see a default rather than null until a setter
     * stores null.
     */
    private String product_id = "";

    private String product_name = "";

    private String img_url;

    /*** 商家信息 */
    private List<BusinessBean> shop_info = null;

    /*** 市场价 */
    private String market_price = "";

    /*** 卖价（苹果价格） */
    private String price = "";

    private int type;

    private boolean isBind = false;

    /**
     * 产品限制的库存状态
     */
    private String limit_inventory = "-1";

    /**
     * 已售数量
     */
    private String saled_count = "0";

    /**
     * 联系方式
     */
    private String contact_phone = "";

    /**
     * 还剩多少份
     */
    private String surplus = "";

    /**
     * 简介
     */
    private String description = "";

    /**
     * 限制商品使用的条件
     */
    private LinkedHashMap<String, String> limit_used = null;

    /*** 规则说明 */
    private String general_rules = "";

    private String adapt_auto = "";

    /**
     * Holds instances of this same class, so serializing one product also serializes every
     * recommended product; the elements of this list, shop_info and combo_item must all be
     * Serializable for that to succeed.
     */
    private List<ProductDetailInfo> recommend_list = null;

    /*** 商户数量 */
    private String shop_count = "1";

    private String status = "0";

    /*** 是否是组合套餐 1,是，0,不是 */
    private String is_combo = "0";

    /*** 组合服务数组 */
    private List<Subitem> combo_item;

    /*** 是否有超诊机构支持 */
    private String is_golo;

    private String grade;
    /*** 预约车牌商家服务项目类型   是否可以直接支付*/
    private String need_pay = "0";
    /*** 是否需要预约    */
    private String need_subscribe = "0";
    /*** 预约车牌商家服务项目类型   参考流程*/
    private String service_process;
    /**
     * Public and also reachable through getRebate and setRebate; getRedPacPrice treats it as a
     * percentage of price, so 5 means 5%.
     */
    public float rebate;
    public float brokerage;
    /**
     * 商品红包限制比例或额度
     */
    private String hongbaoLimit;

    /**
     * 成员通过极客分享 可以使用的redpac 限制额度或者比例
     */
    private String member_rebate_limit;
    /**
     * 会员通过默认分享链接 可以使用的redpac 限制额度或者比例
     */
    private String rebate_limit;


    public float getRedPacPrice() {

        // Parses price and multiplies by rebate/100: price "200" with rebate 5 gives 200 × 0.05 =
        // 10.0. An empty, null or non-numeric price throws inside the try, and the method returns
        // 0.
        try {
            return Float.valueOf(this.price) * (rebate / 100f);
        } catch (Exception e) {
        }
        return 0f;
    }

    public float getRebate() {
        return rebate;
    }

    public void setRebate(float rebate) {
        this.rebate = rebate;
    }

    public float getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(float brokerage) {
        this.brokerage = brokerage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLimit_inventory() {
        return limit_inventory;
    }

    public void setLimit_inventory(String limit_inventory) {
        this.limit_inventory = limit_inventory;
    }

    public String getSaled_count() {
        return saled_count;
    }

    public void setSaled_count(String saled_count) {
        this.saled_count = saled_count;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGeneral_rules() {
        return general_rules;
    }

    public void setGeneral_rules(String general_rules) {
        this.general_rules = general_rules;
    }

    public List<ProductDetailInfo> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<ProductDetailInfo> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public LinkedHashMap<String, String> getLimit_used() {
        return limit_used;
    }

    public void setLimit_used(LinkedHashMap<String, String> limit_used) {
        this.limit_used = limit_used;
    }

    public String getAdapt_auto() {
        return adapt_auto;
    }

    public void setAdapt_auto(String adapt_auto) {
        this.adapt_auto = adapt_auto;
    }

    public List<BusinessBean> getShop_info() {
        return shop_info;
    }

    public void setShop_info(List<BusinessBean> shop_info) {
        this.shop_info = shop_info;
    }

    public String getShop_count() {
        return shop_count;
    }

    public void setShop_count(String shop_count) {
        this.shop_count = shop_count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_combo() {
        return is_combo;
    }

    public void setIs_combo(String is_combo) {
        this.is_combo = is_combo;
    }

    public List<Subitem> getCombo_item() {
        return combo_item;
    }

    public void setCombo_item(List<Subitem> combo_item) {
        this.combo_item = combo_item;
    }

    public String getIs_golo() {
        return is_golo;
    }

    public void setIs_golo(String is_golo) {
        this.is_golo = is_golo;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(String need_pay) {
        this.need_pay = need_pay;
    }

    public String getNeed_subscribe() {
        return need_subscribe;
    }

    public void setNeed_subscribe(String need_subscribe) {
        this.need_subscribe = need_subscribe;
    }

    public String getService_process() {
        return service_process;
    }

    public void setService_process(String service_process) {
        this.service_process = service_process;
    }

    public String getHongbaoLimit() {
        return hongbaoLimit;
    }

    public void setHongbaoLimit(String hongbaoLimit) {
        this.hongbaoLimit = hongbaoLimit;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setIsBind(boolean bind) {
        isBind = bind;
    }

    public String getMember_rebate_limit() {
        return member_rebate_limit;
    }

    public void setMember_rebate_limit(String member_rebate_limit) {
        this.member_rebate_limit = member_rebate_limit;
    }

    public String getRebate_limit() {
        return rebate_limit;
    }

    public void setRebate_limit(String rebate_limit) {
        this.rebate_limit = rebate_limit;
    }

    /**
     * 成员通过极客分享 可以使用的redpac 额度限制
     *
     * @return
     */
    public String getMember_use_hongbao() {
        // Parses member_rebate_limit: 0 stays 0, -1 is replaced by the parsed price, and any other
        // value is returned as parsed. With a limit of "-1" and price "88" the result is "88.0";
        // with "30" it is "30.0", since String.valueOf(float) always prints a decimal part.
        try {
            float val = Float.valueOf(getMember_rebate_limit());
            if (val == 0) {
                val = 0;
            } else if (val == -1) {
                val = Float.valueOf(getPrice()); //全部
            }
            return String.valueOf(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the limit is null or not a number, or when the limit is -1 and the price
        // is; String.valueOf(0.00) yields "0.0".
        return String.valueOf(0.00);
    }

    /**
     * 成员通过默认链接 可以使用的红包额度
     *
     * @return
     */
    public String getUse_hongbao() {
        // Same rules as getMember_use_hongbao but reads rebate_limit: a rebate_limit of "-1" with
        // price "120" gives "120.0", and a null rebate_limit falls through to "0.0".
        try {
            float val = Float.valueOf(getRebate_limit());
            if (val == 0) {
                val = 0;
            } else if (val == -1) {
                val = Float.valueOf(getPrice()); //全部
            }
            return String.valueOf(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(0.00);
    }
}
