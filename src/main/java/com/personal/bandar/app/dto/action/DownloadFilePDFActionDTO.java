package com.personal.bandar.app.dto.action;

import java.io.Serializable;

/**
 * Shares every field with DownloadFileActionDTO; only the type name tells them apart.
 */
public class DownloadFilePDFActionDTO extends RefreshCompositeCommonsDTO implements Serializable {

    /**
     * The parent's JsonSubTypes maps this name to this class only.
     */
    public static final String ACTION_NAME = "DownloadFilePDFAction";
    private static final long serialVersionUID = 1L;

    public DownloadFilePDFActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
