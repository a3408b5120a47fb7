/*
 * Holds the confirmation screen's two responses: the pack detail, which starts out loading, and
 * the purchase result, which stays null until a purchase begins.
 */
package roaming.screens

import app.viewmodel.LoadingState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack

data class PrepaidRoamingPackConfirmationUiState(
    val roamingPackResponse: UiState<PackDetailPrepaid> = LoadingState(true),
    val roamingZenvaDorResponse: UiState<ResponseBuyPack>? = null
)
