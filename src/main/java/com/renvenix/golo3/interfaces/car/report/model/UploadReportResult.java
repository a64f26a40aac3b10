package com.renvenix.golo3.interfaces.car.report.model;

import java.io.Serializable;

/**
 * Upload report result as the server sends it: url.
 */
public class UploadReportResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
