/*
 * Serializable bean for one action-test button.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 动作测试按钮：按钮序号、文本库 Id 和显示文字
 */
public class SptActiveTestButton implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The site is the value sent back when the button is pressed. ActiveTestActivity casts it to
     * one byte, so only its low 8 bits survive; for example, 258 becomes 0x02.
     */
    private int activeButtonSite;
    private String activeButtonId = "";
    /**
     * The content string is the text placed on the button.
     */
    private String activeButtonContent = "";

    public int getActiveButtonSite() {
        return activeButtonSite;
    }

    public void setActiveButtonSite(int activeButtonSite) {
        this.activeButtonSite = activeButtonSite;
    }

    public String getActiveButtonId() {
        return activeButtonId;
    }

    public void setActiveButtonId(String activeButtonId) {
        this.activeButtonId = activeButtonId;
    }

    public String getActiveButtonContent() {
        return activeButtonContent;
    }

    public void setActiveButtonContent(String activeButtonContent) {
        this.activeButtonContent = activeButtonContent;
    }

}
