/*
 * Carries an examination's average score together with the national, same-brand and same-car ranks
 * and scores. Callers can only read it, since it has getters and no setters.
 */
package com.renvenix.golo3.interfaces.car.statistication.model;

import java.io.Serializable;

/**
 * Examination average score as the server sends it: average_score, nation_rank, same_brand_nation_rank, same_car_nation_rank, same_car_brand_score, same_car_type_score.
 */
public class ExaminationAverageScore implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every score and rank is kept as a String, so a caller must parse it before comparing or
     * computing, and a missing value reads as null.
     */
    private String average_score;
    private String nation_rank;
    private String same_brand_nation_rank;
    private String same_car_nation_rank;
    private String same_car_brand_score;
    private String same_car_type_score;

    public String getAverage_score() {
        return average_score;
    }

    public String getNation_rank() {
        return nation_rank;
    }

    public String getSame_brand_nation_rank() {
        return same_brand_nation_rank;
    }

    public String getSame_car_nation_rank() {
        return same_car_nation_rank;
    }

    public String getSame_car_brand_score() {
        return same_car_brand_score;
    }

    public String getSame_car_type_score() {
        return same_car_type_score;
    }
}
