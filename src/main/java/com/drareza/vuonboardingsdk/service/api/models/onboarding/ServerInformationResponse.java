/*
 * Response of the service root, with its name and version read from the "name" and "version" JSON
 * fields, plus GenericResponse's code and message.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;

import com.google.gson.annotations.SerializedName;

/**
 * What the service root answers: its name and version.
 */
public class ServerInformationResponse extends GenericResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("version")
    private String version;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
