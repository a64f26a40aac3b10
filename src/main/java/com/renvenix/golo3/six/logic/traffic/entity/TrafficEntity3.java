/*
 * Holds a traffic result for channels 1, 2, 3 and 33, and is also the base of the channel 31
 * model. Flow amounts arrive as a string or a long and are divided by 1024*1024 in getData. At or
 * above that divisor the full float quotient is kept, one decimal is kept just below it, and small
 * or negative values become 0. The end date string is cut into 4, 2 and 2 character groups joined
 * with dashes. Only counts of 4, 6 and 8 characters are copied when the string is longer than each
 * count.
 */
package com.renvenix.golo3.six.logic.traffic.entity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 流量查询的model
 *
 */
public class TrafficEntity3 extends TrafficEntity {

    /**
     * The divisor for all flow values here: 1048576 raw units give 1.
     */
    static final int M = 1024 * 1024;
    /**
     * 本地国内剩余量
     */
    private int countryOver;
    protected String flowOver;//剩余流量

    private String usedFlow;//已用流量

    protected String usedEndDate;


    /**
     * 过期时间
     */
    private String flowEndDate;
    private String flowStartDate;
    protected String simCardEndDate;


    /**
     * 当前省剩余量
     */
    private long provinceOver = -1;


    private String simCardMoney;
    private String simCardStartDate;
    private String usedStartDate;


    public int getCountryOver() {
        return countryOver;
    }


    public void setFlowOver(String flowOver) {
        this.flowOver = flowOver;
    }

    public void setUsedFlow(String usedFlow) {
        this.usedFlow = usedFlow;
    }


    public void setFlowEndDate(String flowEndDate) {
        this.flowEndDate = flowEndDate;
    }

    public void setFlowStartDate(String flowStartDate) {
        this.flowStartDate = flowStartDate;
    }


    public void setSimCardEndDate(String simCardEndDate) {
        this.simCardEndDate = simCardEndDate;
    }

    public void setSimCardMoney(String simCardMoney) {
        this.simCardMoney = simCardMoney;
    }

    public void setSimCardStartDate(String simCardStartDate) {
        this.simCardStartDate = simCardStartDate;
    }


    public void setUsedStartDate(String usedStartDate) {
        this.usedStartDate = usedStartDate;
    }

    public void setUsedEndDate(String usedEndDate) {
        this.usedEndDate = usedEndDate;
    }


    public void setCountryOver(int countryOver) {
        this.countryOver = countryOver;
    }

    public void setProvinceOver(long provinceOver) {
        this.provinceOver = provinceOver;
    }


    @Override
    public float getProvinceOver() {
        return getData(provinceOver);
    }


    /**
     * flowOver is parsed as a double, so a null or non-numeric string throws instead of returning
     * 0.
     */
    @Override
    public float getFlowOver() {
        //返回剩余的流量 单位M
        return getData(Double.parseDouble(flowOver));

    }


    /**
     * M / 10.0 is 104857.6. So 2097152 gives 2.0, 524288 gives 0.5 after one-decimal rounding, and
     * 100000 gives 0.
     */
    private float getData(double data) {
        if (data > -1) {
            if (data >= M) {
                return (float) (data / M);
            } else if (data < M && data > M / 10.0) {
                // Locale.US keeps the decimal separator a dot, so Float.parseFloat can read the
                // formatted text back.
                DecimalFormat format = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                String valueStr = String.valueOf(data);
                String format1 = format.format(Double.parseDouble(valueStr) / M);
                return Float.parseFloat(format1);
            } else return 0;
        } else
            return 0;
    }

    @Override
    public String getFlowEndDate() {
        String checkEndData = checkEndData(flowEndDate);
        if (checkEndData.equals("0")) {
            int length = flowEndDate.length();
            StringBuffer buffer = new StringBuffer();
            // For example, "1234567890" gives "1234-56-78". An 8-character "12345678" gives
            // "1234-56", and 4 characters or fewer give "".
            if (length > 4) {
                buffer.append(flowEndDate.substring(0, 4));
            }

            if (length > 6) {
                buffer.append("-");
                buffer.append(flowEndDate.substring(4, 6));
            }

            if (length > 8) {
                buffer.append("-");
                buffer.append(flowEndDate.substring(6, 8));
            }
            return buffer.toString();
        }
        return checkEndData;

    }

}
