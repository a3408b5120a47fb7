/*
 * Immutable pair of a video path and a video type, both fixed by the constructor. There are no
 * setters, so different values need a new instance.
 */
package com.drareza.vuonboardingsdk.service.api.models;

public class MediaRecordModel {

    private final String videoPath;
    private final String videoType;

    public MediaRecordModel(String videoPath, String videoType) {
        this.videoPath = videoPath;
        this.videoType = videoType;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoType() {
        return videoType;
    }
}
