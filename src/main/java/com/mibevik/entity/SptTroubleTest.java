/*
 * Serializable bean for one trouble code entry, holding two id strings and four display strings:
 * the code text, its description, its state text and a spare description.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 故障码：故障码 Id、状态 Id、故障码、描述、状态和备用描述
 */
public class SptTroubleTest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String troubleId = "";
    /**
     * troubleStateId is the only field with a non-empty default, "ffffffff"; every other string
     * starts empty. Code that checks whether a state id was supplied therefore cannot rely on an
     * empty-string test.
     */
    private String troubleStateId = "ffffffff";
    private String troubleCodeContent = "";
    private String troubleDescribeContent = "";
    private String troubleStateContent = "";
    /**
     * The spare description is stored separately from troubleDescribeContent. Nothing here chooses
     * between them, so the reader decides which to show.
     */
    private String troubleSpareDescribeContent = "";

    public String getTroubleId() {
        return troubleId;
    }

    public void setTroubleId(String troubleId) {
        this.troubleId = troubleId;
    }

    public String getTroubleStateId() {
        return troubleStateId;
    }

    public void setTroubleStateId(String troubleStateId) {
        this.troubleStateId = troubleStateId;
    }

    public String getTroubleCodeContent() {
        return troubleCodeContent;
    }

    public void setTroubleCodeContent(String troubleCodeContent) {
        this.troubleCodeContent = troubleCodeContent;
    }

    public String getTroubleDescribeContent() {
        return troubleDescribeContent;
    }

    public void setTroubleDescribeContent(String troubleDescribeContent) {
        this.troubleDescribeContent = troubleDescribeContent;
    }

    public String getTroubleStateContent() {
        return troubleStateContent;
    }

    public void setTroubleStateContent(String troubleStateContent) {
        this.troubleStateContent = troubleStateContent;
    }

    public String getTroubleSpareDescribeContent() {
        return troubleSpareDescribeContent;
    }

    public void setTroubleSpareDescribeContent(String troubleSpareDescribeContent) {
        this.troubleSpareDescribeContent = troubleSpareDescribeContent;
    }

}
