/*
 * Holds the data of one club's detail view as plain string, list and map fields with getters and
 * setters, including members, cars, photos, activities and message-board entries. Two sets of
 * fields cover much of the same data: snake_case ones such as group_name and camelCase ones such
 * as groupName. Each set has its own storage, so a value set through one accessor is not visible
 * through the other. Only getGroup_level transforms its value; every other accessor stores or
 * returns its field as given. Setters keep the list and map references they receive, and nothing
 * here parses or validates.
 */
package com.renvenix.golo3.interfaces.im.group.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInfo {
	/**
	 * The field is spelled Roles with a capital R; getRoles and setRoles both read and write this
	 * same field.
	 */
	private String Roles;
	private String is_member;
	private String type;  // 1 俱乐部详情不需要名字 ; 2 从我的俱乐部点进来
	private String is_apply;
	/**
	 * member_image holds UserInfo entries, while des_image and car_share hold UserFace entries.
	 * Their setters keep the caller's list objects, so later changes to those lists show through
	 * the getters.
	 */
	private ArrayList<UserInfo> member_image;
	private ArrayList<UserFace> des_image;
	private ArrayList<UserFace> car_share;
	private String group_level;//俱乐部级别
	private String user_id;
	private String group_place;//俱乐部所在地
	private String group_tag;//俱乐部标签
	private String avatar_thumb;
	private String qr_code;
	private String nick_name;
	private String sex;
	private String signatrue;
	private String group_des;
	/**
	 * Stored as a string and not derived from member_image, so its count and that list's size can
	 * disagree; callers doing arithmetic must parse it and handle null.
	 */
	private String member_number;
	private String user_face;
	private String update_time;
	private String create_time;
	private String car_number;
	private String group_name;
	private String group_id;
	/**
	 * Kept apart from messages, and neither setter updates the other, so this count and that
	 * list's size can disagree.
	 */
	private String message_num;
	private String group_classify;
	private String avatar_drive;
	/**
	 * Each activity is a loose string-to-string map whose keys are whatever the filler put in.
	 * activity_num is a separate string and is not computed from this list's size.
	 */
	private ArrayList<HashMap<String, String>> activities;
	private String activity_num;
	private List<Map<String, String>> messages;
	//荣誉
	private String honor;
	//"缺少车辆数据"
	private String tag_mileage;
	//该车速度瞬时值
	private String tag_speed;
	//"没有车辆实时数据"
	private String time_tag;
	//超时多久没有刷新数据
	private String time_range_tag;
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getRoles() {
		return Roles;
	}

	public void setRoles(String roles) {
		this.Roles = roles;
	}
	
	public String getIs_member() {
		return is_member;
	}
	
	public void setIs_member(String is_member) {
		this.is_member = is_member;
	}
	
	public String getIs_apply() {
		return is_apply;
	}
	
	public void setIs_apply(String is_apply) {
		this.is_apply = is_apply;
	}
	
	public ArrayList<UserInfo> getMember_image() {
		return member_image;
	}
	
	public void setMember_image(ArrayList<UserInfo> member_image) {
		this.member_image = member_image;
	}
	
	public ArrayList<UserFace> getDes_image() {
		return des_image;
	}
	
	public void setDes_image(ArrayList<UserFace> des_image) {
		this.des_image = des_image;
	}
	
	public ArrayList<UserFace> getCar_share() {
		return car_share;
	}
	
	public void setCar_share(ArrayList<UserFace> car_share) {
		this.car_share = car_share;
	}
	
	public String getGroup_level() {
		// Cuts everything from the first "(" and writes the result back into the field. For
		// "Gold(120)", the first call stores and returns "Gold", and later calls find no "(" and
		// return it unchanged. A value that starts with "(" becomes an empty string, and null
		// passes through.
		if(group_level != null && group_level.contains("(")){
			group_level = group_level.substring(0, group_level.indexOf("("));
		}
		return group_level;
	}
	
	public void setGroup_level(String group_level) {
		this.group_level = group_level;
	}
	
	public String getUser_id() {
		return user_id;
	}
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	public String getGroup_place() {
		return group_place;
	}
	
	public void setGroup_place(String group_place) {
		this.group_place = group_place;
	}
	
	public String getGroup_tag() {
		return group_tag;
	}
	
	public void setGroup_tag(String group_tag) {
		this.group_tag = group_tag;
	}
	
	public String getAvatar_thumb() {
		return avatar_thumb;
	}
	
	public void setAvatar_thumb(String avatar_thumb) {
		this.avatar_thumb = avatar_thumb;
	}
	
	public void setQr_code(String qr_code) {
		this.qr_code = qr_code;
	} 
	
	public String getQr_code() {
		return qr_code;
	} 
	
	public String getNick_name() {
		return nick_name;
	}
	
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	
	public String getSex() {
		return sex;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public String getSignatrue() {
		return signatrue;
	}
	
	public void setSignatrue(String signatrue) {
		this.signatrue = signatrue;
	}
	
	public String getGroup_des() {
		return group_des;
	}
	
	public void setGroup_des(String group_des) {
		this.group_des = group_des;
	}
	
	public String getMember_number() {
		return member_number;
	}
	
	public void setMember_number(String member_number) {
		this.member_number = member_number;
	}
	
	public String getUser_face() {
		return user_face;
	}
	
	public void setUser_face(String user_face) {
		this.user_face = user_face;
	}
	
	public String getAvatar_drive() {
		return avatar_drive;
	}
	
	public void setAvatar_drive(String avatar_drive) {
		this.avatar_drive = avatar_drive;
	}
	
	public String getUpdate_time() {
		return update_time;
	}
	
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	
	public String getCreate_time() {
		return create_time;
	}
	
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	
	public String getCar_number() {
		return car_number;
	}
	
	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}
	
	public String getGroup_id() {
		return group_id;
	}
	
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	
	public String getGroup_name() {
		return group_name;
	}
	
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	
	public ArrayList<HashMap<String, String>> getActivities() {
		return activities;
	}
	
	public void setActivities(ArrayList<HashMap<String, String>> activities) {
		this.activities = activities;
	}
	
	public String getActivity_num() {
		return activity_num;
	}
	
	public void setActivity_num(String activity_num) {
		this.activity_num = activity_num;
	}
	
	public String getGroup_classify() {
		return group_classify;
	}
	
	public void setGroup_classify(String group_classify) {
		this.group_classify = group_classify;
	}
	
	public List<Map<String, String>> getMessages() {
		return messages;
	}
	
	public void setMessages(List<Map<String, String>> messages) {
		this.messages = messages;
	}
	
	public String getMessage_num() {
		return message_num;
	}
	
	public void setMessage_num(String message_num) {
		this.message_num = message_num;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public String getHonor() {
		return honor;
	}

	public String getTag_mileage() {
		return tag_mileage;
	}

	public void setTag_mileage(String tag_mileage) {
		this.tag_mileage = tag_mileage;
	}

	public String getTag_speed() {
		return tag_speed;
	}

	public void setTag_speed(String tag_speed) {
		this.tag_speed = tag_speed;
	}

	public String getTime_tag() {
		return time_tag;
	}

	public void setTime_tag(String time_tag) {
		this.time_tag = time_tag;
	}

	public String getTime_range_tag() {
		return time_range_tag;
	}

	public void setTime_range_tag(String time_range_tag) {
		this.time_range_tag = time_range_tag;
	}

    /**
     * A second, camelCase set of fields starts here, with its own storage. For example,
     * setGroupName writes groupName and leaves group_name alone, so getGroup_name keeps returning
     * its own value.
     */
    private String groupId;
    private String nickName;
    private String groupName;
    private String signature;
    private String des;
    private String countMember;
    private String userId;
    private String userFace;
    private String avatarThumb;
    private String qrcodeContent;
    private String avatarDrive;
    private String updated;
    private String level;
    private String classify;
    private String countCarShare;
    private String address;
    private String inGroup;
    private String isApply;
    private String label;
    private ArrayList<UserFace> desImages;
    private ArrayList<UserInfo> memberImages;
    private ArrayList<UserFace> carLogos;
    private String activityCount;
    private String messageBoardCount;
    private String tagMileage;
    private String tagSpeed;
    private String timeTag;
    private String timeRangeTag;
    private String groupUrl;
    private String qrCode;
    private String driveUrl;
    private String honorScore;
    private String memberCount;
    private String carCount;
    private String messageCount;
    private String routeDuration;
    private String routeMileage;
    private String routeSpeed;
    private String routeTime;
    private String leaderFaceUrl;
    private String leaderName;
    private String createAddress;
    private String labels;
    private String createTime;
    private ArrayList<UserFace> photos;
    private List<com.renvenix.golo3.interfaces.im.mine.model.FriendInfo> members;
    private List<UserFace> cars;
    private String joinSetting;
    private String leaderId;
    private String applyStatus;
    private String leaderRoles;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Writes nickName; getNick_name reads nick_name instead, so it still returns whatever was
     * given to setNick_name.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Stores countMember only. getMember_number reads member_number and getMemberCount reads
     * memberCount, so neither sees this value.
     */
    public void setCountMember(String countMember) {
        this.countMember = countMember;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    /**
     * Writes avatarThumb; getAvatar_thumb reads avatar_thumb instead.
     */
    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public void setQrcodeContent(String qrcodeContent) {
        this.qrcodeContent = qrcodeContent;
    }

    public void setAvatarDrive(String avatarDrive) {
        this.avatarDrive = avatarDrive;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * Returns the camelCase level as given, without the "(" trimming that getGroup_level applies
     * to group_level.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * classify is independent of group_classify, so getGroup_classify does not see values given
     * here.
     */
    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setCountCarShare(String countCarShare) {
        this.countCarShare = countCarShare;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setInGroup(String inGroup) {
        this.inGroup = inGroup;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDesImages(ArrayList<UserFace> desImages) {
        this.desImages = desImages;
    }

    public void setMemberImages(ArrayList<UserInfo> memberImages) {
        this.memberImages = memberImages;
    }

    public void setCarLogos(ArrayList<UserFace> carLogos) {
        this.carLogos = carLogos;
    }

    /**
     * activityCount is separate from activity_num, and setActivity_num does not change what this
     * returns.
     */
    public String getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(String activityCount) {
        this.activityCount = activityCount;
    }

    public void setMessageBoardCount(String messageBoardCount) {
        this.messageBoardCount = messageBoardCount;
    }

    /**
     * Writes tagMileage while getTag_mileage reads tag_mileage; the same split holds for the
     * speed, time and time-range tag setters below.
     */
    public void setTagMileage(String tagMileage) {
        this.tagMileage = tagMileage;
    }

    public void setTagSpeed(String tagSpeed) {
        this.tagSpeed = tagSpeed;
    }

    public void setTimeTag(String timeTag) {
        this.timeTag = timeTag;
    }

    public void setTimeRangeTag(String timeRangeTag) {
        this.timeRangeTag = timeRangeTag;
    }

    /**
     * From here to the end, the getters read fields that no method of this class assigns. For
     * example, setQr_code writes qr_code while getQrCode reads qrCode, and setMember_number does
     * not feed getMemberCount.
     */
    public String getGroupUrl() {
        return groupUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getDriveUrl() {
        return driveUrl;
    }

    public String getHonorScore() {
        return honorScore;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public String getCarCount() {
        return carCount;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public String getRouteDuration() {
        return routeDuration;
    }

    public String getRouteMileage() {
        return routeMileage;
    }

    public String getRouteSpeed() {
        return routeSpeed;
    }

    public String getRouteTime() {
        return routeTime;
    }

    public String getLeaderFaceUrl() {
        return leaderFaceUrl;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getCreateAddress() {
        return createAddress;
    }

    public String getLabels() {
        return labels;
    }

    /**
     * createTime is a separate field from create_time, so setCreate_time does not change what this
     * getter returns.
     */
    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<UserFace> getPhotos() {
        return photos;
    }

    /**
     * members holds FriendInfo entries, unlike member_image and memberImages, which hold UserInfo.
     */
    public List<com.renvenix.golo3.interfaces.im.mine.model.FriendInfo> getMembers() {
        return members;
    }

    public List<UserFace> getCars() {
        return cars;
    }

    public String getJoinSetting() {
        return joinSetting;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getLeaderRoles() {
        return leaderRoles;
    }

    private List<Map<String,String>> messageBoardUsers;

    /**
     * Keeps the caller's list as is; it is separate from messages and from messageBoardCount.
     */
    public void setMessageBoardUsers(List<Map<String,String>> messageBoardUsers) {
        this.messageBoardUsers = messageBoardUsers;
    }

    private String imageUrl;
    private String id;
    private String name;

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * id and name are distinct from group_id, groupId, group_name and groupName, and none of those
     * fields' setters affect these getters.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
