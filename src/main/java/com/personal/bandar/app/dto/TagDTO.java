package com.personal.bandar.app.dto;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A notification tag sent by TagNotificationAction: its name and value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String key;

    public String value;
}
