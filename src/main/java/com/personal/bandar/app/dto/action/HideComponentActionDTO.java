/*
 * A hide-component action that names a target component and a time value, tagged
 * "HideComponentAction" by its constructor.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class HideComponentActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "HideComponentAction";
    private static final long serialVersionUID = 1L;

    public HideComponentActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    public String componentId;

    /**
     * A primitive int, so it reads 0 whenever the payload leaves it unset.
     */
    public int time;
}
