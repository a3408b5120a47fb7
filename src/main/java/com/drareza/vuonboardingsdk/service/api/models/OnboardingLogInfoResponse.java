package com.drareza.vuonboardingsdk.service.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the log service's info call; the logger stays on only when it names a version.
 */
public class OnboardingLogInfoResponse extends GenericResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("version")
        private String version;

        public String getVersion() {
            return version;
        }
    }
}
