/*
 * Holds a driving score, a level name, a level and a credit score, all as Strings, with a toString
 * that prints each of them.
 */
package com.zenmeno.instago.net.result;

public class CreditAndDriveLevelBean {

    private String drivingScore;
    private String drivingLevelName;
    private String drivingLevel;
    private String creditScore;

    public String getDrivingScore() {
        return drivingScore;
    }

    public void setDrivingScore(String drivingScore) {
        this.drivingScore = drivingScore;
    }

    public String getDrivingLevelName() {
        return drivingLevelName;
    }

    public void setDrivingLevelName(String drivingLevelName) {
        this.drivingLevelName = drivingLevelName;
    }

    public String getDrivingLevel() {
        return drivingLevel;
    }

    public void setDrivingLevel(String drivingLevel) {
        this.drivingLevel = drivingLevel;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    /**
     * Builds the text by concatenation in field order and quotes each value. A null field prints
     * as 'null', so drivingScore "88" with a null creditScore gives drivingScore='88' and
     * creditScore='null'.
     */
    @Override
    public String toString() {
        return "CreditAndDriveLevelBean{" +
                ", drivingScore='" + drivingScore + '\'' +
                ", drivingLevelName='" + drivingLevelName + '\'' +
                ", drivingLevel='" + drivingLevel + '\'' +
                ", creditScore='" + creditScore + '\'' +
                '}';
    }
}
