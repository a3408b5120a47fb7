/*
 * Response model extending GenericResponse with several values: flags on whether a back side or a
 * document picture must still be added, barcode flags, two detected countries with their numeric
 * ids, and a document GUID. Each field carries @SerializedName with its own name and an
 * initializer, so a new object reports false, empty strings and zero ids. Gson builds objects
 * through the no-argument constructor when one exists. Keys absent from the JSON therefore keep
 * these defaults instead of becoming null.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;

import com.google.gson.annotations.SerializedName;

public class AddFrontResponse extends GenericResponse {

    /**
     * The boolean fields are primitive, so they can never be null, and a missing key leaves them
     * false.
     */
    @SerializedName("addBackRequired")
    private boolean addBackRequired = false;
    @SerializedName("addDocumentPictureRequired")
    private boolean addDocumentPictureRequired = false;
    @SerializedName("barcodeDetected")
    private boolean barcodeDetected = false;
    @SerializedName("containsBarcode")
    private boolean containsBarcode = false;
    /**
     * Each country name sits next to its numeric id, and detectedDocumentCountry has its own pair
     * below.
     */
    @SerializedName("detectedCountry")
    private String detectedCountry = "";
    /**
     * A boxed Integer starting at 0, not null. An explicit JSON null still replaces the 0 with
     * null, so unboxing needs a null check.
     */
    @SerializedName("detectedCountryId")
    private Integer detectedCountryId = 0;
    @SerializedName("detectedDocumentCountry")
    private String detectedDocumentCountry = "";
    @SerializedName("detectedDocumentCountryId")
    private Integer detectedDocumentCountryId = 0;
    /**
     * Starts as an empty string rather than null, so a missing key yields "".
     */
    @SerializedName("documentGuid")
    private String documentGuid = "";
    @SerializedName("documentPictureDetected")
    private boolean documentPictureDetected = false;

    public String getDetectedCountry() {
        return this.detectedCountry;
    }

    public Integer getDetectedCountryId() {
        return this.detectedCountryId;
    }

    public String getDetectedDocumentCountry() {
        return this.detectedDocumentCountry;
    }

    public Integer getDetectedDocumentCountryId() {
        return this.detectedDocumentCountryId;
    }

    public String getDocumentGuid() {
        return this.documentGuid;
    }

    public boolean isAddBackRequired() {
        return this.addBackRequired;
    }

    public boolean isAddDocumentPictureRequired() {
        return this.addDocumentPictureRequired;
    }

    public boolean isBarcodeDetected() {
        return this.barcodeDetected;
    }

    public boolean isContainsBarcode() {
        return this.containsBarcode;
    }

    public boolean isDocumentPictureDetected() {
        return this.documentPictureDetected;
    }

    public void setAddBackRequired(boolean addBackRequired) {
        this.addBackRequired = addBackRequired;
    }

    public void setAddDocumentPictureRequired(boolean addDocumentPictureRequired) {
        this.addDocumentPictureRequired = addDocumentPictureRequired;
    }

    public void setBarcodeDetected(boolean barcodeDetected) {
        this.barcodeDetected = barcodeDetected;
    }

    public void setContainsBarcode(boolean containsBarcode) {
        this.containsBarcode = containsBarcode;
    }

    public void setDetectedCountry(String detectedCountry) {
        this.detectedCountry = detectedCountry;
    }

    public void setDetectedCountryId(Integer detectedCountryId) {
        this.detectedCountryId = detectedCountryId;
    }

    public void setDetectedDocumentCountry(String detectedDocumentCountry) {
        this.detectedDocumentCountry = detectedDocumentCountry;
    }

    public void setDetectedDocumentCountryId(Integer detectedDocumentCountryId) {
        this.detectedDocumentCountryId = detectedDocumentCountryId;
    }

    public void setDocumentGuid(String documentGuid) {
        this.documentGuid = documentGuid;
    }

    public void setDocumentPictureDetected(boolean documentPictureDetected) {
        this.documentPictureDetected = documentPictureDetected;
    }
}
