/*
 * Mutable holder for the last-invoice block: invoice, price and due-date labels, pay, download and
 * coupon actions, and a text color fixed at construction. Only the color comes through the
 * constructor. Every other field starts null and is filled through setters that return this, so a
 * chain such as new DashboardLastInvoice(c).setInvoiceLabel(a).setPayAction(p) fills two slots and
 * leaves the other four null. Readers must treat each getter result as possibly null.
 */
package com.personal.bandar.app.feature.dashboard.model;

import java.io.Serializable;

public class DashboardLastInvoice implements Serializable {
    /**
     * This is the only final field, so it is the only one assigned by construction, though the
     * value passed in may itself be null.
     */
    private final String defaultTextColor;
    private DashboardLabel invoiceLabel;
    private DashboardLabel invoicePriceLabel;
    private DashboardLabel invoiceDueDateLabel;
    private DashboardAction payAction;
    private DashboardAction downloadAction;
    private DashboardAction couponAction;

    public DashboardLastInvoice(String defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public DashboardAction getCouponAction() {
        return couponAction;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public DashboardAction getDownloadAction() {
        return downloadAction;
    }

    public DashboardLabel getInvoiceDueDateLabel() {
        return invoiceDueDateLabel;
    }

    public DashboardLabel getInvoiceLabel() {
        return invoiceLabel;
    }

    public DashboardLabel getInvoicePriceLabel() {
        return invoicePriceLabel;
    }

    public DashboardAction getPayAction() {
        return payAction;
    }

    /**
     * Each setter overwrites the previous value rather than adding to it, and passing null clears
     * the slot. Returning this is what makes chained calls possible.
     */
    public DashboardLastInvoice setCouponAction(DashboardAction couponAction) {
        this.couponAction = couponAction;
        return this;
    }

    public DashboardLastInvoice setDownloadAction(DashboardAction downloadAction) {
        this.downloadAction = downloadAction;
        return this;
    }

    public DashboardLastInvoice setInvoiceDueDateLabel(DashboardLabel invoiceDueDateLabel) {
        this.invoiceDueDateLabel = invoiceDueDateLabel;
        return this;
    }

    public DashboardLastInvoice setInvoiceLabel(DashboardLabel invoiceLabel) {
        this.invoiceLabel = invoiceLabel;
        return this;
    }

    public DashboardLastInvoice setInvoicePriceLabel(DashboardLabel invoicePriceLabel) {
        this.invoicePriceLabel = invoicePriceLabel;
        return this;
    }

    public DashboardLastInvoice setPayAction(DashboardAction payAction) {
        this.payAction = payAction;
        return this;
    }
}
