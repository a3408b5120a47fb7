/*
 * Describes a table as a title and one label per row, with events attached to the table as a
 * whole.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;
import com.personal.bandar.app.dto.EventDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataTableComponentDTO extends BandarDTO
{
	public EventDTO[] events;
	public DashboardLabelComponentDTO[] rowLabels;
    public String titleText;
}
