/*
 * A fragment refresh action holding a ContainerDTO and a fragment id, resolved from
 * "RefreshFragmentAction" in the parent's subtype list.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ContainerDTO;

import java.io.Serializable;

public class RefreshFragmentActionDTO extends RefreshCompositeCommonsDTO implements Serializable {

    public static final String ACTION_NAME = "RefreshFragmentAction";
    private static final long serialVersionUID = 1L;

    public RefreshFragmentActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    public ContainerDTO container;

    /**
     * Identifies which fragment receives the container; null when not supplied.
     */
    public String idFragment;
}
