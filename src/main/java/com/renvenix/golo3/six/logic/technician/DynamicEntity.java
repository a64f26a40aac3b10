/*
 * Carries the latest diagnosis dynamic as two nested parts, the diagnosis record and the user it
 * belongs to, as DynamicLogic parses them from JSON. The User part works out a display name and a
 * face image URL from its own fields.
 */
package com.renvenix.golo3.six.logic.technician;

import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.UserFaceUtils;

public class DynamicEntity {
    public Diagnose diagnose;
    public User user;

    public void setDiagnose(Diagnose diagnose) {
        this.diagnose = diagnose;

    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing DynamicEntity.
     */
    public class Diagnose {
        public String diagnose_record_id;
        public String report_type;
        public String serial_no;
        public String rec_date;
        public String content;

        public void setDiagnose_record_id(String diagnose_record_id) {
            this.diagnose_record_id = diagnose_record_id;
        }

        public void setReport_type(String report_type) {
            this.report_type = report_type;
        }

        public void setSerial_no(String serial_no) {
            this.serial_no = serial_no;
        }

        public void setRec_date(String rec_date) {
            this.rec_date = rec_date;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }


    /**
     * Also an inner, non-static class tied to an enclosing DynamicEntity.
     */
    public class User {
        public String user_id;
        public String user_name;
        public String nick_name;
        public String roles;
        public String sex;
        public String mobile;
        public String signature;
        public String set_face_time;
        public String reg_zone;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setRoles(String roles) {
            this.roles = roles;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setSet_face_time(String set_face_time) {
            this.set_face_time = set_face_time;
        }

        public void setReg_zone(String reg_zone) {
            this.reg_zone = reg_zone;
        }

        /**
         * Builds the URL from user_id with fixed arguments, not a stored face version;
         * Technician.getFaceUrl passes face_ver instead.
         */
        public String getFaceUrl() {
            return UserFaceUtils.getFaceHDUrl(user_id, "888", "1");
        }

        /**
         * Falls back from nick_name to user_name to user_id, treating empty values as missing. For
         * example, an empty nick_name with user_name "abc" gives "abc". It returns user_id as is
         * when the first two are empty, even if user_id is null.
         */
        public String getShowName() {
            if (StringUtils.isEmpty(nick_name)) {
                if (StringUtils.isEmpty(user_name)) {
                    return user_id;
                }
                return user_name;
            } else {
                return nick_name;
            }
        }
    }
}
