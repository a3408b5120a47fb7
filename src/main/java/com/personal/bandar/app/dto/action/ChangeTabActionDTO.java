/*
 * A change-tab action whose constructor tags the inherited type with "ChangeTabAction" and which
 * carries one target value.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class ChangeTabActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "ChangeTabAction";
    private static final long serialVersionUID = 1L;

    public ChangeTabActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Kept as text, so no parsing or range check happens in this class.
     */
    public String number;
}
