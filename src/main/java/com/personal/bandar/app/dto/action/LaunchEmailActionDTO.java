/*
 * An email action carrying recipient, copy, subject and body strings, each null when absent; the
 * constructor sets the type to "LaunchEmailAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class LaunchEmailActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "LaunchEmailAction";
    private static final long serialVersionUID = 1L;

    public LaunchEmailActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * A single String, so any splitting of several addresses happens outside this class.
     */
    public String to;

    public String cc;

    public String bcc;

    public String subject;

    public String body;
}
