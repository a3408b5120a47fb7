package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackItemComponentDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public EventDTO[] events;
    public String titleText;
    public String subtitleText;
    public String priceText;
    public String titleColor;
    public String subtitleColor;
    /**
     * Boxed Integer, so an absent width stays null and can be told apart from an explicit 0.
     */
    public String priceColor;
    /**
     * Width of the item, it only works if the pack.autoScroll is true and pack.snapMode is NO_SNAP
     */
    public Integer itemWidth;
    /**
     * Height of the item, it only works if the pack.autoScroll is true and pack.snapMode is NO_SNAP
     */
    public Integer itemHeight;

}
