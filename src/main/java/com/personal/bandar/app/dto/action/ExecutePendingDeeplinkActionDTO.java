/*
 * Holds no data; constructing it sets the inherited type to "ExecutePendingDeeplinkAction" so the
 * instance carries its action name.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class ExecutePendingDeeplinkActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "ExecutePendingDeeplinkAction";
    private static final long serialVersionUID = 1L;

    public ExecutePendingDeeplinkActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
