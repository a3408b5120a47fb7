/*
 * A launch-app action with one free-text field; the constructor stamps the inherited type with
 * "LaunchAppAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class LaunchAppActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "LaunchAppAction";
    private static final long serialVersionUID = 1L;

    public LaunchAppActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Plain String that stays null when not supplied; no format is checked here.
     */
    public String text;
}
