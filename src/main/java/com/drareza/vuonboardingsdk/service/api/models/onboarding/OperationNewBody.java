/*
 * Request body that starts an onboarding operation. Besides the user and operation fields from
 * OperationBody, it describes the device and app that run the operation, and it carries the user's
 * data agreement and the capture log trace id. It is a plain mutable holder with no checks, and
 * any field left unset stays null.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

/**
 * Payload that opens a new onboarding operation: the device that runs it and the trace it belongs to.
 */
public class OperationNewBody extends OperationBody {

    private String ipAddress;
    private String deviceHash;
    /**
     * Boxed Boolean, so an unset flag stays null instead of defaulting to false; dataAgreement
     * works the same way.
     */
    private Boolean rooted;
    private String applicationVersion;
    private String operativeSystem;
    private String operativeSystemVersion;
    private String deviceManufacture;
    private String deviceName;
    private Boolean dataAgreement;
    /**
     * Trace id that ties the operation to the capture log; it stays null unless a caller sets it.
     */
    private String captureLogTraceId;

    public String getIpAddress() {
        return ipAddress;
    }

    public String getDeviceHash() {
        return deviceHash;
    }

    public Boolean getRooted() {
        return rooted;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public String getOperativeSystem() {
        return operativeSystem;
    }

    public String getOperativeSystemVersion() {
        return operativeSystemVersion;
    }

    public String getDeviceManufacture() {
        return deviceManufacture;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Boolean getDataAgreement() {
        return dataAgreement;
    }

    public String getCaptureLogTraceId() {
        return captureLogTraceId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setDeviceHash(String deviceHash) {
        this.deviceHash = deviceHash;
    }

    public void setRooted(Boolean rooted) {
        this.rooted = rooted;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setOperativeSystem(String operativeSystem) {
        this.operativeSystem = operativeSystem;
    }

    public void setOperativeSystemVersion(String operativeSystemVersion) {
        this.operativeSystemVersion = operativeSystemVersion;
    }

    public void setDeviceManufacture(String deviceManufacture) {
        this.deviceManufacture = deviceManufacture;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDataAgreement(Boolean dataAgreement) {
        this.dataAgreement = dataAgreement;
    }

    public void setCaptureLogTraceId(String captureLogTraceId) {
        this.captureLogTraceId = captureLogTraceId;
    }
}
