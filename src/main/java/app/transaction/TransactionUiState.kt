/*
 * Combines the quick access, pack purchase, offer and available section states into one parcelable
 * screen state.
 */
package app.transaction

import android.os.Parcelable

import app.available.AvailableMobileUiState
import app.quickaccess2.QuickAccessUiState
import view.main.components.OfferUiState

import kotlinx.parcelize.Parcelize

/**
 * Every section has a default state except `availableContent`, which defaults to null, so
 * consumers must handle its absence.
 */
@Parcelize
data class TransactionUiState(
    val quickAccessContent: QuickAccessUiState = QuickAccessUiState(),
    val packPassContent: OneClickPurchaseComponentUiState = OneClickPurchaseComponentUiState(),
    val offerContent: OfferUiState = OfferUiState(),
    val availableContent: AvailableMobileUiState? = null
) : Parcelable
