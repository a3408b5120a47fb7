/*
 * Response model extending GenericResponse with the nested Anomalies and Ocr results, an
 * Information object, three confidence values, an identical flag and a status id. Gson maps each
 * from the JSON key named in @SerializedName. Every field is a reference type with no initializer,
 * so any key missing from the response leaves that field null. Callers must null-check before
 * unboxing identical or operationStatusId, or before reading into anomalies or ocr.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.Information;

import com.google.gson.annotations.SerializedName;

public class OperationEndResponse extends GenericResponse {

    @SerializedName("anomalies")
    private Anomalies anomalies;

    /**
     * The confidence, confidenceDocument and confidenceTotal values are kept as strings, so
     * comparing them numerically needs parsing first.
     */
    @SerializedName("confidence")
    private String confidence;

    @SerializedName("confidenceDocument")
    private String confidenceDocument;

    @SerializedName("confidenceTotal")
    private String confidenceTotal;

    /**
     * Boxed: assigning a null here to a boolean throws NullPointerException.
     */
    @SerializedName("identical")
    private Boolean identical;

    @SerializedName("information")
    private Information information;

    @SerializedName("ocr")
    private Ocr ocr;

    /**
     * A Long, so an absent status stays null rather than reading as 0.
     */
    @SerializedName("operationStatusId")
    private Long operationStatusId;

    public Anomalies getAnomalies() {
        return anomalies;
    }

    public String getConfidence() {
        return confidence;
    }

    public String getConfidenceDocument() {
        return confidenceDocument;
    }

    public String getConfidenceTotal() {
        return confidenceTotal;
    }

    public Boolean getIdentical() {
        return identical;
    }

    public Information getInformation() {
        return information;
    }

    public Ocr getOcr() {
        return ocr;
    }

    public Long getOperationStatusId() {
        return operationStatusId;
    }

    public void setAnomalies(Anomalies anomalies) {
        this.anomalies = anomalies;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public void setConfidenceDocument(String confidenceDocument) {
        this.confidenceDocument = confidenceDocument;
    }

    public void setConfidenceTotal(String confidenceTotal) {
        this.confidenceTotal = confidenceTotal;
    }

    public void setIdentical(Boolean identical) {
        this.identical = identical;
    }

    public void setInformation(Information information) {
        this.information = information;
    }

    public void setOcr(Ocr ocr) {
        this.ocr = ocr;
    }

    public void setOperationStatusId(Long operationStatusId) {
        this.operationStatusId = operationStatusId;
    }
}
