package com.renvenix.golo3.interfaces.car.report.model;

import java.io.Serializable;

/**
 * TODO
 */
public class ReportProblemDetailResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String commentInfos;
    private String acceptAdviceResult;

    public String getCommentInfos() {
        return commentInfos;
    }

    public String getAcceptAdviceResult() {
        return acceptAdviceResult;
    }
}
