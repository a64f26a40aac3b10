/*
 * Holds one event as the server describes it: location, time span, counters, pictures,
 * participants and comments. It serializes together with the nested EventUserInfo and
 * EventCommentInfo objects. Fields are read and written through plain accessors with no validation
 * or conversion, so values keep the server's forms. Primitive fields read 0 when never set.
 */
package com.renvenix.golo3.interfaces.event.model;

import java.util.Map;
import java.util.List;
import java.io.Serializable;

/**
 * Event info as the server sends it: id, gid, group_name, lat, lon, des_lat ....
 */
public class EventInfo implements Serializable {

    /**
     * A fixed UID keeps serialized events readable while changes to the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String gid;
    private String group_name;
    /**
     * Coordinates are kept as text, so callers parse them before any arithmetic, and null means
     * unset.
     */
    private String lat;
    private String lon;
    private String des_lat;
    private String des_lon;
    /**
     * Times are primitive longs, so an absent start or end date reads as 0 rather than null.
     */
    private long start_date;
    private String uid;
    private String description;
    private long created;
    private String subject;
    private long end_date;
    /**
     * The type here is an int, while EventUserInfo keeps its own type as a String.
     */
    private int type;
    private String limit;
    private int state;
    /**
     * Text form of the state, kept next to the numeric state; nothing here keeps the two in
     * agreement.
     */
    private String state_code;
    private int applied;
    private int visit;
    /**
     * cycle_end is a primitive and defaults to 0, while cycle_start is a boxed Long and can be
     * null, so the two need different checks for absence.
     */
    private long cycle_end;
    private Long cycle_start;
    private String label;
    /**
     * Counters such as applied, visit and replys are plain ints that default to 0.
     */
    private int replys;
    private String city_no;
    private String addr;
    private int open_range;
    private int need_car;
    private String car_no;
    private String dis;
    private int cat;
    private String classify;
    /**
     * Each inner list is a picture group of address strings; unlike EventCommentInfo.setImage,
     * setImages stores whatever it is given without normalizing.
     */
    private List<List<String>> images;
    private String chat_id;
    /**
     * Participant list in the order stored; setUserList keeps the caller's list object.
     */
    private List<EventUserInfo> userList;
    private int car_num;
    /**
     * Each log entry is a list of strings; the code gives the entries no further structure.
     */
    private List<List<String>> eventLogs;
    /**
     * Element type is left open, so ids may arrive as numbers or strings and readers must handle
     * both.
     */
    private List<Object> appliedUserIds;
    /**
     * Nested comments are EventCommentInfo objects, whose picture lists setImage normalizes.
     */
    private List<EventCommentInfo> comments;
    /**
     * Car details are held as EventUserInfo objects, the same type as the participants.
     */
    private List<EventUserInfo> carInfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getDes_lat() {
        return des_lat;
    }

    public void setDes_lat(String des_lat) {
        this.des_lat = des_lat;
    }

    public String getDes_lon() {
        return des_lon;
    }

    public void setDes_lon(String des_lon) {
        this.des_lon = des_lon;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public int getApplied() {
        return applied;
    }

    public void setApplied(int applied) {
        this.applied = applied;
    }

    public int getVisit() {
        return visit;
    }

    public void setVisit(int visit) {
        this.visit = visit;
    }

    public long getCycle_end() {
        return cycle_end;
    }

    public void setCycle_end(long cycle_end) {
        this.cycle_end = cycle_end;
    }

    public Long getCycle_start() {
        return cycle_start;
    }

    public void setCycle_start(Long cycle_start) {
        this.cycle_start = cycle_start;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getReplys() {
        return replys;
    }

    public void setReplys(int replys) {
        this.replys = replys;
    }

    public void setCity_no(String city_no) {
        this.city_no = city_no;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getOpen_range() {
        return open_range;
    }

    public void setOpen_range(int open_range) {
        this.open_range = open_range;
    }

    public int getNeed_car() {
        return need_car;
    }

    public void setNeed_car(int need_car) {
        this.need_car = need_car;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this event; the other
     * list getters behave the same way.
     */
    public List<List<String>> getImages() {
        return images;
    }

    public void setImages(List<List<String>> images) {
        this.images = images;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public List<EventUserInfo> getUserList() {
        return userList;
    }

    public void setUserList(List<EventUserInfo> userList) {
        this.userList = userList;
    }

    public int getCar_num() {
        return car_num;
    }

    public List<List<String>> getEventLogs() {
        return eventLogs;
    }

    public List<Object> getAppliedUserIds() {
        return appliedUserIds;
    }

    public List<EventCommentInfo> getComments() {
        return comments;
    }

    public List<EventUserInfo> getCarInfos() {
        return carInfos;
    }

    /**
     * Declared after the accessors but still an instance field, so it is serialized with the rest;
     * its runtime map type must be serializable for that to succeed.
     */
    private Map<String,String> appliedMap;

    public void setAppliedMap(Map<String,String> appliedMap) {
        this.appliedMap = appliedMap;
    }
}
