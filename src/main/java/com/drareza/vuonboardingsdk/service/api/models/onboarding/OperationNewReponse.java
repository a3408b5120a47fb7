package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Response of a new onboarding operation: the id and guid that every later step of the operation
 * sends. Both may be null when the service refused the operation.
 */
public class OperationNewReponse extends GenericResponse {

    @SerializedName("operationId")
    private Long operationId;

    @SerializedName("operationGuid")
    private String operationGuid;

    public Long getOperationId() {
        return operationId;
    }

    public String getOperationGuid() {
        return operationGuid;
    }
}
