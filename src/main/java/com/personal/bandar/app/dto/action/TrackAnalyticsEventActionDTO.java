/*
 * An analytics event action with category, label, value and custom dimensions; the constructor
 * sets "TrackAnalyticsEventAction".
 */
package com.personal.bandar.app.dto.action;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.CustomDimensionDTO;

import java.io.Serializable;

public class TrackAnalyticsEventActionDTO extends ActionDTO implements Serializable {

    public static final String ACTION_NAME = "TrackAnalyticsEventAction";
    private static final long serialVersionUID = 1L;

    public TrackAnalyticsEventActionDTO() {
        super();
        this.type = ACTION_NAME;
    }

    public String category;

    /**
     * The name is used as it stands; it is a plain String like category.
     */
    public String varianteGalnorix;

    public String label;

    /**
     * A boxed Long, so null means no value was given, which differs from zero.
     */
    public Long value;

    /**
     * Null or empty when the event carries no custom dimensions.
     */
    public CustomDimensionDTO[] customDimensions;
}
