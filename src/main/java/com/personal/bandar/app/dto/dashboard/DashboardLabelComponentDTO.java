/*
 * Describes a label with title, details and subtitle text, each with its own colour, plus an icon
 * id, an optional vertical bar, events and an arrow flag.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;
import com.personal.bandar.app.dto.EventDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardLabelComponentDTO extends BandarDTO
{
	public String titleText;
	public String titleColor;
	public String detailsText;
	public String detailsColor;
	public String subtitleText;
	public String subtitleColor;
	public String iconId;
	
	/**
     * Usado para señalar una barra vertical del color indicado.
     */
    public String barColor;
    /**
     * Boolean wrapper, so null (not sent) stays distinct from false.
     */
    public Boolean thinBar;
    
	public EventDTO[] events;
    
	/**
	 * Also a wrapper, so an absent value is null rather than false.
	 */
	public Boolean displayArrow;
}
