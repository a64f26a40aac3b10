/*
 * Wraps a list of car series nodes that can nest, because each DataBean may hold child DataBeans
 * of the same type. The outer object only stores the list. The tree shape comes from each node's
 * children list and its parentId string. Calling toString on the wrapper prints the list, and each
 * node in turn prints all of its descendants recursively.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class VehicleBrandListData {

    /**
     * Null until set. getData returns this same list object, so changes made through it show up in
     * this wrapper.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VehicleBrandListData{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        private String carSeriesId;
        private String autoCode;
        private String carSeriesName;
        private String parentId;
        /**
         * Defaults to false. toString prints it inside quotes, for example spreap='false'.
         */
        private boolean spreap;
        private String sortLetter;
        /**
         * Children must never lead back to an ancestor. toString descends into every child, so a
         * cycle would recurse until the stack overflows, and a very deep tree uses stack in
         * proportion to its depth.
         */
        private List<DataBean> children;

        public String getCarSeriesId() {
            return carSeriesId;
        }

        public void setCarSeriesId(String carSeriesId) {
            this.carSeriesId = carSeriesId;
        }

        public String getAutoCode() {
            return autoCode;
        }

        public void setAutoCode(String autoCode) {
            this.autoCode = autoCode;
        }

        public String getCarSeriesName() {
            return carSeriesName;
        }

        public void setCarSeriesName(String carSeriesName) {
            this.carSeriesName = carSeriesName;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public boolean isSpreap() {
            return spreap;
        }

        public void setSpreap(boolean spreap) {
            this.spreap = spreap;
        }

        public String getSortLetter() {
            return sortLetter;
        }

        public void setSortLetter(String sortLetter) {
            this.sortLetter = sortLetter;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }

        @Override
        public String toString() {
            return "ParentDataBean{" +
                    "carSeriesId='" + carSeriesId + '\'' +
                    ", autoCode='" + autoCode + '\'' +
                    ", carSeriesName='" + carSeriesName + '\'' +
                    ", parentId='" + parentId + '\'' +
                    ", spreap='" + spreap + '\'' +
                    ", sortLetter='" + sortLetter + '\'' +
                    ", children=" + children +
                    '}';
        }
    }
}
