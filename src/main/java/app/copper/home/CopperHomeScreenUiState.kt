/*
 * Holds the copper home screen's whole UI state as one immutable, parcelable snapshot made of six
 * section states. Each section defaults to its own no-argument instance, so
 * `CopperHomeScreenUiState()` yields a complete blank state.
 */
package app.copper.home

import android.os.Parcelable
import app.quickaccess2.QuickAccessUiState
import app.bottomsheet.ContentUiState
import app.billing.components.BillingState
import kotlinx.parcelize.Parcelize
import view.main.components.BenefitUiState
import view.main.components.OfferUiState

/**
 * Parcelize generates the Parcel read and write code, so every property type must be parcelable
 * too. Since every property is a val, changes go through copy().
 */
@Parcelize
data class CopperHomeScreenUiState(
    val benefitContent: BenefitUiState = BenefitUiState(),
    val summaryContent: ServicesSummaryUiState = ServicesSummaryUiState(),
    val quickAccessContent: QuickAccessUiState = QuickAccessUiState(),
    val offerContent: OfferUiState = OfferUiState(),
    val billingContent: BillingState = BillingState(),
    val contentUIState: ContentUiState = ContentUiState()
) : Parcelable {

}
