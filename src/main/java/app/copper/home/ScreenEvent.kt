/*
 * Lists the user actions and tracking signals the copper home screen can report. Because
 * ScreenEvent is a sealed class, a when over it can be checked for exhaustiveness. Events with no
 * payload are data objects. The rest are data classes carrying element, screen, component or
 * message strings, or models such as Plan and ActionCall.
 */
package app.copper.home

import ar.com.zalvafen.galnorix.api.model.ActionCall
import ar.com.zalvafen.galnorix.api.model.Plan
import com.zendalix.mobile.commons.api.model.Type

sealed class ScreenEvent {
    data object OnGoToBenefits : ScreenEvent()

    data class OnGoToTermsAndConditions(
        val redirect: String,
        val type: Type
    ) : ScreenEvent()

    data class OnAlsalorClick(
        val element: String,
        val plan: Plan
    ) : ScreenEvent()

    data class OnTrackPlanUpgradeAlsalorView(
        val plan: Plan
    ) : ScreenEvent()

    data class OnServiceStatusClick(
        val element: String,
    ) : ScreenEvent()

    /**
     * actionCall is nullable, so whoever handles this event must accept a link click that carries
     * no action.
     */
    data class OnGoToRoamingDesriptionLinkClick(
        val element: String,
        val actionCall: ActionCall?,
    ) : ScreenEvent()

    data class OnRoamingInternationalPrices(
        var element: String,
    ) : ScreenEvent()

    data class OnLeadingBannerView(
        val message: String,
    ) : ScreenEvent()

    data class OnLeadingBannerClick(
        val element: String,
        val component: String,
    ) : ScreenEvent()

    data object OnGoToFlowLinkClick : ScreenEvent()

    /**
     * isExpanded is part of the data class equality, so two clicks on the same element and
     * component compare unequal when their expand state differs.
     */
    data class OnActivePromotionsClick(
        val element: String,
        val component: String,
        val isExpanded: Boolean,
    ) : ScreenEvent()

    data class OnTrackOTTBannerImpression(
        val message: String,
    ) : ScreenEvent()

    data class OnTrackOTTBannerInteraction(
        val message: String,
    ) : ScreenEvent()

    data class OnTrackBenefitsBannerView(
        val screen: String,
        val message: String,
    ) : ScreenEvent()

    data class OnTrackBenefitsBannerInteraction(
        val screen: String,
        val message: String,
        val element: String,
    ) : ScreenEvent()

    data class OnShowMyPlanSurvey(
        val screen: String
    ) : ScreenEvent()
}
