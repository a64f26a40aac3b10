package com.renvenix.golo3.interfaces.appraise.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class NewBusinessEvaluateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<EvaluateContent> content;
    private boolean count;
    private boolean total;
    private List<Object> attitude;
    private List<Object> serve;
    private List<Object> skill;

    public List<EvaluateContent> getContent() {
        return content;
    }

    public boolean getCount() {
        return count;
    }

    public boolean getTotal() {
        return total;
    }

    public List<Object> getAttitude() {
        return attitude;
    }

    public List<Object> getServe() {
        return serve;
    }

    public List<Object> getSkill() {
        return skill;
    }
}
