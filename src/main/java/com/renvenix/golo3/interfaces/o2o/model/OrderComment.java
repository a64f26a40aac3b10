/*
 * Holds one order comment: four score strings, the comment text, picture beans, a list of further
 * comments, a user name and a thumbnail. Every field is read-only, so each holds what
 * deserialization or reflection stored, or null otherwise. The getters return the stored lists
 * themselves, so changes made by a caller show here.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;

import java.util.List;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * Order comment as the server sends it: total, attitude, serve, skill, content, imgBeans ....
 */
public class OrderComment implements Serializable {

    /**
     * For the lists to serialize, ImgThumbBean and EventCommentInfo must be Serializable, and
     * commentList must hold a Serializable List type.
     */
    private static final long serialVersionUID = 1L;

    private String total;
    private String attitude;
    private String serve;
    private String skill;
    private String content;
    private ArrayList<ImgThumbBean> imgBeans;
    private List<EventCommentInfo> commentList;

    public String getTotal() {
        return total;
    }

    public String getAttitude() {
        return attitude;
    }

    public String getServe() {
        return serve;
    }

    public String getSkill() {
        return skill;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<ImgThumbBean> getImgBeans() {
        return imgBeans;
    }

    public List<EventCommentInfo> getCommentList() {
        return commentList;
    }

    private String user_name;
    private String imgThumb;

    public String getUser_name() {
        return user_name;
    }

    public String getImgThumb() {
        return imgThumb;
    }
}
