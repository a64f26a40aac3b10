/*
 * One repair post: user ids (uid, to_uid), text, images and voice (remote addresses plus a local
 * voice File), location, car data, service types, reward, quotations, comments, the ids of what
 * was accepted or adopted, and display helpers sps and indexs. Nearly every member is a plain
 * getter or setter over one field. The only logic is setCar_info(Map), which turns a map of car
 * values into the single car_info text that getCar_info returns. It shares that field with
 * setCar_info(String).
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.util.LinkedHashMap;
import message.provider.SpannableStringBuilderSe;

import com.renvenix.golo3.interfaces.o2o.model.Category;
import com.renvenix.golo3.interfaces.o2o.model.CommentInfo;
import java.io.File;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * Repair info as the server sends it: voiceFile, image, voiceLong, city, latitude, longitude ....
 */
public class RepairInfo implements Serializable {

    /**
     * The fixed version id keeps earlier serialized objects readable after fields are added;
     * changing it makes those objects fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A local File, unlike the remote voiceUrl and voice list; java.io.File serializes as its path
     * only, not the audio itself.
     */
    private File voiceFile;
    /**
     * A list of string lists, read two levels deep; either level may be null or empty, since
     * nothing here fills or checks them.
     */
    private List<List<String>> image;
    private String voiceLong;
    private String city;
    /**
     * Coordinates are Strings, so map or distance code must parse them; null or empty values are
     * not rejected here.
     */
    private String latitude;
    private String longitude;
    private String place;
    /**
     * imgWidth and imgHeight are ints that default to 0 when never set, so code that scales by
     * them must guard against dividing by zero.
     */
    private int imgWidth;
    private int imgHeight;
    private String report;
    private String report_url;
    /**
     * is_checked is an int flag while is_oversea and is_solved are Strings; compare each with its
     * own type, for example 0 versus "0".
     */
    private int is_checked;
    private String is_oversea;
    private MaintenanceShared maintenanceShared;
    private List<String> service_type;
    private String car_brand_id;
    private String consult_type;
    private String reward;
    private String id;
    private List<CommentInfo> comments;
    private List<Quotation> quotations;
    private String applyCount;
    private ArrayList<SpannableStringBuilderSe> sps;
    /**
     * Each element is a two-dimensional int array; arrays are Serializable, so the list serializes
     * with the object element by element.
     */
    private ArrayList<int[][]> indexs;
    private String is_solved;
    /**
     * look is an int that defaults to 0; setLook stores any value, negative values included.
     */
    private int look;
    private String cityNo;
    private String adopt_comment_id;
    private String uid;
    private String type;
    /**
     * created is a long, not text like most other values here; its unit is not fixed by this
     * class.
     */
    private long created;
    private String distance;
    private String content;
    private List<String> voice;
    private String voiceUrl;
    private String accept_quotation_id;
    private String car_logo;
    private List<Category> service_types;
    private String to_uid;
    private String ring;
    private List<String> location;
    private String title;
    private String remark;
    private String link;
    private String car_info;
    /**
     * comment is read through hasComment and defaults to false; no setter in this class changes
     * it.
     */
    private boolean comment;
    private List<CommentInfo> acceptComments;
    private String serial_no;

    public File getVoiceFile() {
        return voiceFile;
    }

    public void setVoiceFile(File voiceFile) {
        this.voiceFile = voiceFile;
    }

    public List<List<String>> getImage() {
        return image;
    }

    public void setImage(List<List<String>> image) {
        this.image = image;
    }

    public String getVoiceLong() {
        return voiceLong;
    }

    public void setVoiceLong(String voiceLong) {
        this.voiceLong = voiceLong;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }

    public String getIs_oversea() {
        return is_oversea;
    }

    public void setIs_oversea(String is_oversea) {
        this.is_oversea = is_oversea;
    }

    public MaintenanceShared getMaintenanceShared() {
        return maintenanceShared;
    }

    public void setMaintenanceShared(MaintenanceShared maintenanceShared) {
        this.maintenanceShared = maintenanceShared;
    }

    public List<String> getService_type() {
        return service_type;
    }

    public void setService_type(List<String> service_type) {
        this.service_type = service_type;
    }

