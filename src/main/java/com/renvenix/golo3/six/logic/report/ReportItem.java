/*
 * Holds one report entry and adapts it for display. It builds a load URL that depends on the
 * report type, formats the time, and orders items so that newer entries come first. ReportLogic
 * sorts its list with that order and reads the last item's time as a paging cursor.
 */
package com.renvenix.golo3.six.logic.report;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

import java.io.Serializable;

public class ReportItem implements Comparable<ReportItem>, Serializable {
    private String type;
    private String title;
    private long time;
    private String report_url;
    private String logo_url;
    /**
     * Report kinds as their wire codes; ALL carries "0" rather than its own name.
     */
    public enum  Type{
        G("G"),R("R"),A("A"),X("X"),T("T"),C("C"),ALL("0");
        String type;
        Type(String type){
            this.type = type;
        }

        public String getType() {
            return type;
        }
    };

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getReport_url() {
        return report_url;
    }

    /**
     * Only non-empty URLs are rewritten, and the type is compared ignoring case. Type G gets
     * appType=push appended with '&' and is then passed through Utils.staticsSkipUrl. Type A gets
     * the current user id and app id appended as a new '?' query. Any other type returns
     * report_url unchanged.
     */
    public String getLoadUrl() {
        if (!StringUtils.isEmpty(report_url)) {
            if (type.equalsIgnoreCase(Type.G.getType())) {
                return Utils.staticsSkipUrl(report_url + "&appType=push");
            } else if (type.equalsIgnoreCase(Type.A.getType())) {
                return report_url + "?golo_user_id=" + UserInfoManager.getInstance().getUserId() + "&app_id=" + ApplicationConfig.appInfo.app_id;
            }
        }
        return report_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String getLogo_url() {
        return logo_url;
    }

    /**
     * Multiplies time by 1000 before formatting, so time is held in seconds.
     */
    public String getShowTime() {
        return DateUtil.getYmdhm(time * 1000);
    }

    @Override
    public int compareTo(ReportItem another) {
        // The arguments are reversed to sort descending: items with times 200 and 100 order as
        // 200, then 100.
        return Long.compare(another.time, time);
    }


}
