/*
 * Serializable bean for a progress box: a title, content text and an integer progress value.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 进度条框：标题、内容、进度
 */
public class Spt_Progressbar_Box implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title = "";
    private String content = "";
    /**
     * progressbarLen defaults to 0 and is stored as given with no range check, so out-of-range
     * values pass straight through.
     */
    private int progressbarLen;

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

    public int getProgressbarLen() {
        return progressbarLen;
    }

    public void setProgressbarLen(int progressbarLen) {
        this.progressbarLen = progressbarLen;
    }

}
