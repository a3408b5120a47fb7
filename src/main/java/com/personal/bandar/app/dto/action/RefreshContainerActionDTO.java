/*
 * A container refresh action that carries a full ContainerDTO beside the inherited fields; the
 * constructor sets "RefreshContainerAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ContainerDTO;

import java.io.Serializable;

public class RefreshContainerActionDTO extends RefreshCompositeCommonsDTO implements Serializable {

    public static final String ACTION_NAME = "RefreshContainerAction";
    private static final long serialVersionUID = 1L;

    public RefreshContainerActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Null until filled; it holds the container description that goes with this action.
     */
    public ContainerDTO container;
}
