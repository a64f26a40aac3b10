package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * What an order is placed for: the business type, the device serial number and the car.
 * Built with {@link Builder}.
 */
public class LaunchOrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Order placed to be paid. */
    public static final String ORDER_TYPE_PAY = "pay";

    private String businessType;
    private String serialNo;
    private String mineCarId;
    private String orderType;

    public String getBusinessType() {
        return businessType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getMineCarId() {
        return mineCarId;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * Builds a LaunchOrderBean from the business type, serial number and car id.
     */
    public static class Builder {
        private final String businessType;
        private final String serialNo;
        private final String mineCarId;

        public Builder(String businessType, String serialNo, String mineCarId) {
            this.businessType = businessType;
            this.serialNo = serialNo;
            this.mineCarId = mineCarId;
        }

        /**
         * An order that is to be paid.
         */
        public LaunchOrderBean buildPayOrder() {
            LaunchOrderBean bean = new LaunchOrderBean();
            bean.businessType = businessType;
            bean.serialNo = serialNo;
            bean.mineCarId = mineCarId;
            bean.orderType = ORDER_TYPE_PAY;
            return bean;
        }
    }
}
