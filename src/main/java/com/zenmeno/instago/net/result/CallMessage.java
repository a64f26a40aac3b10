/*
 * Holds two phone numbers, mobile and customerMobile, and a list of vehicle types. Each type is a
 * TypeNameBean that pairs a companyVehicleTypeId with a brandName. Accessors only read and write
 * the fields, so any choice between the two numbers is made by callers.
 */
package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 网约车车型与客服电话
 */
public class CallMessage implements Serializable {
    private String mobile;
    private String customerMobile;
    /**
     * The list is stored and returned by reference, so changes through the getter's result show up
     * in this object. It is null until set.
     */
    private List<TypeNameBean> typeName;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public List<TypeNameBean> getTypeName() {
        return typeName;
    }

    public void setTypeName(List<TypeNameBean> typeName) {
        this.typeName = typeName;
    }

    /**
     * Static nested entry type, so list elements can be created without a CallMessage instance.
     */
    public static class TypeNameBean implements Serializable {
        private String companyVehicleTypeId;
        private String brandName;

        public String getCompanyVehicleTypeId() {
            return companyVehicleTypeId;
        }

        public void setCompanyVehicleTypeId(String companyVehicleTypeId) {
            this.companyVehicleTypeId = companyVehicleTypeId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}
