package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * DTO with the aps values from parse push notification
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParsePushApsDTO implements Serializable {

	/**
	 * Unknown JSON properties are skipped during deserialization.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * All fields stay null when absent from the payload.
     */
    public String alert;
    public String sound;
    public String id;

}
