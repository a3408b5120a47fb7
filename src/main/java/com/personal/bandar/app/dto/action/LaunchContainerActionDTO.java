/*
 * A launch-container action registered in the parent's JsonSubTypes under "LaunchContainerAction";
 * it reuses the inherited URL and form fields.
 */
package com.personal.bandar.app.dto.action;

import java.io.Serializable;

public class LaunchContainerActionDTO extends RefreshCompositeCommonsDTO implements Serializable {

    public static final String ACTION_NAME = "LaunchContainerAction";
    private static final long serialVersionUID = 1L;

    public LaunchContainerActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
