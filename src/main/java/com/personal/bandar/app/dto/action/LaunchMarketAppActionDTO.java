/*
 * A market-app action with one text field; construction sets the inherited type to
 * "LaunchMarketAppAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class LaunchMarketAppActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "LaunchMarketAppAction";
    private static final long serialVersionUID = 1L;

    public LaunchMarketAppActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Null unless the payload fills it; no validation happens in this class.
     */
    public String text;
}
