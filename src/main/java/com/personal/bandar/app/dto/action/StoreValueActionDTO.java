/*
 * A store action holding an array of StoreValueDTO entries, tagged "StoreValueAction" by the
 * constructor.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.StoreValueDTO;

import java.io.Serializable;

public class StoreValueActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "StoreValueAction";
    private static final long serialVersionUID = 1L;

    public StoreValueActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * The array may be null or empty; no entries are checked here.
     */
    public StoreValueDTO[] data;
}
