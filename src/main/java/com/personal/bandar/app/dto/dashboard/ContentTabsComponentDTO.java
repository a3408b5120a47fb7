/*
 * Bundles a tabbed view's content: an array of web views, one data table and one error component,
 * each possibly null.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentTabsComponentDTO extends BandarDTO{
	public WebviewComponentDTO[] webviews;
	public DataTableComponentDTO dataTable;
	public ErrorComponentDTO error;
}
