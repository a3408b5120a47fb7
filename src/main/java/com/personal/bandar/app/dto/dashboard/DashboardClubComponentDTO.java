/*
 * Models a club section with left, right and info labels over an array of club items, plus a
 * default text colour and separate background colours for the header and the items.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardClubComponentDTO extends BandarDTO{
	public DashboardLabelComponentDTO leftLabel;
	public DashboardLabelComponentDTO rightLabel;
	public DashboardLabelComponentDTO infoLabel;
	public DashboardClubItemComponentDTO[] items;
	public String defaultTextColor;
	public String headerBackgroundColor;
	public String itemsBackgroundColor;
}
