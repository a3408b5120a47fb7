/*
 * Root of a dashboard: an array of tabs that share one default text colour; unknown JSON keys are
 * skipped.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardComponentDTO extends BandarDTO
{
	public DashboardTabComponentDTO[] tabs;
	public String defaultTextColor;
}
