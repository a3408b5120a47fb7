/*
 * Groups the packs response state, a modal flag and the selected pack.
 */
package roaming.screens

import app.viewmodel.LoadingState
import app.viewmodel.UiState

import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PacksPrepaid

data class RoamingPacksUiState(
    val roamingPackResponse: UiState<PacksPrepaid> = LoadingState(true),
    val roamingModalState: Boolean = false,
    val selectedPack: PackDetailPrepaid? = null
)
