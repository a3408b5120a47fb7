/*
 * Holds a tracking action's key, name, value, subType and numeric code, and presets the inherited
 * type to ACTION_NAME on construction.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

public class TrackDynatraceActionDTO extends ActionDTO implements Serializable
{
    /* =============================================================================================================== Statics */

    public static final String ACTION_NAME = "TrackDynatraceAction";
    private static final long serialVersionUID = 1L;

    /* =============================================================================================================== Members */

    public String key;
    public String name;
    public String value;
    public String subType;
    /**
     * Primitive int, so it defaults to 0 rather than null when never set.
     */
    public int code;
    
    /* =============================================================================================================== Constructors */
    
    public TrackDynatraceActionDTO()
    {
        // Set in the constructor so every new instance carries ACTION_NAME as its type.
        this.type = ACTION_NAME;
    }
}
