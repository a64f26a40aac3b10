/*
 * Holds the data object that both business-evaluate requests parse with fastjson: a list of
 * EvaluateContent entries, with count and total as strings.
 */
package com.renvenix.golo3.interfaces.appraise.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.io.Serializable;

/**
 * New business evaluate info as the server sends it: content, count, total, attitude, serve, skill.
 */
public class NewBusinessEvaluateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<EvaluateContent> content;
    private String count;
    private String total;
    /**
     * LinkedHashMap iterates in insertion order, so attitude, serve and skill keep their entries
     * in the order they were added. Both keys and values are strings.
     */
    private LinkedHashMap<String,String> attitude;
    private LinkedHashMap<String,String> serve;
    private LinkedHashMap<String,String> skill;

    public List<EvaluateContent> getContent() {
        return content;
    }

    public String getCount() {
        return count;
    }

    public String getTotal() {
        return total;
    }

    public LinkedHashMap<String,String> getAttitude() {
        return attitude;
    }

    public LinkedHashMap<String,String> getServe() {
        return serve;
    }

    public LinkedHashMap<String,String> getSkill() {
        return skill;
    }
}
