package com.renvenix.golo3.interfaces.appraise.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class EvaluateContent implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String faceUrl;
    private boolean userId;
    private String faceVersion;
    private String createTime;
    private String nickName;
    private Redundancy redundancy;
    private boolean replyContent;
    private String level;
    private List<Object> images;
    private String attitudeLevel;
    private String efficiencyLevel;
    private String costLevel;
    private boolean plateNumber;
    private String headUrl;
    private String userType;
    private String userLevel;
    private String userName;
    private boolean content;
    private String totalRating;
    private List<Object> imageList;
    private boolean carPlate;
    private List<Object> replies;
    private boolean faceId;
    private boolean faceType;
    private String rating;
    private String comments;
    private String userFace;
    private String star;
    private String attitude;
    private String efficiency;
    private String cost;
    private boolean evalContent;
    private String score;

    public String getId() {
        return id;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public boolean getUserId() {
        return userId;
    }

    public String getFaceVersion() {
        return faceVersion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public Redundancy getRedundancy() {
        return redundancy;
    }

    public boolean getReplyContent() {
        return replyContent;
    }

    public String getLevel() {
        return level;
    }

    public List<Object> getImages() {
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

    public boolean getPlateNumber() {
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

    public boolean getContent() {
        return content;
    }

    public String getTotalRating() {
        return totalRating;
    }

    public List<Object> getImageList() {
        return imageList;
    }

    public boolean getCarPlate() {
        return carPlate;
    }

    public List<Object> getReplies() {
        return replies;
    }

    public boolean getFaceId() {
        return faceId;
    }

    public boolean getFaceType() {
        return faceType;
    }

    public String getRating() {
        return rating;
    }

    public String getComments() {
        return comments;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getStar() {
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

    public boolean getEvalContent() {
        return evalContent;
    }

    public String getScore() {
        return score;
    }
}
