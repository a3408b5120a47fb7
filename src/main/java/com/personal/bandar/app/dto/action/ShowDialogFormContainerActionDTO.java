/*
 * Same single ContainerDTO field as ShowDialogActionDTO, but tagged
 * "ShowDialogFormContainerAction", so only the type tells the two apart.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ContainerDTO;

import java.io.Serializable;

public class ShowDialogFormContainerActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "ShowDialogFormContainerAction";
    private static final long serialVersionUID = 1L;

    public ShowDialogFormContainerActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    public ContainerDTO container;
}
