/*
 * A clear-cache action that inherits the shared file, form and URL fields and a showNotification
 * flag that starts true.
 */
package com.personal.bandar.app.dto.action;

import java.io.Serializable;

public class ClearCacheActionDTO extends RefreshCompositeCommonsDTO implements Serializable {

    public static final String ACTION_NAME = "ClearCacheAction";
    private static final long serialVersionUID = 1L;

    public ClearCacheActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
