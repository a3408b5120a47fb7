/*
 * A logout action that inherits the shared composite fields and is resolved from "LogoutAction"
 * through the parent's JsonSubTypes.
 */
package com.personal.bandar.app.dto.action;

import java.io.Serializable;

public class LogoutActionDTO extends RefreshCompositeCommonsDTO implements Serializable {

    public static final String ACTION_NAME = "LogoutAction";

    private static final long serialVersionUID = 1L;

    public LogoutActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
