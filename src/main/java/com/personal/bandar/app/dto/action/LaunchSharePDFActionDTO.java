/*
 * Has the same five share fields as LaunchShareActionDTO but is tagged "LaunchSharePDFAction", so
 * the two are told apart only by type.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class LaunchSharePDFActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "LaunchSharePDFAction";
    private static final long serialVersionUID = 1L;

    public LaunchSharePDFActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Each field is optional at this level; nothing here requires path or mimeType together.
     */
    public String title;
    public String link;
    public String message;
    public String path;
    public String mimeType;
}
