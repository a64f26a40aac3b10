/*
 * Holds one evaluation entry of the content list in NewBusinessEvaluateInfo, which the
 * business-evaluate requests parse with fastjson. It exposes only getters, and fields left unset
 * keep Java defaults, so numeric ones read 0 and the rest null. Several values have more than one
 * form, such as level as a float beside star, rating and score as ints, and attitude, efficiency
 * and cost beside their Level strings. Callers therefore need to check which one is filled.
 */
package com.renvenix.golo3.interfaces.appraise.model;

import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;

import java.util.List;
import java.io.Serializable;

/**
 * Evaluate content as the server sends it: id, faceUrl, userId, faceVersion, createTime, nickName ....
 */
public class EvaluateContent implements Serializable {

    /**
     * Kept constant so that serialized entries can be read back after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String faceUrl;
    private String userId;
    private String faceVersion;
    /**
     * A long that reads 0 when it was never set.
     */
    private long createTime;
    private String nickName;
    /**
     * The same Redundancy type that NewSetAppraise carries; only its public_name has a getter.
     */
    private Redundancy redundancy;
    private String replyContent;
    /**
     * A float, so it can carry fractions such as 4.5, whereas star, rating, totalRating and score
     * hold whole ints only.
     */
    private float level;
    /**
     * Nested: each element is itself a list of strings, unlike imageList, whose elements are
     * untyped Object values.
     */
    private List<List<String>> images;
    private String attitudeLevel;
    private String efficiencyLevel;
    private String costLevel;
    private String plateNumber;
    private String headUrl;
    private String userType;
    private String userLevel;
    private String userName;
    private String content;
    private int totalRating;
    private List<Object> imageList;
    private String carPlate;
    /**
     * replies and comments both hold EventCommentInfo items from the event package and are null,
     * not empty, when unset.
     */
    private List<EventCommentInfo> replies;
    private String faceId;
    private String faceType;
    private int rating;
    private List<EventCommentInfo> comments;
    private String userFace;
    private int star;
    private String attitude;
    private String efficiency;
    private String cost;
    private String evalContent;
    private int score;

    public String getId() {
        return id;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getFaceVersion() {
        return faceVersion;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public Redundancy getRedundancy() {
        return redundancy;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public float getLevel() {
        return level;
    }

    public List<List<String>> getImages() {
        return images;
    }

    public String getAttitudeLevel() {
        return attitudeLevel;
    }

    public String getEfficiencyLevel() {
        return efficiencyLevel;
    }

    public String getCostLevel() {
        return costLevel;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public int getTotalRating() {
        return totalRating;
    }

    public List<Object> getImageList() {
        return imageList;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public List<EventCommentInfo> getReplies() {
        return replies;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getFaceType() {
        return faceType;
    }

    public int getRating() {
        return rating;
    }

    public List<EventCommentInfo> getComments() {
        return comments;
    }

    public String getUserFace() {
        return userFace;
    }

    public int getStar() {
        return star;
    }

    public String getAttitude() {
        return attitude;
    }

    public String getEfficiency() {
        return efficiency;
    }

    public String getCost() {
        return cost;
    }

    public String getEvalContent() {
        return evalContent;
    }

    public int getScore() {
        return score;
    }
}
