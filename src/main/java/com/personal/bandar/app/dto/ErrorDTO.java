/*
 * Error read from JSON with id, title, message and numeric code, a ShowModeDTO for presentation,
 * and a blocker flag defaulting to false.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String message;
    public int code;
    public ShowModeDTO showMode;
    public boolean blocker;

}
