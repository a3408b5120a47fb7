/*
 * Request body extending OperationBody with two selfie lists, a document number, a number, a
 * gender, a country code, device and application details, and a trace id. Every value passes
 * through plain setters and getters with no checks. toString also reads userName, operationId and
 * operationGuid from OperationBody, so those fields must stay visible to this subclass.
 */
package com.drareza.vuonboardingsdk.service.api.models;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationBody;

import java.util.List;

public class UserBody extends OperationBody {

    /**
     * Kept apart from selfieList. Each entry is a SelfieBody pairing an image string with its
     * type, and the setter stores the list reference as given.
     */
    private List<SelfieBody> analysisSelfieList;
    /**
     * Several fields here are package-private rather than private, so classes in this package can
     * read or set them without the accessors.
     */
    String applicationVersion;
    private String countryCode;
    String deviceManufacture;
    String deviceName;
    private String documentNumber;
    private String gender;
    private String number;
    String operativeSystem;
    String operativeSystemVersion;
    List<SelfieBody> selfieList;
    private String traceId;

    public List<SelfieBody> getAnalysisSelfieList() {
        return analysisSelfieList;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceManufacture() {
        return deviceManufacture;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getGender() {
        return gender;
    }

    public String getNumber() {
        return number;
    }

    public String getOperativeSystem() {
        return operativeSystem;
    }

    public String getOperativeSystemVersion() {
        return operativeSystemVersion;
    }

    public List<SelfieBody> getSelfieList() {
        return selfieList;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setAnalysisSelfieList(List<SelfieBody> analysisSelfieList) {
        this.analysisSelfieList = analysisSelfieList;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceManufacture(String deviceManufacture) {
        this.deviceManufacture = deviceManufacture;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOperativeSystem(String operativeSystem) {
        this.operativeSystem = operativeSystem;
    }

    public void setOperativeSystemVersion(String operativeSystemVersion) {
        this.operativeSystemVersion = operativeSystemVersion;
    }

    public void setSelfieList(List<SelfieBody> selfieList) {
        this.selfieList = selfieList;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        // Builds a debug string of every field declared here plus three inherited from
        // OperationBody. String values are wrapped in single quotes, and a null prints as the text
        // null. The selfie lists print through List.toString, which calls each SelfieBody's
        // toString. SelfieBody does not override it, so entries show as class name and hash rather
        // than image data.
        return "UserBody{" +
                "userName='" + userName + '\'' +
                ", operationId='" + operationId + '\'' +
                ", selfieList=" + selfieList +
                ", analysisSelfieList=" + analysisSelfieList +
                ", applicationVersion='" + applicationVersion + '\'' +
                ", operativeSystem='" + operativeSystem + '\'' +
                ", operativeSystemVersion='" + operativeSystemVersion + '\'' +
                ", deviceManufacture='" + deviceManufacture + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", documentNumber='" + documentNumber + '\'' +
                ", number='" + number + '\'' +
                ", gender='" + gender + '\'' +
                ", operationGuid='" + operationGuid + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", traceId='" + traceId + '\'' +
                '}';
    }
}
