/*
 * A native-container launch that names the container as a string; the constructor sets the
 * inherited type to "LaunchNativeContainerAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class LaunchNativeContainerActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "LaunchNativeContainerAction";
    private static final long serialVersionUID = 1L;

    public LaunchNativeContainerActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Matched by name elsewhere; this class neither checks that the name exists nor normalises it.
     */
    public String nativeContainerName;
}
