/*
 * A coachmark action with a tab index and display strings; the constructor sets the type to
 * "ShowCoachmarkAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class ShowCoachmarkActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "ShowCoachmarkAction";
    private static final long serialVersionUID = 1L;

    public ShowCoachmarkActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * A primitive int, so an unset value reads 0, which is also a valid first index.
     */
    public int tabIndex;
    public String coachmarkId;
    public String title;
    public String subTitle;
    /**
     * Colour kept as a String; its format is not checked here.
     */
    public String backgroundColor;
    public String tag;
}
