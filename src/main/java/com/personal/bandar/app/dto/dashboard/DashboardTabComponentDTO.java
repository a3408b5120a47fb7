/*
 * Describes one dashboard tab: title and icon, labels for active packs, plan, top info and the
 * right side, the plan quotas, action buttons, an extra data option and message, an error label
 * and events.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;
import com.personal.bandar.app.dto.EventDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardTabComponentDTO extends BandarDTO
{
	public String title;
	public String iconId;
	public DashboardLabelComponentDTO activePacksLabel;
	public DashboardLabelComponentDTO planLabel;
	public DashboardLabelComponentDTO topInfoLabel;
	public DashboardLabelComponentDTO[] rightLabels;
	public DashboardPlanComponentDTO plan;
	public DashboardActionComponentDTO[] bottomPairActions;
	public DashboardActionComponentDTO dataAdditionalOption;
	public DashboardActionComponentDTO bottomMessageOption;
	public DashboardLabelComponentDTO dataAdditionalLabel;
	/**
	 * The error here is a label component, not an ErrorComponentDTO.
	 */
	public DashboardLabelComponentDTO error;
	/**
	 * Boolean wrapper, so null when not sent.
	 */
	public Boolean hasConsumption;
	
	public EventDTO[] events;
}
