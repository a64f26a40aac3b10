/*
 * Holds a shop's statistics for display: identifier and QR code text, client, evaluation,
 * diagnosis, service and emergency-help counts, total and monthly ratings, login and registration
 * times, and activity and group lists of string maps. Only getters are declared here, and the
 * class computes nothing from its counts.
 */
package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.util.Map;
import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * Shop info as the server sends it: shopId, qrCode, clientCount, totalEvaluationCount, totalRating, monthlyEvaluationCount ....
 */
public class ShopInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String shopId;
    private String qrCode;
    private int clientCount;
    private int totalEvaluationCount;
    /**
     * Ratings are float; one left unset reads 0.0, the same as a real zero rating.
     */
    private float totalRating;
    private int monthlyEvaluationCount;
    private float monthlyRating;
    private int remoteDiagnosisCount;
    private int localDiagnosisCount;
    private int serviceCount;
    /**
     * saleCount is text while the other counts are int, so adding it to serviceCount needs
     * Integer.parseInt first, e.g. "3" plus 4 gives 7.
     */
    private String saleCount;
    private int emergencyHelpCount;
    private String loginTime;
    private String regTime;
    /**
     * Each entry maps string keys to string values; the getters return the stored lists
     * themselves, null when unset.
     */
    private ArrayList<Map<String,String>> activities;
    private ArrayList<Map<String, String>> groups;

    public String getShopId() {
        return shopId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public int getClientCount() {
        return clientCount;
    }

    public int getTotalEvaluationCount() {
        return totalEvaluationCount;
    }

    public float getTotalRating() {
        return totalRating;
    }

    public int getMonthlyEvaluationCount() {
        return monthlyEvaluationCount;
    }

    public float getMonthlyRating() {
        return monthlyRating;
    }

    public int getRemoteDiagnosisCount() {
        return remoteDiagnosisCount;
    }

    public int getLocalDiagnosisCount() {
        return localDiagnosisCount;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public int getEmergencyHelpCount() {
        return emergencyHelpCount;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getRegTime() {
        return regTime;
    }

    public ArrayList<Map<String,String>> getActivities() {
        return activities;
    }

    public ArrayList<Map<String, String>> getGroups() {
        return groups;
    }
}
