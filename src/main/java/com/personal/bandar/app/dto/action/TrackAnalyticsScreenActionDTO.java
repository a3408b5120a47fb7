/*
 * Carries an action that records a screen view for analytics: a screen name plus optional custom
 * dimensions, with the inherited type preset to ACTION_NAME.
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.CustomDimensionDTO;

import java.io.Serializable;

public class TrackAnalyticsScreenActionDTO extends ActionDTO implements Serializable
{
    
    /* =============================================================================================================== Statics */
    
    public final static String ACTION_NAME = "TrackAnalyticsScreenAction";
        
    private static final long serialVersionUID = 1L;

    /* =============================================================================================================== Members */
    
    public String screenName;
    /**
     * Nothing sets a default here, so the array stays null when no dimensions are supplied.
     */
    public CustomDimensionDTO[] customDimensions;
    
    /* =============================================================================================================== Constructors */
    
    public TrackAnalyticsScreenActionDTO()
    {
        // Every new instance starts with type set to ACTION_NAME, which ties the object to this
        // action string.
        this.type = ACTION_NAME;
    }
}
