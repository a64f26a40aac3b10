/*
 * Holds one comment on an event: text, creation time, authors and attached pictures, serializable
 * so it can travel inside EventInfo and EventUserInfo. setImage accepts a mixed list and
 * normalizes it into a list of string pairs, while the other accessors store values as given.
 */
package com.renvenix.golo3.interfaces.event.model;

import java.util.List;
import java.util.ArrayList;
import java.io.Serializable;

/**
 * Event comment info as the server sends it: content, created, to_uid, image, data_id, uid ....
 */
public class EventCommentInfo implements Serializable {

    /**
     * A fixed UID keeps serialized forms readable as long as field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * Boxed Long, so an absent creation time stays null instead of becoming 0.
     */
    private Long created;
    private String to_uid;
    /**
     * Each inner list is a picture group; setImage is the only writer, so its normalization
     * decides the shape.
     */
    private List<List<String>> image;
    private String data_id;
    private String uid;
    private EventUserInfo userInfo;
    private EventUserInfo toUserInfo;
    private String id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this comment.
     */
    public List<List<String>> getImage() {
        return image;
    }

    /**
     * The pictures, each as [thumbnail, picture]; a picture given as a single address (an edited
     * reply's list) serves as its own thumbnail.
     */
    @SuppressWarnings("unchecked")
    public void setImage(List<?> image) {
        if (image == null) {
            this.image = null;
            return;
        }
        // The result is a new list, so later changes to the argument do not reach this object.
        List<List<String>> groups = new java.util.ArrayList<List<String>>();
        for (Object item : image) {
            if (item instanceof List) {
                // Inner lists are kept as given, without copying and without checking that their
                // elements are strings.
                groups.add((List<String>) item);
            } else if (item != null) {
                // A single address becomes a pair, so "a.jpg" turns into ["a.jpg","a.jpg"]; null
                // items are dropped, so [null, "a.jpg"] yields one group.
                String url = item.toString();
                groups.add(new java.util.ArrayList<String>(java.util.Arrays.asList(url, url)));
            }
        }
        this.image = groups;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public EventUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(EventUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setToUserInfo(EventUserInfo toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public String getId() {
        return id;
    }
}
