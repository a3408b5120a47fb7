/*
 * Models a last-invoice block as coupon, download and pay actions plus labels for the due date,
 * the invoice and its price, sharing one default text colour.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardLastInvoiceComponentDTO extends BandarDTO{
	public DashboardActionComponentDTO couponAction;
	public DashboardActionComponentDTO downloadAction;
	public DashboardActionComponentDTO payAction;
	public DashboardLabelComponentDTO invoiceDueDateLabel;
	public DashboardLabelComponentDTO invoiceLabel;
	public DashboardLabelComponentDTO invoicePriceLabel;
	public String defaultTextColor;
}
