/*
 * Tracks bill-payment screens whose analytics section is a subtitle given by the caller.
 */
package app.billpayment.screens

import analytics2.AnalyticsTracker

class BillSubtitleScreen(screenName: String, subtitle: String) :
    AnalyticsTracker(screenName, "pago de factura", section = subtitle)
