/*
 * A save-parameter action holding one text value, tagged "SaveParamAction" by its constructor.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class SaveParamActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "SaveParamAction";
    private static final long serialVersionUID = 1L;

    public SaveParamActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Null unless set; the format of the saved text is not checked here.
     */
    public String text;
}
