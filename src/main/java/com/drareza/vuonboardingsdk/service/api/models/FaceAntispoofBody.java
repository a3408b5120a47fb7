package com.drareza.vuonboardingsdk.service.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Upload of one analysis selfie (base64) to the antispoof service, with the device info.
 */
public class FaceAntispoofBody {

    @SerializedName("signature")
    private String signature;

    @SerializedName("info")
    private String info;

    public FaceAntispoofBody(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
