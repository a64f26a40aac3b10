/*
 * Serializable model of a consultation post with its replies, an Extends block of post details and
 * user profiles. Posts and replies both sort newest first by their created value, and posts are
 * matched and hashed by id. The display helpers multiply created by 1000 before handing it to
 * DateUtil. They take names and avatars from the attached VehicleUserInfo, with raw ids as
 * fallback, and read an image's width and height out of the first image address.
 */
package com.renvenix.golo3.six.logic.consultation;

import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自由维修实体类
 */
public class VehicleConsultation implements Serializable, Comparable<VehicleConsultation> {
    private static final long serialVersionUID = -7148744912986352285L;
    public static final String POST_ID = "post_id";

    public String id;
    public String uid;
    public String type;
    public String content;
    /**
     * Read as seconds, since both time helpers multiply it by 1000; while it is null, getShowTime,
     * getShowTimeDetail and compareTo throw on unboxing.
     */
    private Long created;
    /**
     * Stays null until getComments first runs, so read it only through that method.
     */
    private List<Comment> comments;
    public Extends anExtends; //扩展字段
    public int pv;
    public int is_concern;
    public int concern_count;
    public VehicleUserInfo releaseUser;

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setExtends(Extends anExtends) {
        this.anExtends = anExtends;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }


    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public void setConcern_count(int concern_count) {
        this.concern_count = concern_count;
    }


    /**
     * Returns the live list, not a copy, so adding to the result (as addComment does) changes this
     * post.
     */
    public List<Comment> getComments() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    public void addComment(Comment comment) {
        getComments().add(comment);
    }

    public String getShowTime() {
        // Long arithmetic, so for example created 1500000000 becomes 1500000000000 milliseconds
        // without int overflow.
        return DateUtil.getTimeRange(created * 1000);

    }

    public String getShowTimeDetail() {
        return DateUtil.getTimeRangeDetail(created * 1000);
    }

    /**
     * 查找指定用户的回复
     */
    public Comment getReplyNew(String uid) {
        // getComments never returns null, so only the empty check matters. The first matching
        // reply in list order wins, and every reply needs a non-null uid because the call is made
        // on comment.uid.
        List<Comment> comments = getComments();
        if (comments != null && !comments.isEmpty()) {
            if (StringUtils.isEmpty(uid)) {
                return null;
            }
            for (Comment comment : comments) {
                if (comment.uid.equals(uid)) {
                    return comment;
                }
            }
        }
        return null;
    }

    /**
     * Newest first: returns 1 when another is later, -1 when it is earlier, and 0 for equal
     * timestamps. Both created values must be non-null.
     */
    @Override
    public int compareTo(VehicleConsultation another) {
        return Long.compare(another.created, created);
    }

