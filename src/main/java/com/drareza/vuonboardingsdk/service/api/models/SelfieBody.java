/*
 * Pairs an image payload string with its image type. The two-argument constructor is the only one,
 * so every instance starts with both values supplied by the caller.
 */
package com.drareza.vuonboardingsdk.service.api.models;

public class SelfieBody {

    String file;
    String imageType;

    public SelfieBody(String file, String imageType) {
        this.file = file;
        this.imageType = imageType;
    }

    public String getFile() {
        return file;
    }

    public String getImageType() {
        return imageType;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
