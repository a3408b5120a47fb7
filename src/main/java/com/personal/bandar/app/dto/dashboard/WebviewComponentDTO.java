/*
 * Describes an embedded web view by URL and title, with events, interceptors and lists of required
 * parameters and headers.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.InterceptorDTO;
import com.personal.bandar.app.dto.ParamsDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WebviewComponentDTO extends BandarDTO{
	public String url;
	public String titleText;
	public EventDTO[] events;
	/**
	 * Primitive boolean, so a missing value means false and the view does not reload when shown
	 * again.
	 */
	public boolean reloadOnShow;
	public InterceptorDTO[] interceptors;
    public ParamsDTO[] requiredParams;
    public ParamsDTO[] requiredHeaders;
}
