/*
 * Response status with an id and a message, and a code held as a string rather than a number.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String code;
	public String message;
}
