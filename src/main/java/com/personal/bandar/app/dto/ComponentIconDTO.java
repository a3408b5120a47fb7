/*
 * Places an image next to a component using horizontal and vertical position strings and an
 * integer offset, read from JSON with unknown keys ignored.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ComponentIconDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String positionH;
	public String positionV;
	public ImageDTO image;
	public int offset;
	
}
