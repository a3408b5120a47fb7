/*
 * Carries no data; the constructor only writes "ResetFlowAction" into the inherited type field.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class ResetFlowActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "ResetFlowAction";
    private static final long serialVersionUID = 1L;

    public ResetFlowActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
