/*
 * A payload for the back action with no fields of its own; the constructor sets the inherited type
 * to "BackAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class BackActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "BackAction";
    private static final long serialVersionUID = 1L;

    public BackActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
