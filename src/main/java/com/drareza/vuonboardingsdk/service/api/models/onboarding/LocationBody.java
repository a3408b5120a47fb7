package com.drareza.vuonboardingsdk.service.api.models.onboarding;

/**
 * Location of the device for an operation; latitude and longitude go as the caller gave them.
 */
public class LocationBody extends OperationBody {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
