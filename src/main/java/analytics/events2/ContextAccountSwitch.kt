/*
 * Logs a switch event holding the account context before and after the change, plus the screen
 * name.
 */
package analytics.events2

import analytics5.AnalyticsEvent

internal class ContextAccountSwitch(
    screenName: String,
    previousContextAccountId: String,
    contextAccountId: String
) : AnalyticsEvent("switch") {
    init {
        // The previous account goes under context_account_id_2 and the new one under
        // context_account_id.
        params.putStringForAnalytics("context_account_id_2", previousContextAccountId)
        params.putStringForAnalytics("context_account_id", contextAccountId)
        params.putStringForAnalytics("screen_name", screenName)
    }
}
