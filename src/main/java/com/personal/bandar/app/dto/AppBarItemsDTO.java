/*
 * Holds one app bar entry read from JSON: its id, title, type, image and attached events, with
 * unknown properties skipped.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppBarItemsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
	public String type;
	public ImageDTO image;
	public EventDTO[] events;
}
