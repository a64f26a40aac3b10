/*
 * Holds a channel 34 result in public string fields that mirror the reply, each with a setter.
 * Only datausage_curremaining, package_expired_time and datausage_expired_time feed the shown
 * methods. Remaining flow is parsed as a whole number and converted by this class's own getData.
 * Both expiry methods read their value as seconds, multiply by 1000, and format the result with
 * DateUtil.getDate. Empty or "0" values give "".
 */
package com.renvenix.golo3.six.logic.traffic.entity;

import com.renvenix.golo3.tools.DateUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 流量查询 34 渠道 model
 *
 */
public class TrafficEntity34 extends TrafficEntity {
    /**
     * A separate copy of the same 1024*1024 divisor, since this class does not extend
     * TrafficEntity3.
     */
    static final int M = 1024 * 1024;
    public String sim;
    public String simstate;
    public String dateactivated;
    public String annualFee;
    public String service_expired_time;
    public String packagename;
    public String packageprice;

    public String datausage_curremaining;// 剩余量
    public String countflow;
    public String using_service_package;
    public String datausage_expired_time;
    public String usedFlow;
    public String package_expired_time;

    public String monthToDateUsage; //本月使用量
    public String using_service_expired_time;
    public String type;
    public String packageCountFlow;
    public String isshowflow;


    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setSimstate(String simstate) {
        this.simstate = simstate;
    }

    public void setDateactivated(String dateactivated) {
        this.dateactivated = dateactivated;
    }

    public void setService_expired_time(String service_expired_time) {
        this.service_expired_time = service_expired_time;
    }

    public void setUsing_service_package(String using_service_package) {
        this.using_service_package = using_service_package;
    }


    public void setDatausage_curremaining(String datausage_curremaining) {
        this.datausage_curremaining = datausage_curremaining;
    }


    public void setDatausage_expired_time(String datausage_expired_time) {
        this.datausage_expired_time = datausage_expired_time;
    }


    public void setUsing_service_expired_time(String using_service_expired_time) {
        this.using_service_expired_time = using_service_expired_time;
    }


    public void setPackage_expired_time(String package_expired_time) {
        this.package_expired_time = package_expired_time;
    }


    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setPackageprice(String packageprice) {
        this.packageprice = packageprice;
    }

    public void setMonthToDateUsage(String monthToDateUsage) {
        this.monthToDateUsage = monthToDateUsage;
    }

    public void setAnnualFee(String annualFee) {
        this.annualFee = annualFee;
    }

    public void setUsedFlow(String usedFlow) {
        this.usedFlow = usedFlow;
    }

    public void setCountflow(String countflow) {
        this.countflow = countflow;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPackageCountFlow(String packageCountFlow) {
        this.packageCountFlow = packageCountFlow;
    }

    public void setIsshowflow(String isshowflow) {
        this.isshowflow = isshowflow;
    }

    @Override
    public float getFlowOver() {
        // Long.parseLong throws on null or on a decimal string such as "1.5".
        return getData(Long.parseLong(datausage_curremaining));
    }

    /**
     * At or above M the value is divided as a float, so 1572864 gives 1.5. M / 10 is integer
     * division, 104857. Between that and M one decimal is kept, e.g. 524288 gives 0.5. Anything
     * else, negatives included, gives 0.
     */
    private float getData(long data) {
        if (data >= M) {
            // Casting before dividing makes this a float division, so fractions are kept.
            return (float) data / M;
        } else if (data < M && data > M / 10) {
            // Locale.US keeps the dot separator, so Float.parseFloat can parse the text.
            DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            String valueStr = String.valueOf(data);
            String format1 = format.format(Double.parseDouble(valueStr) /
                    (double) M);
            return Float.parseFloat(format1);
        } else return 0 * data;
    }

    @Override
    public String getFlowEndDate() {
        // The value is treated as seconds. For example, "1000" becomes 1000000 milliseconds before
        // it is formatted.
        String checkEndData = checkEndData(package_expired_time);
        if (checkEndData.equals("0")) {
            return DateUtil.getDate(Long.parseLong(package_expired_time) * 1000);
        }
        return checkEndData;

    }

    /**
     * Does the same as getFlowEndDate but reads datausage_expired_time. It is not an override, so
     * only callers holding a TrafficEntity34 can reach it.
     */
    public String getFlowEndDate1() {
        String checkEndData = checkEndData(datausage_expired_time);
        if (checkEndData.equals("0")) {
            return DateUtil.getDate(Long.parseLong(datausage_expired_time) * 1000);
        }
        return checkEndData;
    }
}
