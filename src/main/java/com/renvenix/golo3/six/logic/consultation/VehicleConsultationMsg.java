package com.renvenix.golo3.six.logic.consultation;

import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.UserFaceUtils;

import java.io.Serializable;

/**
 * 未读信实体类
 */
public class VehicleConsultationMsg implements Serializable, Comparable<VehicleConsultationMsg> {
    private static final long serialVersionUID = -7148744912986352285L;
    /**
     * Only compareTo uses this. The displayed time comes from comment_created instead.
     */
    private long msg_created;
    private long comment_created;
    public int reg_zone;
    public int sex;
    public int face_ver;
    public String post_id;
    public String user_id;
    public String comment_id;
    public String msg_content;
    private String nick_name;
    private int roles;
    public String post_content;


    public void setMsg_created(long msg_created) {
        this.msg_created = msg_created;
    }

    public  void setMsg_content(String msg_content){
        this.msg_content = msg_content;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setFace_ver(int face_ver) {
        this.face_ver = face_ver;
    }

    public void setReg_zone(int reg_zone) {
        this.reg_zone = reg_zone;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRoles(int roles) {
        this.roles = roles;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_created(long comment_created) {
        this.comment_created = comment_created;
    }

    public  void setPost_id(String post_id){
        this.post_id = post_id;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }


    /**
     * Falls back to user_id when nick_name is empty.
     */
    public String showName() {
        if (!StringUtils.isEmpty(nick_name)) {
            return nick_name;
        }
        return user_id;
    }

    /**
     * Lowest bit of roles only, e.g. roles 5 gives 1 and roles 4 gives 0.
     */
    public int getRole() {
        return roles & 1;
    }

    /**
     * face_ver and reg_zone are passed as decimal strings, e.g. 0 becomes "0".
     */
    public String getFaceUrl() {
        return UserFaceUtils.getFaceUrl(user_id, face_ver + "", reg_zone + "");
    }

    public String getShowTime() {
        return DateUtil.getTimeRangeDetail(comment_created * 1000);
    }


    /**
     * Newest message first. Ties give -1, never 0.
     */
    @Override
    public int compareTo(VehicleConsultationMsg another) {
        return (another.msg_created - msg_created) > 0 ? 1 : -1;

    }

}
