/*
 * Lists, as a closed set of values, the interactions a pack purchase screen can report. Each data
 * class carries the strings and flags its handler needs.
 */
package analytics.events

sealed class PacksPurchaseAction {
    data class OnBannerImpression(
        val message: String,
    ) : PacksPurchaseAction()

    data class OnCheckBoxClicked(
        val isChecked: Boolean,
        val component: String,
    ) : PacksPurchaseAction()

    data class OnConfirmClick(
        val element: String,
        val packId: String,
        val hasToSaveCard: Boolean,
    ) : PacksPurchaseAction()

    data class OnTermsAndConditionsClick(
        val element: String,
        val packId: String,
        val type: String,
    ) : PacksPurchaseAction()

    data class OnCancelClick(
        val element: String,
    ) : PacksPurchaseAction()

    /**
     * Carries no data, so one shared instance stands for every check-out start.
     */
    data object OnBeginCheckOut : PacksPurchaseAction()
}
