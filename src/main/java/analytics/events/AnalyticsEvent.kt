/*
 * Closed set of analytics events, each carrying only the strings that describe it, so a `when`
 * over AnalyticsEvent can cover every case without an else branch.
 */
package analytics.events

sealed class AnalyticsEvent {

    data class ScreenView(
        val screenName: String,
    ) : AnalyticsEvent()

    data class BannerImpression(
        val message: String,
    ) : AnalyticsEvent()

    /**
     * Has no fields, so one shared instance stands for every begin-checkout event.
     */
    data object BeginCheckOut : AnalyticsEvent()

    data class CancelClick(
        val element: String,
    ) : AnalyticsEvent()

    data class ConfirmClick(
        val element: String,
        val packId: String,
    ) : AnalyticsEvent()

    data class TermsAndConditionsClick(
        val element: String,
        val packId: String,
        val type: String,
    ) : AnalyticsEvent()
}
