package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * TODO
 */
public class CarArchiveReport implements Serializable {

    private static final long serialVersionUID = 1L;

    private String faultCount;
    private String reportUrl;
    private String examinationTime;
    private boolean score;

    public String getFaultCount() {
        return faultCount;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getExaminationTime() {
        return examinationTime;
    }

    public boolean getScore() {
        return score;
    }
}
