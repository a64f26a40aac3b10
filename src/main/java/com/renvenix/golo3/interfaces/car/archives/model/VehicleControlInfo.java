/*
 * Carries two separate sets of feature data: the probation fields with control_items, and
 * trialState, trialDays, groups and enabled. Nothing here links one set to the other.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;

/**
 * 车联网数据
 *
 */
public class VehicleControlInfo {

    /**
     * 体验天数
     */
    public int probation_day;

    /**
     * 是否在体验中
     */
    public int is_probational;

    /**
     * 功能条目
     */
    public List<VehicleControlGroupInfo> control_items;


    /**
     * Despite its name, this fills control_items. The list is stored as given, not copied.
     */
    public void setVehicleControlGroupInfos(List<VehicleControlGroupInfo> control_items) {
        this.control_items = control_items;
    }

    public void setProbation_day(int probation_day) {
        this.probation_day = probation_day;
    }

    public void setIs_probational(int is_probational) {
        this.is_probational = is_probational;
    }

    private String hint;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Looks only at control_items and treats null and an empty list alike as empty; groups is not
     * checked.
     */
    public boolean itemIsEmpty() {
        return control_items == null || control_items.isEmpty();
    }

    private int trialState;
    private String trialDays;
    private List<VehicleControlGroup> groups;
    private boolean enabled;

    public int getTrialState() {
        return trialState;
    }

    public String getTrialDays() {
        return trialDays;
    }

    public List<VehicleControlGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<VehicleControlGroup> groups) {
        this.groups = groups;
    }

    public boolean isEnabled() {
        return enabled;
    }



    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTrialState(int trialState) {
        this.trialState = trialState;
    }
}
