/*
 * Plain body carrying a client id and a platform string. The class has only the implicit
 * no-argument constructor, so both stay null until their setters are called.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

public class InitTraceTransactionBody {
    private String clientId;
    private String platform;

    public String getClientId() {
        return clientId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
