/*
 * Pairs a message label with a single tap action and a default text colour; Jackson skips unknown
 * JSON properties.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.BandarDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoamingSwitchComponentDTO extends BandarDTO
{
	public DashboardLabelComponentDTO messageLabel;
	
	public ActionDTO tapAction;
	
	public String defaultTextColor;
}
