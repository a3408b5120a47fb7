/*
 * Groups an array of action buttons with one default text colour; Jackson skips unknown JSON
 * properties when deserializing.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ButtonSetComponentDTO extends BandarDTO
{
	public String defaultTextColor;
	
	public DashboardActionComponentDTO[] buttons;
}
