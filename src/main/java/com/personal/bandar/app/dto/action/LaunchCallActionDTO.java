/*
 * A call action holding one number as text; the constructor sets the inherited type to
 * "LaunchCallAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class LaunchCallActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "LaunchCallAction";
    private static final long serialVersionUID = 1L;

    public LaunchCallActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Stored as a String, so leading zeros and symbols survive unchanged.
     */
    public String number;
}
