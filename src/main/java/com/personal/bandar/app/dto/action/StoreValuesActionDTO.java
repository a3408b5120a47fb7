/*
 * Has the same StoreValueDTO array as StoreValueActionDTO; only the "StoreValuesAction" name set
 * in the constructor differs.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.StoreValueDTO;

import java.io.Serializable;

public class StoreValuesActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "StoreValuesAction";
    private static final long serialVersionUID = 1L;

    public StoreValuesActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    public StoreValueDTO[] data;
}
