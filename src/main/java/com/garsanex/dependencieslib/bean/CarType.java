/*
 * Response wrapper for a car-type list: a code and a message string, plus a list of entries that
 * pair an id with a description. All values come in through setters, and the list stays null until
 * set.
 */
package com.garsanex.dependencieslib.bean;

import java.util.List;

/**
 * 车型列表
 */
public class CarType {
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One list entry; the id and description are both plain strings and are null until set.
     */
    public static class DataBean {
        private String id;
        private String description;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
