/*
 * Holds a list of guarantee binding records, each with a mobile string and four int values. Each
 * record is Parcelable: writeToParcel and the Parcel constructor carry the five fields in the same
 * order, and CREATOR rebuilds records from that stream. The wrapper's data field stays null until
 * setData runs.
 */
package com.zenmeno.instago.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MapDataGuaranteeBindListBean {
    private List<GuaranteeBindListBean> data;

    public List<GuaranteeBindListBean> getData() {
        return data;
    }

    public void setData(List<GuaranteeBindListBean> data) {
        this.data = data;
    }

    public static class GuaranteeBindListBean implements Parcelable {
        private int driveLevel;
        private String mobile;
        private int trustLevel;
        private int type;
        /**
         * An int here, while GuarantorInfoBean keeps a String field of the same name; an unset
         * value reads as 0.
         */
        private int gruanteeLevel;

        /**
         * The only constructor, and it is protected, so code outside this package and its
         * subclasses gets records only through CREATOR. Its read order must stay in step with
         * writeToParcel, because a Parcel stores values by position alone.
         */
        protected GuaranteeBindListBean(Parcel in) {
            driveLevel = in.readInt();
            mobile = in.readString();
            trustLevel = in.readInt();
            type = in.readInt();
            gruanteeLevel = in.readInt();
        }

        public static final Creator<GuaranteeBindListBean> CREATOR = new Creator<GuaranteeBindListBean>() {
            @Override
            public GuaranteeBindListBean createFromParcel(Parcel in) {
                return new GuaranteeBindListBean(in);
            }

            @Override
            public GuaranteeBindListBean[] newArray(int size) {
                return new GuaranteeBindListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written, only four ints and one string.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(driveLevel);
            dest.writeString(mobile);
            dest.writeInt(trustLevel);
            dest.writeInt(type);
            dest.writeInt(gruanteeLevel);
        }

        public int getDriveLevel() {
            return driveLevel;
        }

        public int getTrustLevel() {
            return trustLevel;
        }

        public int getType() {
            return type;
        }

        public void setDriveLevel(int driveLevel) {
            this.driveLevel = driveLevel;
        }

        public void setTrustLevel(int trustLevel) {
            this.trustLevel = trustLevel;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMobile() {
            return mobile;
        }

        public int getGruanteeLevel() {
            return gruanteeLevel;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setGruanteeLevel(int gruanteeLevel) {
            this.gruanteeLevel = gruanteeLevel;
        }
    }
}
