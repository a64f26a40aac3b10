/*
 * Plain holder of eight String fields, each with a getter and a setter and no checks, so any
 * value, including null, is accepted and returned unchanged.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * The messages a user has subscribed to (weather, driving restrictions, cost and travel
 * statistics, festival reminders, nearby road reports, data-flow reminders), each "1" when on,
 * and the status of the subscription request.
 */
public class SubscriptionPlan implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not one of the seven switches below: it carries the request's status, and nothing in the
     * class ties it to them.
     */
    private String status;
    /**
     * The switches are Strings, so a test must compare text, for example "1".equals(getWeather()),
     * which also returns false for null instead of throwing.
     */
    private String weather;
    private String limitLine;
    private String costStatistics;
    private String travelStatistics;
    private String festivalRemind;
    private String nearRoad;
    private String flowRemind;

    public String getStatus() {
        return status;
    }

    /**
     * Setters store the value as given; nothing checks that it is "1" or any other particular
     * value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getLimitLine() {
        return limitLine;
    }

    public void setLimitLine(String limitLine) {
        this.limitLine = limitLine;
    }

    public String getCostStatistics() {
        return costStatistics;
    }

    public void setCostStatistics(String costStatistics) {
        this.costStatistics = costStatistics;
    }

    public String getTravelStatistics() {
        return travelStatistics;
    }

    public void setTravelStatistics(String travelStatistics) {
        this.travelStatistics = travelStatistics;
    }

    public String getFestivalRemind() {
        return festivalRemind;
    }

    public void setFestivalRemind(String festivalRemind) {
        this.festivalRemind = festivalRemind;
    }

    public String getNearRoad() {
        return nearRoad;
    }

    public void setNearRoad(String nearRoad) {
        this.nearRoad = nearRoad;
    }

    public String getFlowRemind() {
        return flowRemind;
    }

    public void setFlowRemind(String flowRemind) {
        this.flowRemind = flowRemind;
    }
}
