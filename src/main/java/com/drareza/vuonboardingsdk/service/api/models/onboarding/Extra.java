/*
 * Holds two strings, an additional value and an MRZ value, set together by the only constructor
 * and changeable afterward through setters. Ocr keeps one of these as its extra field.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

public class Extra {

    private String additional;
    private String mrz;

    public Extra(String additional, String mrz) {
        this.additional = additional;
        this.mrz = mrz;
    }

    public String getAdditional() {
        return additional;
    }

    public String getMrz() {
        return mrz;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public void setMrz(String mrz) {
        this.mrz = mrz;
    }
}
