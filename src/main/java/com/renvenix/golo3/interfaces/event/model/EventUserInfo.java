/*
 * Extends the shared UserInfo with event-specific details: join and action times, a linked
 * comment, membership type and state, distance and the user's car. It also overrides how sex is
 * read, turning the event reply's text into the number kept by UserInfo. The object serializes
 * with the events and comments that contain it.
 */
package com.renvenix.golo3.interfaces.event.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;

import java.io.Serializable;

/**
 * Event user info as the server sends it: t_created, commentInfo, post_id, type, state, t_opera ....
 */
public class EventUserInfo extends UserInfo implements Serializable {

    /**
     * A fixed UID keeps serialized forms readable while changes to the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive time, so an unset value reads 0.
     */
    private long t_created;
    /**
     * The comment that belongs to this user entry; its own userInfo may point back to a user
     * object, so graphs can nest.
     */
    private EventCommentInfo commentInfo;
    private String post_id;
    /**
     * The type here is text, while EventInfo keeps its type as an int.
     */
    private String type;
    private int state;
    private long t_opera;
    /**
     * Distance is kept as the server's text, not a number.
     */
    private String distance;
    /**
     * These car fields are stored as text exactly as received.
     */
    private String mine_car_id;
    private String car_series_id;
    private String share_car_series_name;
    private String car_sub_type_name;
    private String mine_car_plate_num;

    public void setT_created(long t_created) {
        this.t_created = t_created;
    }

    public void setCommentInfo(EventCommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setT_opera(long t_opera) {
        this.t_opera = t_opera;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    public void setCar_series_id(String car_series_id) {
        this.car_series_id = car_series_id;
    }

    public void setShare_car_series_name(String share_car_series_name) {
        this.share_car_series_name = share_car_series_name;
    }

    public void setCar_sub_type_name(String car_sub_type_name) {
        this.car_sub_type_name = car_sub_type_name;
    }

    public void setMine_car_plate_num(String mine_car_plate_num) {
        this.mine_car_plate_num = mine_car_plate_num;
    }

    /**
     * Sex as the event reply sends it (text); text that is no number leaves 0.
     */
    public void setSex(String sex) {
        try {
            // The text is trimmed before parsing, so " 2 " gives 2; a null argument gives 0
            // without parsing.
            this.sex = sex == null ? 0 : Integer.parseInt(sex.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "male" or "", sets 0 rather than throwing, so 0
            // stands for both unknown and unreadable.
            this.sex = 0;
        }
    }
}
