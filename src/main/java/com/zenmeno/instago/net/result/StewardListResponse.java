/*
 * Holds one decoded reply that carries a list of steward roles: two integer codes, a message and a
 * list of DataBean rows, each row describing one role with its texts, images, colour, status,
 * share and audit fields. Every field is plain state behind getters and setters with no checks or
 * copies, so a reader sees exactly what was last stored. Both classes implement Serializable, so a
 * reply or a single row can be written out as a whole. DataBean also has a boolean flag that no
 * constructor argument fills.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;
import java.util.List;

public class StewardListResponse implements Serializable {

    /**
     * errcode and retcode are separate ints that stay at 0 when nothing sets them, so a zero
     * cannot tell an absent code from a real zero.
     */
    private int errcode;
    private String message;
    private int retcode;
    /**
     * Stays null until setData runs, so callers reading it should expect null as well as an empty
     * list.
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this reply.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Builds the text by concatenation. The list part comes from the list's own toString, which
     * calls DataBean.toString for each row, and a null message or list prints as "null".
     */
    @Override
    public String toString() {
        return "StewardListResponse{" +
                "errcode=" + errcode +
                ", message='" + message + '\'' +
                ", retcode=" + retcode +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so a row can be created and serialized without any StewardListResponse
     * instance behind it.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String stewardRoleId;
        private String stewardRoleNo;
        private String stewardRoleName;
        private String stewardRoleDesc;
        private String stewardRoleBgcolor;
        private String stewardRoleStatus;
        private String stewardRoleDutyDesc;
        /**
         * Kept as text like every other field here, so any arithmetic on it needs an explicit
         * parse by the caller.
         */
        private String stewardRoleDividedPer;
        private String stewardRoleImg;
        /**
         * Also text, so ordering rows by this value with String comparison puts "10" before "9";
         * parse it to a number first when numeric order is meant.
         */
        private String stewardRoleSort;
        private String createUser;
        private String createTime;
        private String updateUser;
        private String updateTime;
        private String stewardRoleSelectedImg;
        private String stewardRoleAvatarImg;
        /**
         * Not set by the constructor, so each new row starts at false, and setFlag is the only way
         * to change it here.
         */
        private boolean flag;

        /**
         * The only constructor takes all seventeen text fields in declaration order and leaves
         * flag at false. With no no-argument constructor, any code building rows must pass every
         * value, null included. All arguments are Strings, so a swapped pair still compiles and
         * silently fills the wrong fields.
         */
        public DataBean(String id, String stewardRoleId, String stewardRoleNo, String stewardRoleName, String stewardRoleDesc, String stewardRoleBgcolor, String stewardRoleStatus, String stewardRoleDutyDesc, String stewardRoleDividedPer, String stewardRoleImg, String stewardRoleSort, String createUser, String createTime, String updateUser, String updateTime, String stewardRoleSelectedImg, String stewardRoleAvatarImg) {
            this.id = id;
            this.stewardRoleId = stewardRoleId;
            this.stewardRoleNo = stewardRoleNo;
            this.stewardRoleName = stewardRoleName;
            this.stewardRoleDesc = stewardRoleDesc;
            this.stewardRoleBgcolor = stewardRoleBgcolor;
            this.stewardRoleStatus = stewardRoleStatus;
            this.stewardRoleDutyDesc = stewardRoleDutyDesc;
            this.stewardRoleDividedPer = stewardRoleDividedPer;
            this.stewardRoleImg = stewardRoleImg;
            this.stewardRoleSort = stewardRoleSort;
            this.createUser = createUser;
            this.createTime = createTime;
            this.updateUser = updateUser;
            this.updateTime = updateTime;
            this.stewardRoleSelectedImg = stewardRoleSelectedImg;
            this.stewardRoleAvatarImg = stewardRoleAvatarImg;
        }

        public String getStewardRoleAvatarImg() {
            return stewardRoleAvatarImg;
        }

        public void setStewardRoleAvatarImg(String stewardRoleAvatarImg) {
            this.stewardRoleAvatarImg = stewardRoleAvatarImg;
        }

        public String getStewardRoleSelectedImg() {
            return stewardRoleSelectedImg;
        }

        public void setStewardRoleSelectedImg(String stewardRoleSelectedImg) {
            this.stewardRoleSelectedImg = stewardRoleSelectedImg;
        }

        public boolean getFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStewardRoleId() {
            return stewardRoleId;
        }

        public void setStewardRoleId(String stewardRoleId) {
            this.stewardRoleId = stewardRoleId;
        }

        public String getStewardRoleNo() {
            return stewardRoleNo;
        }

        public void setStewardRoleNo(String stewardRoleNo) {
            this.stewardRoleNo = stewardRoleNo;
        }

        public String getStewardRoleName() {
            return stewardRoleName;
        }

        public void setStewardRoleName(String stewardRoleName) {
            this.stewardRoleName = stewardRoleName;
        }

        public String getStewardRoleDesc() {
            return stewardRoleDesc;
        }

        public void setStewardRoleDesc(String stewardRoleDesc) {
            this.stewardRoleDesc = stewardRoleDesc;
        }

        public String getStewardRoleBgcolor() {
            return stewardRoleBgcolor;
        }

        public void setStewardRoleBgcolor(String stewardRoleBgcolor) {
            this.stewardRoleBgcolor = stewardRoleBgcolor;
        }

        public String getStewardRoleStatus() {
            return stewardRoleStatus;
        }

        public void setStewardRoleStatus(String stewardRoleStatus) {
            this.stewardRoleStatus = stewardRoleStatus;
        }

        public String getStewardRoleDutyDesc() {
            return stewardRoleDutyDesc;
        }

        public void setStewardRoleDutyDesc(String stewardRoleDutyDesc) {
            this.stewardRoleDutyDesc = stewardRoleDutyDesc;
        }

        public String getStewardRoleDividedPer() {
            return stewardRoleDividedPer;
        }

        public void setStewardRoleDividedPer(String stewardRoleDividedPer) {
            this.stewardRoleDividedPer = stewardRoleDividedPer;
        }

        public String getStewardRoleImg() {
            return stewardRoleImg;
        }

        public void setStewardRoleImg(String stewardRoleImg) {
            this.stewardRoleImg = stewardRoleImg;
        }

        public String getStewardRoleSort() {
            return stewardRoleSort;
        }

        public void setStewardRoleSort(String stewardRoleSort) {
            this.stewardRoleSort = stewardRoleSort;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Prints fifteen of the fields and leaves out stewardRoleSelectedImg, stewardRoleAvatarImg
         * and flag. The text opens with "StewardListResponse{", the same prefix the outer reply
         * prints, so inside the reply's output each row appears as a nested
         * StewardListResponse{...} block.
         */
        @Override
        public String toString() {
            return "StewardListResponse{" +
                    "id='" + id + '\'' +
                    ", stewardRoleId='" + stewardRoleId + '\'' +
                    ", stewardRoleNo='" + stewardRoleNo + '\'' +
                    ", stewardRoleName='" + stewardRoleName + '\'' +
                    ", stewardRoleDesc='" + stewardRoleDesc + '\'' +
                    ", stewardRoleBgcolor='" + stewardRoleBgcolor + '\'' +
                    ", stewardRoleStatus='" + stewardRoleStatus + '\'' +
                    ", stewardRoleDutyDesc='" + stewardRoleDutyDesc + '\'' +
                    ", stewardRoleDividedPer='" + stewardRoleDividedPer + '\'' +
                    ", stewardRoleImg='" + stewardRoleImg + '\'' +
                    ", stewardRoleSort='" + stewardRoleSort + '\'' +
                    ", createUser='" + createUser + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", updateUser='" + updateUser + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }
    }
}
