/*
 * A download action whose "DownloadFileAction" name is listed in the parent's JsonSubTypes, so
 * Jackson can pick this class from the type property.
 */
package com.personal.bandar.app.dto.action;

import java.io.Serializable;

public class DownloadFileActionDTO extends RefreshCompositeCommonsDTO implements Serializable {

    public static final String ACTION_NAME = "DownloadFileAction";
    private static final long serialVersionUID = 1L;

    public DownloadFileActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
