/*
 * Serializable bean for a numeric input dialog: a title, prompt text, an input hint and a digit
 * limit.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 数字输入框：标题、内容、输入提示（格式/单位）和最大位数
 */
public class SptInputNumric implements Serializable {
    private static final long serialVersionUID = 1L;
    private String dialogTitle = "";
    private String dialogContent = "";
    private String inputHint = "";
    /**
     * digit defaults to 0 and is stored unchecked; any limit on the entered number must be applied
     * by whatever shows the dialog. The three strings default to empty.
     */
    private int digit;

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

    public String getInputHint() {
        return inputHint;
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
    }

    public int getDigit() {
        return digit;
    }

    public void setDigit(int digit) {
        this.digit = digit;
    }

}
