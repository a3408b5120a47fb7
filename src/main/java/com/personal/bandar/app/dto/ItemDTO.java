/*
 * List item with id, image, title, subtitle and tint; desc and description are filled from their
 * own JSON keys, and selected defaults to false.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemDTO implements Serializable {

	private static final long serialVersionUID = 223464568559865425L;

    public String id;
    public ImageDTO image;
    public String title;
    public String desc;
    public String description;
    public String subtitle;
    public String tint;
    public boolean selected;

}
