/*
 * Holds one line of a trip report: a list of TripInfo items plus a value and a content, each kept
 * both as plain text and as styled Android text, all set and read through plain accessors.
 */
package com.renvenix.golo3.interfaces.map.model;

import android.text.SpannableStringBuilder;

import java.util.List;
import java.io.Serializable;

/**
 * Trip report text item as the server sends it: items, value, sp, content, contentSp.
 */
public class TripReportTextItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<TripInfo> items;
    private String value;
    /**
     * sp and contentSp are not built from value and content here; whoever fills the item sets both
     * forms, and either may be null.
     */
    private SpannableStringBuilder sp;
    private String content;
    private SpannableStringBuilder contentSp;

    public List<TripInfo> getItems() {
        return items;
    }

    public void setItems(List<TripInfo> items) {
        this.items = items;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public SpannableStringBuilder getSp() {
        return sp;
    }

    public void setSp(SpannableStringBuilder sp) {
        this.sp = sp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SpannableStringBuilder getContentSp() {
        return contentSp;
    }



    public void setContentSp(SpannableStringBuilder contentSp) {
        this.contentSp = contentSp;
    }
}
