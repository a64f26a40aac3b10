/*
 * Read-only carrier of one archived check report; with no setters, callers can only read its four
 * values.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Car archive report as the server sends it: faultCount, reportUrl, examinationTime, score.
 */
public class CarArchiveReport implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int, so an absent count reads as 0, not null.
     */
    private int faultCount;
    private String reportUrl;
    /**
     * The time and the score stay strings, so any parsing or formatting is left to the caller.
     */
    private String examinationTime;
    private String score;

    public int getFaultCount() {
        return faultCount;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getExaminationTime() {
        return examinationTime;
    }

    public String getScore() {
        return score;
    }
}
