/*
 * State for a fixed-price roaming packs screen. It holds the pack response, which starts as
 * LoadingState(true), a flag for the modal, and the chosen pack, which stays null until one is
 * picked.
 */
package roaming.screens

import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import app.viewmodel.LoadingState
import app.viewmodel.UiState

data class RoamingFixedPricePacksUiState (
    val roamingPackResponse: UiState<PackFixedPriceDetails> = LoadingState(true),
    val showRoamingModal: Boolean = false,
    val selectedPack: PackFixedPriceDetail? = null,
)
