/*
 * Carries the amounts for one order price, each as a String, together with a list of
 * OrderPricesBean entries, coupon details and guarantee fees with their detail text. Every
 * accessor reads or writes a single field with no conversion, so amounts must be parsed by
 * callers. getCouponId and getCouponMineId both return the couponMineId field, so one stored
 * coupon id is read under two names and has only one setter.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

/**
 * 描述： 订单金额
 */


public class OrderPriceData {

        /**
         * orderCostLease : 订单租金费用
         * orderCostInsurance : 保险费用
         * orderCostDeposit : 押金费用
         * orderCostTotal : 总费用
         */

        private String orderCostLease;
        private String orderCostInsurance;
        private String orderCostDeposit;
        private String orderCostTotal;
        /**
         * The list is stored by reference; the class neither copies it nor checks its elements.
         */
        private List<OrderPricesBean> orderPrices;
        private String couponMineId;//优惠券Id
        private String couponName;//优惠券名字
        /**
         * couponAmount and couponTitle are both text, and nothing here subtracts a coupon from
         * orderCostTotal, so a total of "300" with a coupon of "50" stays "300" unless the
         * producer already applied the coupon.
         */
        private String couponAmount;//优惠券价格
        /**
         * Both counts are kept as text; parse them, for example "3" to 3, before comparing
         * available against total coupons.
         */
        private String couponCount;//优惠券数量
        private String useCouponCount;//可用优惠券数量
        private String couponTitle;//优惠券抵扣金额
        /**
         * Each guarantee fee has a matching detail string; the detail for allGuaranteeService is
         * declared further down, after its accessors.
         */
        private String allGuaranteeService;//道路救援服务费
        private String platformGuaranteeFee;//平台手续费,平台保障费
        private String platformGuaranteeFeeDetail;//平台手续费详情

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getPlatformGuaranteeFeeDetail() {
        return platformGuaranteeFeeDetail;
    }

    public void setPlatformGuaranteeFeeDetail(String platformGuaranteeFeeDetail) {
        this.platformGuaranteeFeeDetail = platformGuaranteeFeeDetail;
    }

    public String getAllGuaranteeServiceDetail() {
        return allGuaranteeServiceDetail;
    }

    public void setAllGuaranteeServiceDetail(String allGuaranteeServiceDetail) {
        this.allGuaranteeServiceDetail = allGuaranteeServiceDetail;
    }

    /**
     * Java allows a field to be declared after the methods that use it; its placement has no
     * effect on behaviour.
     */
    private String allGuaranteeServiceDetail;//道路救援服务费详情

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public String getPlatformGuaranteeFee() {
        return platformGuaranteeFee;
    }

    public void setPlatformGuaranteeFee(String platformGuaranteeFee) {
        this.platformGuaranteeFee = platformGuaranteeFee;
    }

    public String getAllGuaranteeService() {
        return allGuaranteeService;
    }

    public void setAllGuaranteeService(String allGuaranteeService) {
        this.allGuaranteeService = allGuaranteeService;
    }

    public String getUseCouponCount() {
        return useCouponCount;
    }

    public void setUseCouponCount(String useCouponCount) {
        this.useCouponCount = useCouponCount;
    }

    /**
     * Returns couponMineId, the same value getCouponMineId gives; there is no separate coupon id
     * field, so setCouponMineId changes what both getters return.
     */
    public String getCouponId() {
        return couponMineId;
    }

        public String getCouponMineId() {
        return couponMineId;
    }

    public void setCouponMineId(String couponMineId) {
        this.couponMineId = couponMineId;
    }

        public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getOrderCostLease() {
            return orderCostLease;
        }

        public void setOrderCostLease(String orderCostLease) {
            this.orderCostLease = orderCostLease;
        }

        public String getOrderCostInsurance() {
            return orderCostInsurance;
        }

        public void setOrderCostInsurance(String orderCostInsurance) {
            this.orderCostInsurance = orderCostInsurance;
        }

        public String getOrderCostDeposit() {
            return orderCostDeposit;
        }

        public void setOrderCostDeposit(String orderCostDeposit) {
            this.orderCostDeposit = orderCostDeposit;
        }

        public String getOrderCostTotal() {
            return orderCostTotal;
        }

        public void setOrderCostTotal(String orderCostTotal) {
            this.orderCostTotal = orderCostTotal;
        }

        public List<OrderPricesBean> getOrderPrices() {
            return orderPrices;
        }

        public void setOrderPrices(List<OrderPricesBean> orderPrices) {
            this.orderPrices = orderPrices;
        }
    }
