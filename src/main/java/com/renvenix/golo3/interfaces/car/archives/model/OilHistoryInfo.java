/*
 * Holds one refuelling record as strings plus a cached timestamp. getTime derives that timestamp
 * from the date text on first use, unless setTime has already supplied one.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 加油历史数据
 *
 */
public class OilHistoryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String add_date;

    private String oil_price;

    private String oil_number;

    private String total_price;

    private String remark;

    private long mTime;// 时间

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getOil_price() {
        return oil_price;
    }

    public void setOil_price(String oil_price) {
        this.oil_price = oil_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOil_number() {
        return oil_number;
    }

    public void setOil_number(String oil_number) {
        this.oil_number = oil_number;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳，未设置时由添加日期解析得到
     */
    public long getTime() {
        // Zero means the timestamp is not yet known, and parsing runs only while the cache is
        // zero. A failed parse is therefore retried on every call, and setTime(0) brings parsing
        // back. Later changes to add_date do not refresh a cached value.
        if (mTime == 0 && add_date != null) {
            // The pattern is picked by the separator: "2016-03-05" is read as yyyy-MM-dd, and text
            // without a dash, such as "03/05/2016", as MM/dd/yyyy. The result is midnight of that
            // day in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat(add_date.contains("-") ? "yyyy-MM-dd"
                    : "MM/dd/yyyy", Locale.getDefault());

            try {
                mTime = format.parse(add_date).getTime();
            } catch (ParseException e) {
                // On a parse error the trace is printed, the cache stays 0, and 0 is returned.
                e.printStackTrace();
            }
        }
        return mTime;
    }

    /**
     * 设置时间戳
     *
     * @param time 时间戳
     */
    public void setTime(long time) {
        mTime = time;
    }

}
