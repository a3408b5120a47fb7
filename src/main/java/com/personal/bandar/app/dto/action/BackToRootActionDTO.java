/*
 * Carries only the "BackToRootAction" name, which the constructor writes into the inherited type
 * field after the ActionDTO constructor has run.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class BackToRootActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "BackToRootAction";
    private static final long serialVersionUID = 1L;

    public BackToRootActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
