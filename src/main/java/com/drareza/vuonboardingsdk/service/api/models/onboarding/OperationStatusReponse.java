/*
 * Response that gives an operation's id and the numeric id of its status, next to
 * GenericResponse's code and message; either Long is null when the JSON leaves it out.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Status of an onboarding operation.
 */
public class OperationStatusReponse extends GenericResponse {

    @SerializedName("operationId")
    private Long operationId;

    @SerializedName("operationStatusId")
    private Long operationStatusId;

    public Long getOperationId() {
        return operationId;
    }

    public Long getOperationStatusId() {
        return operationStatusId;
    }
}
