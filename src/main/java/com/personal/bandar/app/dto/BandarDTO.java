/*
 * Base for deserialized elements that carry the shared id and type strings; subclasses add their
 * own fields and unknown JSON keys are ignored.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BandarDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String type;
	
}
