package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.util.Map;
import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class ShopInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String shopId;
    private boolean qrCode;
    private int clientCount;
    private int totalEvaluationCount;
    private String totalRating;
    private int monthlyEvaluationCount;
    private String monthlyRating;
    private int remoteDiagnosisCount;
    private int localDiagnosisCount;
    private int serviceCount;
    private String saleCount;
    private int emergencyHelpCount;
    private boolean loginTime;
    private boolean regTime;
    private List<Object> activities;
    private ArrayList<Map<String, String>> groups;

    public String getShopId() {
        return shopId;
    }

    public boolean getQrCode() {
        return qrCode;
    }

    public int getClientCount() {
        return clientCount;
    }

    public int getTotalEvaluationCount() {
        return totalEvaluationCount;
    }

    public String getTotalRating() {
        return totalRating;
    }

    public int getMonthlyEvaluationCount() {
        return monthlyEvaluationCount;
    }

    public String getMonthlyRating() {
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

    public boolean getLoginTime() {
        return loginTime;
    }

    public boolean getRegTime() {
        return regTime;
    }

    public List<Object> getActivities() {
        return activities;
    }

    public ArrayList<Map<String, String>> getGroups() {
        return groups;
    }
}
