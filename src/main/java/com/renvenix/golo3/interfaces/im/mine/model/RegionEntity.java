package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

import com.renvenix.golo3.tools.StringUtils;

/**
 * Region entity as the server sends it: code.
 * Regions sort by the pinyin of their display name (A to Z, names not starting with a letter
 * last), the order the region lists show them in with their letter sections.
 */
public class RegionEntity implements Serializable, Comparable<RegionEntity> {

    private static final long serialVersionUID = 1L;

    public String display;
    private String code;
    public String ncode;
    public String pcode;

    public String getDisplay() {
        return display;
    }

    public String getCode() {
        return code;
    }

    public String ccode;

    /** Pinyin of the display name in upper case, "#" first when it does not start with a letter. */
    private String sortKey() {
        if (display == null || display.length() == 0)
            return "#";
        String pinyin = StringUtils.getPingYin(display);
        String key = (pinyin == null || pinyin.length() == 0 ? display : pinyin).toUpperCase();
        return key.substring(0, 1).matches("[A-Z]") ? key : "#" + key;
    }

    @Override
    public int compareTo(RegionEntity another) {
        String key = sortKey();
        String other = another == null ? "#" : another.sortKey();
        boolean letter = !key.startsWith("#");
        boolean otherLetter = !other.startsWith("#");
        if (letter != otherLetter)
            return letter ? -1 : 1;
        return key.compareTo(other);
    }
}
