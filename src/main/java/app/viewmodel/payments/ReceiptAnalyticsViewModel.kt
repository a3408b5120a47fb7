/*
 * Binds analytics tracking to the BillSubtitleScreen interactor and adds no members.
 */
package app.viewmodel.payments

import app.billpayment.screens.BillSubtitleScreen
import app.viewmodel.AnalyticsTracker

class ReceiptAnalyticsViewModel (
    val interactor: BillSubtitleScreen
) : AnalyticsTracker(interactor)
