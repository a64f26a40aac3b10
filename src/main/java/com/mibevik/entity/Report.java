/*
 * Serializable bean describing one saved report: its name, path, serial number, creation time,
 * type, and a field named cc, each kept as a string.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 诊断报告记录
 */
public class Report implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts as an empty string, so getters return "" rather than null until set;
     * setters store whatever they are given, null included.
     */
    private String reportName = "";
    private String reportPath = "";
    private String serialNo = "";
    /**
     * The creation time is stored as text; no parsing or format check happens here.
     */
    private String creationTime = "";
    private String reportType = "";
    private String cc = "";

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportPath() {
        return reportPath;
    }

    public void setReportPath(String reportPath) {
        this.reportPath = reportPath;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

}
