package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the trace service: the trace id that the later captures and operations send.
 */
public class InitTraceTransactionResponse extends GenericResponse {

    @SerializedName("traceId")
    private String traceId;

    public String getTraceId() {
        return traceId;
    }
}
