/*
 * Wraps a list of steward entries with an error code, a message and a return code. The wrapper and
 * its nested DataBean both implement Serializable, so a whole response can be written as one
 * object graph. Each DataBean keeps binding status, servicer and role details, ratings, labels and
 * two image paths, all as strings or string lists. There is no logic beyond getters, setters and
 * toString, and the wrapper's toString nests each entry's own toString inside its output.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes bytes written under the old shape fail to read back, with an
 * InvalidClassException.
 */
public class GetAllSteWardProvidersResponse implements Serializable{
    /**
     * errcode and retcode are primitive ints and read 0 until set.
     */
    private int errcode;
    private String message;
    private int retcode;
    /**
     * Serializing the wrapper also serializes this list and every DataBean in it, so the list
     * implementation held here must itself be serializable.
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
     * Returns the held list, not a copy, so changes made through it alter this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * data is rendered by List.toString, which calls DataBean.toString for each entry; for
     * example, two entries print as data=[DataBean{...}, DataBean{...}], and a null list prints as
     * data=null.
     */
    @Override
    public String toString() {
        return "GetAllSteWardProvidersResponse{" +
                "errcode=" + errcode +
                ", message='" + message + '\'' +
                ", retcode=" + retcode +
                ", data=" + data +
                '}';
    }

    /**
     * Must stay Serializable for the wrapper to serialize, since the wrapper's list holds these
     * objects; it declares no serialVersionUID of its own either.
     */
    public static class DataBean implements Serializable{
        private String peopleRoleId;// 关系表id
        /**
         * Held as a string, so code must compare it against "0", "1" or "2" as text; no check here
         * rejects other values.
         */
        private String bindingStatus;// 绑定状态，0兴趣，1申请中，2绑定
        private String stewardServicerId;// 管家id
        private String stewardServicerName;//管家车场名称
        private String stewardServicerImg;//管家车场图片
        private String stewardServicerNickName;// 管家nickname
        private String stewardRoleId;// 管家角色id
        private String stewardRoleNo;// 管家编号
        private String stewardRoleName;// 管家名字
        private String stewardRoleImg;// 管家头像路径， 用户表一致
        /**
         * The three evaluation fields are independent strings, and nothing here computes the
         * average from the others. For example, setting evaluateTimes to "4" and
         * evaluateTotalScore to "18" leaves evaluateAverageScore at whatever was last set, not
         * "4.5".
         */
        private String evaluateTimes;// 该管家被评价次数
        private String evaluateTotalScore;// 该管家评价总分
        private String evaluateAverageScore;// 该管家评价平均分
        /**
         * The getter returns this list itself, so edits to it change the stored labels; it is null
         * until set.
         */
        private List<String> labelName;// 标签
        /**
         * Kept separately from stewardRoleImg; setting one never updates the other.
         */
        private String stewardRoleAvatarImg;//管家头像


        public String getStewardRoleAvatarImg() {
            return stewardRoleAvatarImg;
        }

        public void setStewardRoleAvatarImg(String stewardRoleAvatarImg) {
            this.stewardRoleAvatarImg = stewardRoleAvatarImg;
        }

        public String getPeopleRoleId() {
            return peopleRoleId;
        }

        public void setPeopleRoleId(String peopleRoleId) {
            this.peopleRoleId = peopleRoleId;
        }

        public String getBindingStatus() {
            return bindingStatus;
        }

        public void setBindingStatus(String bindingStatus) {
            this.bindingStatus = bindingStatus;
        }

        public String getStewardServicerId() {
            return stewardServicerId;
        }

        public void setStewardServicerId(String stewardServicerId) {
            this.stewardServicerId = stewardServicerId;
        }

        public String getStewardServicerName() {
            return stewardServicerName;
        }

        public void setStewardServicerName(String stewardServicerName) {
            this.stewardServicerName = stewardServicerName;
        }

        public String getStewardServicerImg() {
            return stewardServicerImg;
        }

        public void setStewardServicerImg(String stewardServicerImg) {
            this.stewardServicerImg = stewardServicerImg;
        }

        public String getStewardServicerNickName() {
            return stewardServicerNickName;
        }

        public void setStewardServicerNickName(String stewardServicerNickName) {
            this.stewardServicerNickName = stewardServicerNickName;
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

        public String getStewardRoleImg() {
            return stewardRoleImg;
        }

        public void setStewardRoleImg(String stewardRoleImg) {
            this.stewardRoleImg = stewardRoleImg;
        }

        public String getEvaluateTimes() {
            return evaluateTimes;
        }

        public void setEvaluateTimes(String evaluateTimes) {
            this.evaluateTimes = evaluateTimes;
        }

        public String getEvaluateTotalScore() {
            return evaluateTotalScore;
        }

        public void setEvaluateTotalScore(String evaluateTotalScore) {
            this.evaluateTotalScore = evaluateTotalScore;
        }

        public String getEvaluateAverageScore() {
            return evaluateAverageScore;
        }

        public void setEvaluateAverageScore(String evaluateAverageScore) {
            this.evaluateAverageScore = evaluateAverageScore;
        }

        public List<String> getLabelName() {
            return labelName;
        }

        public void setLabelName(List<String> labelName) {
            this.labelName = labelName;
        }

        /**
         * Most string fields are wrapped in single quotes, so an unset one prints as 'null';
         * labelName uses List formatting such as [a, b].
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "peopleRoleId='" + peopleRoleId + '\'' +
                    ", bindingStatus='" + bindingStatus + '\'' +
                    ", stewardServicerId='" + stewardServicerId + '\'' +
                    ", stewardServicerName='" + stewardServicerName + '\'' +
                    ", stewardServicerImg='" + stewardServicerImg + '\'' +
                    ", stewardServicerNickName='" + stewardServicerNickName + '\'' +
                    ", stewardRoleId='" + stewardRoleId + '\'' +
                    ", stewardRoleNo='" + stewardRoleNo + '\'' +
                    ", stewardRoleName='" + stewardRoleName + '\'' +
                    ", stewardRoleImg='" + stewardRoleImg + '\'' +
                    ", evaluateTimes='" + evaluateTimes + '\'' +
                    ", evaluateTotalScore='" + evaluateTotalScore + '\'' +
                    ", evaluateAverageScore='" + evaluateAverageScore + '\'' +
                    ", labelName=" + labelName +
                    ", stewardRoleAvatarImg=" + stewardRoleAvatarImg +
                    '}';
        }
    }
}
