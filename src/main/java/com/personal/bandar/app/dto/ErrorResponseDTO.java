/*
 * Flat error payload of an integer code, an id and a message; unknown JSON keys are ignored.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public int code;
	public String id;
	public String message;
}
