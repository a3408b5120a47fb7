package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import uh.c_2;

/**
 * Every validation result is a String; none are parsed here. Fields without setters are filled
 * only through their c_2 keys.
 */
public class Anomalies {

    @c_2("areaValidations")
    private String areaValidations;

    @c_2("textValidationsDocument")
    private String textValidationsDocument;

    @c_2("textValidationsDocumentAnomalies")
    private String textValidationsDocumentAnomalies;

    @c_2("textValidationsDocumentData")
    private String textValidationsDocumentData;

    @c_2("textValidationsMrz")
    private String textValidationsMrz;

    @c_2("textValidationsOcr")
    private String textValidationsOcr;

    @c_2("textValidationsTotal")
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
