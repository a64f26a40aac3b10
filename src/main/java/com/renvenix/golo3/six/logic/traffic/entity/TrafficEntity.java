/*
 * Base for the per-channel traffic results. It stores the channel code and the unlimited flag, and
 * defines defaults that subclasses override: remaining flow 0, and province flow -1 meaning there
 * is no province figure. The display methods build on those two values. They add "M" to the number
 * and style that suffix with a size and colour from ApplicationConfig resources. checkEndData
 * returns "0" as a marker that a date value is present, which subclasses use before formatting it.
 */
package com.renvenix.golo3.six.logic.traffic.entity;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 流量查询业务父类Model 统一管理流量实体
 *
 */
public class TrafficEntity
{
    public int chanel;
    public int is_unlimited_flow;

    public void setChanel(int chanel)
    {
        this.chanel = chanel;
    }

    public void setIs_unlimited_flow(int is_unlimited_flow)
    {
        this.is_unlimited_flow = is_unlimited_flow;
    }

    @Override
    public String toString() {
        return "TrafficEntity{" +
                "chanel=" + chanel +
                ", is_unlimited_flow=" + is_unlimited_flow +
                '}';
    }

    /**
     * These codes are compared with the reply's "chanel" value in queryTraffic to choose the
     * entity class.
     */
    public enum SIM_TYPE {

        TYPE1(1),
        TYPE2(2),
        TYPE3(3),
        TYPE31(31),
        TYPE33(33),
        TYPE34(34);

        public int getType() {
            return type;
        }

        public final int type;

       private SIM_TYPE(int type) {
            this.type = type;
        }
    }

    public float getFlowOver() {
        return 0;
    }

    public float getProvinceOver() {
        return -1;
    }

    /**
     * The province part is added only when it is non-negative. For example, province 2.5 and flow
     * 1.0 give 3.5, while province -1 gives just 1.0.
     */
    public float getAllRemainingFlow() {
        float provinceOver = getProvinceOver();
        if (provinceOver >= 0) {
            return provinceOver + getFlowOver();
        } else {
            return getFlowOver();
        }
    }

    public SpannableStringBuilder getShowAllRemainingFlow() {
        return getSpannable(getAllRemainingFlow() + "");
    }

    /**
     * Returns null when there is no province figure, so callers must check before showing it.
     */
    public SpannableStringBuilder getShowProvinceOver() {
        SpannableStringBuilder builder;
        if (getProvinceOver() >= 0) {
            builder = getSpannable(getProvinceOver() + "");
        } else {
            builder = null;
        }
        return builder;
    }

    public SpannableStringBuilder getShowFlowOver() {
        return getSpannable(getFlowOver() + "");
    }

    /**
     * Turns "3.5" into "3.5M", with only the "M" resized to the dp_14 dimension and coloured
     * six_content.
     */
    SpannableStringBuilder getSpannable(String str) {
        str = str + "M";
        SpannableText spannableText = new SpannableText(str);
        spannableText.getSizeSpannable((int) ApplicationConfig.resouce.getDimension
                (R.dimen.dp_14), "M").getColorSpannable(ContextCompat
                .getColor(ApplicationConfig.context, R.color.six_content), "M");
        return spannableText.builder();
    }

    /**
     * 返回流量过期时间
     */
    public String getFlowEndDate() {
        return null;

    }

    /**
     * The result is not the date itself. It is "" for null, empty or "0", and "0" for anything
     * else.
     */
    public String checkEndData(String data) {
        if (StringUtils.isEmpty(data) || data.equals("0")) {
            return "";
        }
        return "0";
    }
}
