/*
 * Holds one element of the list that TypeAppraisesCallback parses with fastjson. Every field has a
 * matching getter and setter.
 */
package com.renvenix.golo3.interfaces.appraise.model;

import java.io.Serializable;

/**
 * Type appraise as the server sends it: one rating of a remote diagnosis, rescue or car service (who, what, how many stars, when).
 */
public class TypeAppraise implements Serializable {

    /**
     * Kept fixed so that serialized ratings stay readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String nickName;
    private String faceUrl;
    private String content;
    /**
     * A float, so a rating such as 3.5 stars keeps its fraction; it reads 0 when unset.
     */
    private float level;
    /**
     * A long that reads 0 when it was never set.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
