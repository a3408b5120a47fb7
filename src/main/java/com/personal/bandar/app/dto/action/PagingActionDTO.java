/*
 * A paging action that adds a fragment identifier to the inherited fields, tagged "PagingAction"
 * by its constructor.
 */
package com.personal.bandar.app.dto.action;

import java.io.Serializable;

public class PagingActionDTO extends RefreshCompositeCommonsDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String ACTION_NAME = "PagingAction";

    public PagingActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * A String identifier, null when the payload omits it.
     */
    public String idFragment;
}
