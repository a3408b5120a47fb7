package app.braretec

import analytics2.AnalyticsTracker

/**
 * Tracks the subscription mode screen of the auto debit flow (card, CBU or CVU).
 */
class AutoDebitSubscriptionTracker(screenName: String) : AnalyticsTracker(screenName, "adhesion debito automatico")
