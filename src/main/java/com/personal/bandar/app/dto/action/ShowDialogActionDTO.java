/*
 * A dialog action wrapping one ContainerDTO; the constructor stamps the inherited type with
 * "ShowDialogAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ContainerDTO;

import java.io.Serializable;

public class ShowDialogActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "ShowDialogAction";
    private static final long serialVersionUID = 1L;

    public ShowDialogActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Null until assigned; it holds the container the dialog is built from.
     */
    public ContainerDTO container;
}
