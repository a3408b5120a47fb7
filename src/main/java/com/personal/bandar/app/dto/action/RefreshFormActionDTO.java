/*
 * A form refresh action whose data is a map of field names to values; the constructor sets
 * "RefreshFormAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;
import java.util.Map;

public class RefreshFormActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "RefreshFormAction";
    private static final long serialVersionUID = 1L;

    public RefreshFormActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    /**
     * Values are typed Object, so callers must check each value's runtime type before casting.
     */
    public Map<String, Object> data;
}
