/*
 * Holds a channel 31 result using TrafficEntity3's fields. flowOver is read as already in
 * megabytes and rounded to one decimal, for example "12.34" gives 12.3. The end date comes from
 * simCardEndDate, and it is used only when usedEndDate holds a value.
 */
package com.renvenix.golo3.six.logic.traffic.entity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 流量查询 31 渠道 model
 *
 */
public class TrafficEntity31 extends TrafficEntity3 {

    private String internetSimCarSate;
    private String pages;
    private String tag;

    public void setInternetSimCarSate(String internetSimCarSate) {
        this.internetSimCarSate = internetSimCarSate;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public float getFlowOver() {
        DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        String valueStr =  flowOver;
        String format1 = format.format(Double.parseDouble(valueStr));
        return Float.parseFloat(format1);
    }

    @Override
    public String getFlowEndDate() {
        String checkEndData = checkEndData(usedEndDate);
        if (checkEndData.equals("0")) {
            // Throws if simCardEndDate is null or shorter than ten characters.
            return simCardEndDate.substring(0,10);
        }
        return checkEndData;
    }
}
