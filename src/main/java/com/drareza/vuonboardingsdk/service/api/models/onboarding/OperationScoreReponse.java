/*
 * Response that carries an operation's confidence scores from the "confidence",
 * "confidenceDocument" and "confidenceTotal" JSON fields, on top of GenericResponse's code and
 * message.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Scores of an onboarding operation; the confidence values are Strings as in OperationEndResponse.
 */
public class OperationScoreReponse extends GenericResponse {

    /**
     * Held as text, so a caller has to parse it to compare it as a number; a missing field stays
     * null.
     */
    @SerializedName("confidence")
    private String confidence;

    @SerializedName("confidenceDocument")
    private String confidenceDocument;

    @SerializedName("confidenceTotal")
    private String confidenceTotal;

    public String getConfidence() {
        return confidence;
    }

    public String getConfidenceDocument() {
        return confidenceDocument;
    }

    public String getConfidenceTotal() {
        return confidenceTotal;
    }
}
