/*
 * Mutable holder pairing an image string with an attachment type. It can be built empty and filled
 * through the setters, or built in one step with the two-argument constructor.
 */
package com.drareza.vuonboardingsdk.service.api.models;

public class AttachmentBody {

    private String attachmentType;
    private String image;

    public AttachmentBody() {
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public String getImage() {
        return image;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Arguments come image first and type second, the reverse of the field order. The type goes
     * through its setter while the image is assigned directly.
     */
    public AttachmentBody(String image, String attachmentType) {
        this.setAttachmentType(attachmentType);
        this.image = image;
    }
}
