/*
 * A webview action listed in the parent's JsonSubTypes; it relies on the inherited url and the
 * other shared fields.
 */
package com.personal.bandar.app.dto.action;

import java.io.Serializable;

public class LaunchWebviewActionDTO extends RefreshCompositeCommonsDTO implements Serializable {

    public static final String ACTION_NAME = "LaunchWebviewAction";
    private static final long serialVersionUID = 1L;

    public LaunchWebviewActionDTO() {
        super();
        this.type = ACTION_NAME;
    }
}
