/*
 * Extends GenericResponse with three values that Gson fills from JSON keys of the same names: a
 * confidence kept as text, a face login GUID, and an identical flag.
 */
package com.drareza.vuonboardingsdk.service.api.models;

import com.google.gson.annotations.SerializedName;

public class LoginFaceGenericResponse extends GenericResponse {

    @SerializedName("confidence")
    private String confidence;

    @SerializedName("faceLoginGuid")
    private String faceLoginGuid;

    /**
     * Boxed Boolean, so it stays null when the key is absent from the JSON instead of defaulting
     * to false; unboxing it then throws.
     */
    @SerializedName("identical")
    private Boolean identical;

    public String getConfidence() {
        return confidence;
    }

    public String getFaceLoginGuid() {
        return faceLoginGuid;
    }

    public Boolean getIdentical() {
        return identical;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public void setFaceLoginGuid(String faceLoginGuid) {
        this.faceLoginGuid = faceLoginGuid;
    }

    public void setIdentical(Boolean identical) {
        this.identical = identical;
    }

    @Override
    public String toString() {
        // Prints only the three fields declared here, not the inherited GenericResponse fields; a
        // null value prints as the text null.
        return "LoginFaceGenericResponse{" +
                "confidence='" + confidence + '\'' +
                ", faceLoginGuid='" + faceLoginGuid + '\'' +
                ", identical=" + identical +
                '}';
    }
}
