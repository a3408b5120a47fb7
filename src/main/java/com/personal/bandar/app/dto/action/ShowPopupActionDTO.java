/*
 * A popup action holding an array of components, a width flag, an offset and a background colour,
 * tagged "ShowPopupAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.BoundsDTO;
import com.personal.bandar.app.dto.ComponentDTO;

import java.io.Serializable;

public class ShowPopupActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "ShowPopupAction";
    private static final long serialVersionUID = 1L;

    public ShowPopupActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * May be null or empty; this class does not require at least one component.
     */
    public ComponentDTO[] components;
    /**
     * A primitive boolean, so it reads false when unset.
     */
    public boolean fillWidth;
    public BoundsDTO offset;
    public String backgroundColor;
}
