/*
 * Two sealed hierarchies with the same seven cases, one carrying prepaid packs and the other
 * fixed-price packs. The screens in roamingui wrap each callback of the shared roaming list into
 * one of these values and pass it to a single onPackAction handler. A when over either type must
 * therefore cover every case.
 */
package roamingui

import ar.com.zalvafen.galnorix.api.model.ExtraDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.ExtraFixedPriceDetail

/**
 * What the prepaid roaming extras list asks of its activity.
 */
sealed class RoamingPackAction {
    data object OpenFaq : RoamingPackAction()
    data class PacksShown(val packs: List<ExtraDetailPrepaid>, val section: String) : RoamingPackAction()
    /**
     * As built by RoamingExtraList, section is the list's tracking label and selection is the
     * dialog title string.
     */
    data class PackSelected(val pack: ExtraDetailPrepaid, val section: String, val selection: String) : RoamingPackAction()
    /**
     * Sent when the pack dialog is dismissed: action is the dialog title and label is the close
     * button's name.
     */
    data class TrackClick(val action: String, val label: String) : RoamingPackAction()
    data class ExitToHome(val action: String, val label: String) : RoamingPackAction()
    data class BuyPack(val section: String, val pack: ExtraDetailPrepaid) : RoamingPackAction()
    data class SelectOption(val option: String) : RoamingPackAction()
}

/**
 * What the fixed-price roaming extras list asks of its activity.
 */
sealed class FixedPricePackAction {
    data object OpenFaq : FixedPricePackAction()
    data class PacksShown(val packs: List<ExtraFixedPriceDetail>, val section: String) : FixedPricePackAction()
    data class PackSelected(val pack: ExtraFixedPriceDetail, val section: String, val selection: String) : FixedPricePackAction()
    data class TrackClick(val action: String, val label: String) : FixedPricePackAction()
    data class ExitToHome(val action: String, val label: String) : FixedPricePackAction()
    data class BuyPack(val section: String, val pack: ExtraFixedPriceDetail) : FixedPricePackAction()
    data class SelectOption(val option: String) : FixedPricePackAction()
}
