/*
 * A restart action registered in the parent's JsonSubTypes, reusing the inherited composite fields
 * with nothing added.
 */
package com.personal.bandar.app.dto.action;

import java.io.Serializable;

public class RestartContainerActionDTO extends RefreshCompositeCommonsDTO implements Serializable {

    public static final String ACTION_NAME = "RestartContainerAction";
    private static final long serialVersionUID = 1L;

    public RestartContainerActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
