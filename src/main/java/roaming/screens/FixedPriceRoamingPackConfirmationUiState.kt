/*
 * Holds an optional buy-pack response state, null by default.
 */
package roaming.screens

import app.viewmodel.UiState

import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack

data class FixedPriceRoamingPackConfirmationUiState(
    val roamingZenvaDorResponse: UiState<ResponseBuyPack>? = null
)
