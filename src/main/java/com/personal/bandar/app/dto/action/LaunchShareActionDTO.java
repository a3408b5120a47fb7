/*
 * A share action with title, link, message, file path and MIME type strings; the constructor sets
 * the type to "LaunchShareAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class LaunchShareActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "LaunchShareAction";
    private static final long serialVersionUID = 1L;

    public LaunchShareActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * All five fields are independent and may be null; this class enforces no combination of them.
     */
    public String title;
    public String link;
    public String message;
    public String path;
    public String mimeType;
}
