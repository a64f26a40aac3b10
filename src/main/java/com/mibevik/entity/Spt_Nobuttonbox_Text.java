/*
 * Serializable bean holding just a title and a content string. Both default to empty, so getters
 * return null only if a setter stored null.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 无按钮的文本框（也用于输入框、输入字符串页）：标题和内容
 */
public class Spt_Nobuttonbox_Text implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title = "";
    private String content = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
