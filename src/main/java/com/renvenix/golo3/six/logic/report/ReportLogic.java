/*
 * Loads the report list page by page from the server and merges every page into one list sorted
 * newest first. Each request sends the time of the oldest item held as its cursor. Results are
 * announced through fireEvent under REPORT_REQUEST and then read with getReportItems. clear
 * empties the list, so the next request starts again from "0".
 */
package com.renvenix.golo3.six.logic.report;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReportLogic extends BaseLogic {
    public static final int REPORT_REQUEST = 1;
    private List<ReportItem> reportItems;

    public ReportLogic(Context cxt) {
        super(cxt);
    }

    /**
     * Writes "time" into the caller's map, so params must be non-null and mutable.
     */
    public void getReport(Map<String, String> params) {
        if (reportItems == null || reportItems.isEmpty()) {
            params.put("time", "0");
        } else {
            // The list is sorted descending by time, so the last item is the oldest; with items at
            // 300, 200 and 100 the request sends time 100.
            params.put("time", String.valueOf(reportItems.get(reportItems.size() - 1).getTime()));
        }
        goloInterface.getServer(InterfaceConfig.REPORT_LIST, params, new BaseInterface.HttpResponseEntityCallBack<List<ReportItem>>() {
            @Override
            public void onResponse(int status, String msg, List<ReportItem> entity) {
                if (status == 0) {
                    // A successful but empty page fires -9996 and returns, so only one event goes
                    // out for it.
                    if (entity == null || entity.isEmpty()) {
                        fireEvent(REPORT_REQUEST, String.valueOf(-9996), msg);
                        return;
                    } else {
                        if (reportItems == null) {
                            // The first page's list becomes the held list, and later pages are
                            // added to it.
                            reportItems = entity;
                        } else {
                            reportItems.addAll(entity);
                        }
                        Collections.sort(reportItems);
                    }
                }
                // Fires the server status on failure, and "0" after a page was merged and sorted.
                fireEvent(REPORT_REQUEST, String.valueOf(status), msg);

            }
        });
    }

    public void getLastReportInfo(Map<String, String> params, final BaseInterface.HttpResponseEntityCallBack<ReportItem> callBack) {
        goloInterface.getServer(InterfaceConfig.LAST_REPORT, params, new BaseInterface.HttpResponseEntityCallBack<ReportItem>() {
            @Override
            public void onResponse(int status, String msg, ReportItem entity) {
                callBack.onResponse(status, msg, entity);
            }
        });
    }

    public List<ReportItem> getReportItems() {
        return reportItems;
    }

    public void clear() {
        if (reportItems != null) {
            reportItems.clear();
        }
    }
}
