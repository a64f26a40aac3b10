/*
 * Serializable bean for a message box: an integer dialog type plus title and content strings.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 消息框：按钮类型、标题、内容
 */
public class SptMessageBoxText implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * dialogType defaults to 0. This class only stores the number; how each value maps to a button
     * layout is decided elsewhere.
     */
    private int dialogType;
    private String dialogTitle = "";
    private String dialogContent = "";

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

}