    public String getCar_brand_id() {
        return car_brand_id;
    }

    public void setCar_brand_id(String car_brand_id) {
        this.car_brand_id = car_brand_id;
    }

    public String getConsult_type() {
        return consult_type;
    }

    public void setConsult_type(String consult_type) {
        this.consult_type = consult_type;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CommentInfo> getComments() {
        return comments;
    }

    public void setComments(List<CommentInfo> comments) {
        this.comments = comments;
    }

    public List<Quotation> getQuotations() {
        return quotations;
    }

    public void setQuotations(List<Quotation> quotations) {
        this.quotations = quotations;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public ArrayList<SpannableStringBuilderSe> getSps() {
        return sps;
    }

    public ArrayList<int[][]> getIndexs() {
        return indexs;
    }

    public void setIndexs(ArrayList<int[][]> indexs) {
        this.indexs = indexs;
    }

    public String getIs_solved() {
        return is_solved;
    }

    public void setIs_solved(String is_solved) {
        this.is_solved = is_solved;
    }

    public int getLook() {
        return look;
    }

    public void setLook(int look) {
        this.look = look;
    }

    public String getCityNo() {
        return cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public String getAdopt_comment_id() {
        return adopt_comment_id;
    }

    public void setAdopt_comment_id(String adopt_comment_id) {
        this.adopt_comment_id = adopt_comment_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getVoice() {
        return voice;
    }

    public void setVoice(List<String> voice) {
        this.voice = voice;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getAccept_quotation_id() {
        return accept_quotation_id;
    }

    public void setAccept_quotation_id(String accept_quotation_id) {
        this.accept_quotation_id = accept_quotation_id;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public void setCar_logo(String car_logo) {
        this.car_logo = car_logo;
    }

    public void setService_types(List<Category> service_types) {
        this.service_types = service_types;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public void setLocation(List<String> location) {
        this.location = location;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCar_info() {
        return car_info;
    }

    public boolean hasComment() {
        return comment;
    }

    public List<CommentInfo> getAcceptComments() {
        return acceptComments;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    /**
     * accept_id is separate from accept_quotation_id and adopt_comment_id; declaring it here
     * rather than with the other fields makes no difference to Java.
     */
    private String accept_id;

    public void setAccept_id(String accept_id) {
        this.accept_id = accept_id;
    }



    public void setSps(ArrayList<SpannableStringBuilderSe> sps) {
        this.sps = sps;
    }

    /**
     * The accessors keep the lowercase p (getpFlag, setpFlag), which matters to tools that map
     * properties by getter and setter names.
     */
    private String pFlag;

    public String getpFlag() {
        return pFlag;
    }

    public void setpFlag(String pFlag) {
        this.pFlag = pFlag;
    }

    /**
     * This overload and setCar_info(Map) write the same field, so whichever runs last decides what
     * getCar_info returns. A bare null argument is ambiguous between the two and needs a cast such
     * as (String) null.
     */
    public void setCar_info(String car_info) {
        this.car_info = car_info;
    }

    /**
     * The car as brand and model (in that order, either may be missing): kept as the text shown,
     * the values joined with a space.
     */
    public void setCar_info(java.util.Map<String, String> info) {
        // A null or empty map clears car_info to null rather than to an empty string, so
        // getCar_info then returns null.
        if (info == null || info.isEmpty()) {
            this.car_info = null;
            return;
        }
        StringBuilder text = new StringBuilder();
        // Values are joined in the map's own iteration order. A LinkedHashMap gives insertion
        // order and a HashMap gives no fixed order, so brand before model depends on the caller's
        // map type.
        for (String value : info.values()) {
            // Null and empty values are skipped, so a missing brand or model leaves no extra
            // space; {brand:"", model:"Beta"} gives "Beta".
            if (value == null || value.length() == 0)
                continue;
            // The space goes in only between two kept values, so there is never a leading or
            // trailing space; {brand:"Alpha", model:"Beta"} gives "Alpha Beta".
            if (text.length() > 0)
                text.append(' ');
            text.append(value);
        }
        // If the map had entries but every value was null or empty, nothing is appended and
        // car_info becomes "" rather than null.
        this.car_info = text.toString();
    }
}
