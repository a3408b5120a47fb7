/*
 * Read-only result model with seven text values. One holds area validations and six hold text
 * validations: document, document anomalies, document data, MRZ, OCR and a total. Gson fills each
 * from the JSON key named in @SerializedName. There are no setters, so values arrive only through
 * deserialization and stay null until then. OperationEndResponse holds one of these as its
 * anomalies field.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import com.google.gson.annotations.SerializedName;

public class Anomalies {

    @SerializedName("areaValidations")
    private String areaValidations;

    @SerializedName("textValidationsDocument")
    private String textValidationsDocument;

    @SerializedName("textValidationsDocumentAnomalies")
    private String textValidationsDocumentAnomalies;

    @SerializedName("textValidationsDocumentData")
    private String textValidationsDocumentData;

    @SerializedName("textValidationsMrz")
    private String textValidationsMrz;

    @SerializedName("textValidationsOcr")
    private String textValidationsOcr;

    /**
     * Kept as a String like the others, so a caller needing a number must parse it and handle a
     * null or non-numeric value.
     */
    @SerializedName("textValidationsTotal")
    private String textValidationsTotal;

    public String getAreaValidations() {
        return areaValidations;
    }

    public String getTextValidationsDocument() {
        return textValidationsDocument;
    }

    public String getTextValidationsDocumentAnomalies() {
        return textValidationsDocumentAnomalies;
    }

    public String getTextValidationsDocumentData() {
        return textValidationsDocumentData;
    }

    public String getTextValidationsMrz() {
        return textValidationsMrz;
    }

    public String getTextValidationsOcr() {
        return textValidationsOcr;
    }

    public String getTextValidationsTotal() {
        return textValidationsTotal;
    }
}
