package app.bottomsheet

import ar.com.zalvafen.galnorix.api.model.StickyHeaderType

/**
 * Events with no payload are singletons; only the suspended case carries the sticky header type it
 * came from.
 */
sealed class ClickEvent
{
    data object OnBenefitClick : ClickEvent()

    data object OnBillingDetailClick : ClickEvent()

    data object OnCopperBillingDetailClick : ClickEvent()

    data object OnDnsAffectedLine  : ClickEvent()

    data object OnHomeBillingDetailClick  : ClickEvent()

    data object OnStatusServicesClick : ClickEvent()

    data class OnSuspendedClick(val stickyType: StickyHeaderType) : ClickEvent()

}
