package ar.com.zalvafen.login.analytics.events

import analytics5.AnalyticsEvent

/**
 * Tracks if user is a fan or not.
 */
class FanStatusEvent(
    isFan: Boolean,
    accountHolder: String?
) : AnalyticsEvent("duid_validate") {
    init {
        // The Boolean is sent as the string "true" or "false".
        params.putStringForAnalytics("is_fan", isFan.toString())
        params.putStringForAnalytics("account_holder", accountHolder)
    }
}
