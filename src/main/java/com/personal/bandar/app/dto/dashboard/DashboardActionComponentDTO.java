/*
 * Describes a dashboard action element with title and subtitle text, background, foreground and
 * border colours and an icon id.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;
import com.personal.bandar.app.dto.EventDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardActionComponentDTO extends BandarDTO
{
	public String titleText;
	public String subtitleText;
	public String backgroundColor;
	public String foregroundColor;
	public String borderColor;
	public String iconId;
	
	/**
	 * The element's behaviour comes from these events; the array stays null when none are sent.
	 */
	public EventDTO[] events;
}
