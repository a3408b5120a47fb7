/*
 * Couples an ImageDTO with an id and a text string, each optional in the JSON.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubImageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public ImageDTO image;
    public String text;

}
