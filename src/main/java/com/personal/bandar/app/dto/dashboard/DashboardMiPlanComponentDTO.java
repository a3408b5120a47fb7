/*
 * Describes a plan summary from labels for price, info, data, voice, SMS, line status and credit,
 * a details action, and a collapse state with its texts and actions.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.BandarDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardMiPlanComponentDTO extends BandarDTO
{
	public DashboardLabelComponentDTO planPriceLabel;
	public DashboardLabelComponentDTO planInfoLabel;
	public DashboardLabelComponentDTO dataLabel;
	public DashboardLabelComponentDTO voiceLabel;
	public DashboardLabelComponentDTO smsLabel;
	public DashboardLabelComponentDTO lineStatusLabel;
	public DashboardLabelComponentDTO creditLabel;
	
	public DashboardActionComponentDTO detailsAction;
	
	/**
	 * Boolean wrapper, so null means no state was sent, distinct from false.
	 */
	public Boolean collapsed;
	public String collapsedText;
	public String uncollapsedText;
	
	public String defaultTextColor;
	
	/**
	 * The two collapse actions are plain ActionDTO references rather than dashboard action
	 * components.
	 */
	public ActionDTO collapseAction;
	
	public ActionDTO uncollapseAction;
}
