/*
 * A form-send action reached through RefreshFragmentCommonsDTO's subtype list; it adds a form id
 * and a confirmation message.
 */
package com.personal.bandar.app.dto.action;

import java.io.Serializable;

public class SendFormActionDTO extends RefreshFragmentCommonsDTO implements Serializable {

    public static final String ACTION_NAME = "SendFormAction";
    private static final long serialVersionUID = 1L;

    public SendFormActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    public String formId;
    /**
     * Null when no confirmation text is supplied.
     */
    public String confirmationMessage;
}
