/*
 * Contract for a view that shows the last invoice as an invoice label, a due date, a price and
 * three actions (pay, coupon, download). Each action method takes its label, text color,
 * background color, a navigation item id and a Runnable supplied by the caller.
 */
package com.personal.bandar.app.feature.dashboard.view;

public interface DashboardLastInvoiceInterface {

    void displayInvoiceLabel(String invoiceLabel, int invoiceColor, boolean invoiceDownloadingViewsHidden, Runnable runnableInvoice);

    /**
     * The due date line takes its own color and also invoiceColor, so one call can set colors for
     * both the due date text and the invoice label.
     */
    void displayDueDateLabel(String dueDateLabel, int dueDateColor, String dueDate, int invoiceColor);

    void displayPriceLabel(String priceLabel, int priceColor);

    /**
     * The pay, coupon and download methods share one signature shape, so a caller can build all
     * three actions with the same code.
     */
    void displayPayAction(String payLabel, int buttonColor, int buttonColorBg, int navigationItemId, Runnable runnablePayButton);

    void displayCouponAction(String couponLabel, int couponColor, int couponColorBg, int navigationItemId, Runnable runnableCoupon);

    void displayDownloadAction(String downloadLabel, int downloadColor, int downloadColorBg, int navigationItemId, Runnable runnableDownload);
}
