/*
 * Holds one task description entry as strings: its id, content, an earnings proportion and a
 * steward role description. Getters and setters are plain, with no checks, and fields start null
 * because only the default constructor exists.
 */
package com.zenmeno.instago.net.result;

public class TaskDescriptionData {

    /**
     * Declared apart from the other three fields but an ordinary member like them; field order has
     * no effect on behaviour here.
     */
    private String stewardRoleDesc;

    public String getStewardRoleDesc() {
        return stewardRoleDesc;
    }

    public void setStewardRoleDesc(String stewardRoleDesc) {
        this.stewardRoleDesc = stewardRoleDesc;
    }

    private String missionDescId;
    private String missionDescContent;
    private String earningsProportion;

    public String getMissionDescId() {
        return missionDescId;
    }

    public void setMissionDescId(String missionDescId) {
        this.missionDescId = missionDescId;
    }

    public String getMissionDescContent() {
        return missionDescContent;
    }

    public void setMissionDescContent(String missionDescContent) {
        this.missionDescContent = missionDescContent;
    }

    public String getEarningsProportion() {
        return earningsProportion;
    }

    public void setEarningsProportion(String earningsProportion) {
        this.earningsProportion = earningsProportion;
    }
}
