/*
 * One entry of a context menu, read from JSON: its type, subtype, id, title and hint, an image,
 * and the events it fires.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContextItemComponentDTO  implements Serializable {

	private static final long serialVersionUID = 1L;

	public String type;
    public String subType;
    public String id;
    public String title;
    public String hint;
    public ImageDTO image;

    public EventDTO[] events;

}
