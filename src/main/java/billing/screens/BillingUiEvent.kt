package billing.screens

import androidx.annotation.StringRes

/**
 * Taps inside the bills content (due card and auto debit block) sent to the bills screens.
 */
sealed class BillingUiEvent {

    /** The "why is my balance different" link under the due amount. */
    data object DisclaimerClick : BillingUiEvent()

    /** The help link of the auto debit block. */
    data object InfoLinkClick : BillingUiEvent()

    /** A banner or dialog was closed; screens need do nothing. */
    data object Dismiss : BillingUiEvent()

    data class PayButtonClick(val isSubscribed: Boolean) : BillingUiEvent()

    /** The card or bank account used for auto debit was tapped, to change it. */
    data object AutomaticDebitEdit : BillingUiEvent()

    data class DropDownUIInteraction(val title: String, val expanded: Boolean) : BillingUiEvent()

    /** "Know more" on an auto debit case; both ids are string resources used for analytics. */
    data class KnowMoreClick(@StringRes val element: Int, @StringRes val status: Int) : BillingUiEvent()
}
