/*
 * Has no fields beyond ActionDTO; the constructor only records "DismissDialogAction" in the
 * inherited type field.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class DismissDialogActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "DismissDialogAction";
    private static final long serialVersionUID = 1L;

    public DismissDialogActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
