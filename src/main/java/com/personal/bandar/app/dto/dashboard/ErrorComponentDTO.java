/*
 * Holds an error as title, details and subtitle text with a colour each, an icon id and events,
 * matching the text fields of DashboardLabelComponentDTO without the bar or arrow.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;
import com.personal.bandar.app.dto.EventDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorComponentDTO extends BandarDTO{
	public String titleText;
	public String titleColor;
	public String detailsText;
	public String detailsColor;
	public String subtitleText;
	public String subtitleColor;
	public EventDTO[] events;
	public String iconId;
}
