/*
 * An SMS action carrying a number and a message text; construction sets the inherited type to
 * "LaunchSMSAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class LaunchSMSActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "LaunchSMSAction";
    private static final long serialVersionUID = 1L;

    public LaunchSMSActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Kept as a String so formatting characters pass through untouched.
     */
    public String number;

    public String message;
}
