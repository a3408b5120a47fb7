/*
 * A login-container action naming a native container by string; the constructor writes
 * "LaunchLoginMobileContainerAction" into the inherited type field.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class LaunchLoginMobileContainerActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "LaunchLoginMobileContainerAction";
    private static final long serialVersionUID = 1L;

    public LaunchLoginMobileContainerActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Same field name and type as in LaunchNativeContainerActionDTO, only the action name differs.
     */
    public String nativeContainerName;
}
