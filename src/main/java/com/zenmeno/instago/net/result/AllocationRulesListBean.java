/*
 * Holds a platform ratio and a list of assign-rule entries, stored and returned as given with no
 * parsing or defaults.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class AllocationRulesListBean {


    /**
     * Text, not a number, so callers must parse it.
     */
    private String platformRatio;
    private List<AssignRulesBean> assignRules;

    public String getPlatformRatio() {
        return platformRatio;
    }

    public void setPlatformRatio(String platformRatio) {
        this.platformRatio = platformRatio;
    }

    public List<AssignRulesBean> getAssignRules() {
        return assignRules;
    }

    public void setAssignRules(List<AssignRulesBean> assignRules) {
        this.assignRules = assignRules;
    }
}
