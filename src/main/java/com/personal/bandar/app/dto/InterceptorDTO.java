package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Intercepts a url so we change it to a different URL
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterceptorDTO implements Serializable {

	/**
	 * Fixed serialVersionUID, so changing fields without updating it can break reading previously
	 * serialized instances.
	 */
	private static final long serialVersionUID = 7175255050123322733L;

    /**
     * Url to replace with
     */
    public String url;
    /**
     * Matching url to be intercepted
     */
    public String match;

}