    @Override
    public boolean equals(Object o) {
        // The other object's id must be non-null. Different ids, or a different type, fall back to
        // identity.
        if ((o instanceof VehicleConsultation) && ((VehicleConsultation) o).id.equals(id)) {
            return true;
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes, matching equals; a post without id hashes by identity.
        return id != null ? id.hashCode() : super.hashCode();
    }


    /**
     * A reply from uid to to_uid. The attached user profiles, when present, supply names and
     * avatar; otherwise the raw ids or an empty string are used.
     */
    public static class Comment implements Comparable<Comment>, Serializable {
        public String id;
        public String uid; //回复人Id
        public String to_uid; //被回复人Id
        public String content;
        public Long created;
        public VehicleUserInfo replyUser;
        public VehicleUserInfo reciveUser;
        public int is_adopt;//是否采用此回复

        public void setIs_adopt(int is_adopt) {
            this.is_adopt = is_adopt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTo_uid(String to_uid) {
            this.to_uid = to_uid;
        }

        public void setCreated(Long created) {
            this.created = created;
        }

        public String showReplyName() {
            if (replyUser != null) {
                return replyUser.showName();
            }
            return uid;
        }

        public String showReceiveName() {
            if (reciveUser != null) {
                return reciveUser.showName();
            }
            return to_uid;
        }

        /**
         * Empty string rather than null when no reply user is attached, so callers can pass it on
         * without a null check.
         */
        public String getfaceUrl() {
            if (replyUser != null) {
                return replyUser.face_url;
            }
            return "";
        }

        public int getRole() {
            if (replyUser != null) {
                // Keeps only the lowest bit of roles, so roles 5 gives 1 and roles 4 gives 0; the
                // result is always 0 or 1.
                return replyUser.roles & 1;
            }
            return 0;
        }

        public String getShowTime() {
            // Uses the detailed range format, unlike the outer post's getShowTime.
            return DateUtil.getTimeRangeDetail(created * 1000);
        }

        /**
         * Same newest-first rule as the outer class; equal timestamps compare as 0.
         */
        @Override
        public int compareTo(Comment another) {
            return Long.compare(another.created, created);

        }
    }

    public static class CarInfo implements Serializable {

        public String brand;
        public String discharge;
        public String year;
        public String model;

        public void setYear(String year) {
            this.year = year;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setDischarge(String discharge) {
            this.discharge = discharge;
        }

        public void setModel(String model) {
            this.model = model;
        }

        /**
         * Examples: brand "Ab", model "Ab C1" gives "Ab C1". Brand "Ab", model "C1" gives "AbC1".
         * Only one of the two set gives that one, and neither set gives "".
         */
        public String showCarInfo() {
            if (StringUtils.isEmpty(brand) || StringUtils.isEmpty(model)) {
                if (!StringUtils.isEmpty(model)) {
                    return model;
                } else if (!StringUtils.isEmpty(brand)) {
                    return brand;
                }

                return "";
            } else if (model.contains(brand)) {
                return model;
            }

            return brand + model;
        }
    }

    /**
     * Non-static inner class, so each instance needs an enclosing VehicleConsultation, and
     * serializing it also writes that enclosing post.
     */
    public class Extends implements Serializable {
        public String car_brand_id;

        /**
         * 从第一张图片地址中解析宽高
         */
        public int[] getSingelmgSize() {
            // Null when there is no image list, no first address, no size flag, or nothing after
            // the flag.
            if (img == null || img.isEmpty()) {
                return null;
            }

            List<String> ls = img.get(0);
            if (ls == null || ls.isEmpty()) {
                return null;
            }

            String str = ls.get(0);
            // Example: "p.jpg#s_w=640-h=480" splits to "w=640-h=480", then to "w=640" and "h=480".
            // Dropping two characters from each gives [640, 480]. A piece without "-" or with
            // non-numeric digits throws instead of returning null.
            if (str.contains(SINGLE_IMAGE_SIZE_FLAG)) {
                String[] datas = str.split(SINGLE_IMAGE_SIZE_FLAG);
                if (datas != null && datas.length > 1) {
                    String[] ss = datas[1].split("-");
                    int[] sizes = new int[2];
                    sizes[0] = Integer.parseInt(ss[0].substring(2, ss[0].length()));
                    sizes[1] = Integer.parseInt(ss[1].substring(2, ss[1].length()));
                    return sizes;
                }

            }
            return null;

        }

        /**
         * Marker that separates the image address from its encoded size; split treats it as a
         * regex, which works here because it has no special characters.
         */
        private static final String SINGLE_IMAGE_SIZE_FLAG = "#s_";
        public String serial_no;
        public String consult_type;
        public String car_no;
        public String car_logo;
        public String place;
        public String report;
        public String report_type;
        public String logo_url;
        public int like_count; // 点赞数
        public int is_like;  //  是否点赞过
        public int quotations_total; // 报价数量
        public int tech_total; //技师数量
        public int is_solved; // 是否已解决
        public int is_adopt; // 是否有采纳的回复
        /**
         * Only the first address of the first inner list is read by getSingelmgSize.
         */
        public List<List<String>> img;
        public CarInfo car_info;
        public List<String> location; //坐标
        public String city; //城市
        public String report_url; //车况检测报告地址
        public int is_checked;// 是否认证车辆

        public void setCar_brand_id(String car_brand_id) {
            this.car_brand_id = car_brand_id;
        }

        public void setConsult_type(String consult_type) {
            this.consult_type = consult_type;
        }

        public void setSerial_no(String serial_no) {
            this.serial_no = serial_no;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }

        public void setCar_logo(String car_logo) {
            this.car_logo = car_logo;
        }

        public void setQuotations_total(int quotations_total) {
            this.quotations_total = quotations_total;
        }

        public void setTech_total(int tech_total) {
            this.tech_total = tech_total;
        }

        public void setIs_solved(int is_solved) {
            this.is_solved = is_solved;
        }



        public void setPlace(String place) {
            this.place = place;
        }


        public void setImg(List<List<String>> img) {
            this.img = img;
        }

        public void setCar_info(VehicleConsultation.CarInfo car_info) {
            this.car_info = car_info;
        }

        public void setLocation(List<String> location) {
            this.location = location;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setReport_url(String report_url) {
            this.report_url = report_url;
        }

        public void setIs_checked(int is_checked) {
            this.is_checked = is_checked;
        }
    }

}
