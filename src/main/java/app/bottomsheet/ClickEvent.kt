/*
 * Sealed set of click events that a handler can match exhaustively. Every case is a parameterless
 * singleton except SuspendedClick.
 */
package app.bottomsheet

import ar.com.zalvafen.galnorix.api.model.StickyHeaderType

sealed class ClickEvent
{
    data object BenefitClick : ClickEvent()

    data object BillingDetailClick : ClickEvent()

    data object CopperBillingDetailClick : ClickEvent()

    data object DnsAffectedLineClick : ClickEvent()

    data object HomeBillingDetailClick : ClickEvent()

    data object StatusServicesClick : ClickEvent()

    // Carries the StickyHeaderType of the header that produced the click.
    data class SuspendedClick(val stickyType: StickyHeaderType) : ClickEvent()

}
