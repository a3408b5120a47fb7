/*
 * An alert action with a title, text, mode and buttons, each button able to carry its own nested
 * ActionDTO.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class ShowAlertActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "ShowAlertAction";
    private static final long serialVersionUID = 1L;

    public ShowAlertActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    public String title;

    public String text;

    public String mode;

    public String doneButtonTitle;

    /**
     * The button titles and otherActions are separate arrays, and nothing in this class ties their
     * lengths together.
     */
    public String[] otherButtonTitle;

    /**
     * Typed as ActionDTO, so any action subclass can be nested here.
     */
    public ActionDTO doneAction;

    public ActionDTO[] otherActions;
}
