/*
 * Pairs a mission id with an evaluation score, both strings fixed by the constructor.
 */
package com.zenmeno.instago.net.request;

public class EvaluateSevicerRequest {

    private String missionId;
    private String evaluateScore;

    public EvaluateSevicerRequest(String missionId, String evaluateScore) {
        this.missionId = missionId;
        this.evaluateScore = evaluateScore;
    }

}
