/*
 * Carries a coachmark's id, background color, title and subtitle as strings read from JSON,
 * ignoring any unknown properties.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CoachmarkDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String backgroundColor;
	public String title;
	public String subTitle;

}
