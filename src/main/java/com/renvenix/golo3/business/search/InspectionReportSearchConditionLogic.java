/*
 * Serves vehicle inspection report search conditions from the report key, but always reports
 * version 0, so each successful server response overwrites the cache.
 */
package com.renvenix.golo3.business.search;

import com.renvenix.golo3.config.InterfaceConfig;

/**
 * 年检报告条件搜索逻辑
 */
public class InspectionReportSearchConditionLogic extends SearchConditionBaseLogic {
    public InspectionReportSearchConditionLogic(){
        super();
        key = InterfaceConfig.REPORT_SEARCH_VEHICLE_REPORT_LABLE;
    }

    @Override
    public int getSearchConditionVer() {
        return 0;
    }
}
