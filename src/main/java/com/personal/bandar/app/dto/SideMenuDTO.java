package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SideMenuDTO implements Serializable {

    /**
     * Items stay null, not empty, when the JSON has no items key.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID used to be current on back navigation
     */
    public String id;

    /**
     * SideMenuItemDTO to show the SideMenu
     */
    public SideMenuItemDTO[] items;

}
