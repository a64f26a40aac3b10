/*
 * Holds one decoded reply listing tasks: two integer codes, a message and a list of DataBean rows.
 * Each row gives a task id, steward role images and name, start and end times, description and
 * status. The outer class and the rows keep plain state behind getters and setters with no checks
 * or copies. DataBean is an inner class, so every row is tied to an enclosing TaskListResponse
 * instance.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;
import java.util.List;

public class TaskListResponse implements Serializable {

    private int errcode;
    private String message;
    private int retcode;
    /**
     * Null until setData stores a list. getData hands back that same list, so changes made through
     * it show up here.
     */
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The data part prints through the list's toString, which calls DataBean.toString for each
     * row; null fields print as "null".
     */
    @Override
    public String toString() {
        return "TaskListResponse{" +
                "errcode=" + errcode +
                ", message='" + message + '\'' +
                ", retcode=" + retcode +
                ", data=" + data +
                '}';
    }

    /**
     * Not static: each row holds a hidden reference to its enclosing TaskListResponse. Building
     * one outside this class needs reply.new DataBean(...), and serializing a row also writes that
     * enclosing reply.
     */
    public class DataBean implements Serializable {

        private String missionId;
        private String stewardRoleImg;
        private String stewardRoleName;
        private String startTime;
        private String endTime;
        private String missionDescContent;
        private String missionStatus;
        private String missionStatusDes;

        /**
         * The only constructor takes all nine fields, with the avatar image last; every argument
         * is a String, so callers must keep this exact order.
         */
        public DataBean(String missionId, String stewardRoleImg, String stewardRoleName, String startTime, String endTime, String missionDescContent, String missionStatus, String missionStatusDes, String stewardRoleAvatarImg) {
            this.missionId = missionId;
            this.stewardRoleImg = stewardRoleImg;
            this.stewardRoleName = stewardRoleName;
            this.startTime = startTime;
            this.endTime = endTime;
            this.missionDescContent = missionDescContent;
            this.missionStatus = missionStatus;
            this.missionStatusDes = missionStatusDes;
            this.stewardRoleAvatarImg = stewardRoleAvatarImg;
        }

        public String getStewardRoleAvatarImg() {
            return stewardRoleAvatarImg;
        }

        public void setStewardRoleAvatarImg(String stewardRoleAvatarImg) {
            this.stewardRoleAvatarImg = stewardRoleAvatarImg;
        }

        /**
         * Declared after the constructor that assigns it; instance fields are visible anywhere in
         * the class body, so the position has no effect.
         */
        private String stewardRoleAvatarImg;

        public String getMissionId() {
            return missionId;
        }

        public void setMissionId(String missionId) {
            this.missionId = missionId;
        }

        public String getStewardRoleImg() {
            return stewardRoleImg;
        }

        public void setStewardRoleImg(String stewardRoleImg) {
            this.stewardRoleImg = stewardRoleImg;
        }

        public String getStewardRoleName() {
            return stewardRoleName;
        }

        public void setStewardRoleName(String stewardRoleName) {
            this.stewardRoleName = stewardRoleName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getMissionDescContent() {
            return missionDescContent;
        }

        public void setMissionDescContent(String missionDescContent) {
            this.missionDescContent = missionDescContent;
        }

        public String getMissionStatus() {
            return missionStatus;
        }

        public void setMissionStatus(String missionStatus) {
            this.missionStatus = missionStatus;
        }

        public String getMissionStatusDes() {
            return missionStatusDes;
        }

        public void setMissionStatusDes(String missionStatusDes) {
            this.missionStatusDes = missionStatusDes;
        }

        /**
         * Prints eight fields, leaving out stewardRoleAvatarImg.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "missionId='" + missionId + '\'' +
                    ", stewardRoleImg='" + stewardRoleImg + '\'' +
                    ", stewardRoleName='" + stewardRoleName + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", missionDescContent='" + missionDescContent + '\'' +
                    ", missionStatus='" + missionStatus + '\'' +
                    ", missionStatusDes='" + missionStatusDes + '\'' +
                    '}';
        }
    }
}
