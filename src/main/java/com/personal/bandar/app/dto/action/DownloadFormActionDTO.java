/*
 * A form download action placed under RefreshFragmentCommonsDTO, whose own subtype list maps
 * "DownloadFormAction" to this class.
 */
package com.personal.bandar.app.dto.action;

import java.io.Serializable;

public class DownloadFormActionDTO extends RefreshFragmentCommonsDTO implements Serializable {

    public static final String ACTION_NAME = "DownloadFormAction";
    private static final long serialVersionUID = 1L;

    public DownloadFormActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
