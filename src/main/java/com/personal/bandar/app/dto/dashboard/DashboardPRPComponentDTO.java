/*
 * Combines an array of top labels, a bottom label, a plan with its quotas, two right-side actions
 * and a default text colour into one dashboard block.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardPRPComponentDTO extends BandarDTO{
	public DashboardLabelComponentDTO[] topLabels;
	public DashboardLabelComponentDTO bottomLabel;
	public DashboardPlanComponentDTO plan;
	public DashboardActionComponentDTO rightAction;
	public DashboardActionComponentDTO rightBottomAction;
	public String defaultTextColor;
}
