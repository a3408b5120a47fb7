/*
 * Describes a border read from JSON: an integer radius, a float size and a color string; numbers
 * missing from the input stay 0.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BorderDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public int radius;
	public float size;
	public String color;
	
}
