/*
 * ActionDTO subclass that carries TagDTO data and fixes its type when it is built.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

public class TagNotificationActionDTO extends ActionDTO implements Serializable {

    private static final long serialVersionUID = 2099067838921107219L;

    public static final String ACTION_NAME = "TagNotificationAction";

    public TagDTO[] data;

    public TagNotificationActionDTO() {
        // Each new instance starts with type equal to ACTION_NAME, so callers need not set it.
        super.type = ACTION_NAME;
    }
}
