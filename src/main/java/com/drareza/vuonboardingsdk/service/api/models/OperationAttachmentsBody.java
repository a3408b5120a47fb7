/*
 * Adds a list of AttachmentBody items to the fields of OperationBody; each item pairs an image
 * string with its attachment type. The setter keeps the caller's list reference rather than
 * copying it.
 */
package com.drareza.vuonboardingsdk.service.api.models;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationBody;

import java.util.List;

public class OperationAttachmentsBody extends OperationBody
{
    private List<AttachmentBody> attachmentBodyList;

    public List<AttachmentBody> getAttachmentBodyList() {
        return attachmentBodyList;
    }

    public void setAttachmentBodyList(List<AttachmentBody> attachmentBodyList) {
        this.attachmentBodyList = attachmentBodyList;
    }
}
