/*
 * Holds four integer edge values read from JSON; any edge missing from the input stays 0, so an
 * empty object reads as all zeros.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BoundsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public int top;
	public int left;
	public int right;
	public int bottom;
	
}
