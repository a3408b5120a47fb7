package analytics.events

/**
 * Sealed so a `when` over analytics events is exhaustive; adding a subtype forces every such
 * `when` to handle it.
 */
sealed class AnalyticsEvent {

    data class OnBannerImpression(
        val message: String,
    ) : AnalyticsEvent()

    data object OnBeginCheckOut : AnalyticsEvent()

    data class OnCancelClick(
        val element: String,
    ) : AnalyticsEvent()

    /**
     * Carries both the clicked element and the pack it refers to.
     */
    data class OnConfirmClick(
        val element: String,
        val packId: String,
    ) : AnalyticsEvent()

    data class OnTermsAndConditionsClick(
        val element: String,
        val packId: String,
        val type: String,
    ) : AnalyticsEvent()
}
