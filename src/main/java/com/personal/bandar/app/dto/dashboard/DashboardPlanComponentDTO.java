/*
 * Holds data, voice-minute and SMS quotas as available and total pairs, with a colour and an
 * events array for each, plus a data unit and preformatted data text.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;
import com.personal.bandar.app.dto.EventDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardPlanComponentDTO extends BandarDTO
{
	/**
	 * Integer wrappers, so any count may be null when not sent.
	 */
	public Integer dataAvailable;
	public Integer dataTotal;
	public Integer voiceMinutesAvailable;
	public Integer voiceMinutesTotal;
	public Integer smsAvailable;
	public Integer smsTotal;
	public String dataAvailableText;
	public String dataColor;
	public String dataUnit;
	public String voiceColor;
	public String smsColor;
	
	public EventDTO[] dataEvents;
	
	public EventDTO[] voiceEvents;
	
	public EventDTO[] smsEvents;
}
