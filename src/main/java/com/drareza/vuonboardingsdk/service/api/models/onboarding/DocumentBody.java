/*
 * Request body extending OperationBody with the settings for sending one document. These are:
 * whether to analyze anomalies and OCR, barcode presence and type, country, a numeric document
 * type, a document version, the main file string, and a list of extra image strings. Every option
 * uses a boxed type or a reference, so an option never set stays null, which is distinct from
 * false, zero or empty.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import java.util.List;

public class DocumentBody extends OperationBody {

    /**
     * Boxed Boolean: null means not set, which differs from an explicit false; unboxing a null
     * throws NullPointerException.
     */
    private Boolean analyzeAnomalies;
    private Boolean analyzeOcr;
    private String barcodeType;
    private String country;
    /**
     * Long rather than long, so the type can be absent instead of defaulting to 0.
     */
    private Long documentType;
    private String documentVersion;
    /**
     * Extra images in addition to file; the setter stores the list as passed, without copying.
     */
    private List<String> extraImages;
    private String file;
    private Boolean hasBarcode;

    public Boolean getAnalyzeAnomalies() {
        return analyzeAnomalies;
    }

    public Boolean getAnalyzeOcr() {
        return analyzeOcr;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public String getCountry() {
        return country;
    }

    public Long getDocumentType() {
        return documentType;
    }

    public String getDocumentVersion() {
        return documentVersion;
    }

    public List<String> getExtraImages() {
        return extraImages;
    }

    public String getFile() {
        return file;
    }

    public Boolean getHasBarcode() {
        return hasBarcode;
    }

    public void setAnalyzeAnomalies(Boolean analyzeAnomalies) {
        this.analyzeAnomalies = analyzeAnomalies;
    }

    public void setAnalyzeOcr(Boolean analyzeOcr) {
        this.analyzeOcr = analyzeOcr;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDocumentType(Long documentType) {
        this.documentType = documentType;
    }

    public void setDocumentVersion(String documentVersion) {
        this.documentVersion = documentVersion;
    }

    public void setExtraImages(List<String> extraImages) {
        this.extraImages = extraImages;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setHasBarcode(Boolean hasBarcode) {
        this.hasBarcode = hasBarcode;
    }
}
