package com.drareza.vuonboardingsdk.service.api.models.onboarding;

/**
 * Identifies the user and the onboarding operation that a request belongs to; the other bodies extend it.
 */
public class OperationBody {

    protected String userName;
    protected Long operationId;
    protected String operationGuid;

    public String getUserName() {
        return userName;
    }

    public Long getOperationId() {
        return operationId;
    }

    public String getOperationGuid() {
        return operationGuid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOperationId(Long operationId) {
        this.operationId = operationId;
    }

    public void setOperationGuid(String operationGuid) {
        this.operationGuid = operationGuid;
    }
}
